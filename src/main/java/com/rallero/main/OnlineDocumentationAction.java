/*
 * Opens the online documentation page in the user's browser when that menu item fires, and logs
 * any runtime failure from the launch.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class OnlineDocumentationAction implements ActionListener
{
    private HelpMenuOperation menu;
    private MainFrame frame;
    
    OnlineDocumentationAction(MainFrame frame,HelpMenuOperation aboutDialog)
    {
        this.frame = frame;
        menu=aboutDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
    	try
    	{
    		BareBonesBrowserLaunch.openURL("http://www.mailtool.example/documentation.html");
    	}
    	catch (RuntimeException e)	
    	{
    		// The catch only logs, so the status message below is posted whether or not the page
    		// opened.
    		AppLogger.error("Exception caught while opening link for reading on line documentation : ", e);
    	}
    	frame.frame.context.showMessage("Online Documentation has been selected.", false, null);
        
    }

}
