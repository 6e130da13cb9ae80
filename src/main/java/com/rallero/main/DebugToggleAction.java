/*
 * Switches debug logging on or off from a check-box menu item. The item's state sets LogTags.DEBUG
 * to on or off and copies it into AppLogger. The choice is saved as true or false in the
 * /root/Debug configuration node.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

final class DebugToggleAction implements ActionListener
{
	private MainFrame frame;
    
    DebugToggleAction(MainFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
       
      String status = null;
      // The event source must be a JCheckBoxMenuItem; any other source throws ClassCastException
      // before any flag changes.
      if(((javax.swing.JCheckBoxMenuItem) event.getSource()).isSelected())
      {
          LogTags.DEBUG="on";      
          status = "true";
      }else
      {
          LogTags.DEBUG="off";
          status = "false";      
      } 
      AppLogger.enableDebugLog = LogTags.DEBUG;
      
      String name = "/root/Debug";
 
      try
      {
      		// The flags above are already changed, so a failed write keeps the toggle for this
      		// session only and skips the status message.
      		XmlConfig.setNodeValue(name, status, XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
      	      	
	      frame.frame.context.showMessage("Debug is set to " + status + ".", false, null);
      	
      } catch(Exception exception)
      {
          AppLogger.error("Exception while setting Debug status in the Config: ", exception);
      }
   }

}
