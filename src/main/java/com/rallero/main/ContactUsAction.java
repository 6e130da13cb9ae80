/*
 * Opens the contact page in the user's browser when Contact Us fires, logs any exception from the
 * launch, and then posts a status message on the main frame.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class ContactUsAction implements ActionListener
{
    private HelpMenuOperation menu;
    private MainFrame frame;
    
    ContactUsAction(MainFrame frame,HelpMenuOperation aboutDialog)
    {
        this.frame = frame;
        menu=aboutDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
    	try
    	{    		
    		// Every exception type is caught here, checked or not, so the status message below is
    		// still posted.
    		BareBonesBrowserLaunch.openURL("http://www.mailtool.example/contactus.html");
    	}
    	catch (Exception e)
    	{
    		AppLogger.error("Exception caught while requesting for Contact Us :", e);    		
    	}
    	frame.frame.context.showMessage("Contact Us has been selected.", false, null);
    }

}
