/*
 * Opens the support page in the user's browser when Ask a Question fires, logs any runtime failure
 * from the launch, and then posts a status message on the main frame's context.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class AskQuestionAction implements ActionListener
{
    private HelpMenuOperation menu;
    private MainFrame frame;
    
    AskQuestionAction(MainFrame frame,HelpMenuOperation aboutDialog)
    {
        this.frame = frame;
        menu=aboutDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
    	try
    	{    		
    		// The catch only logs, so the status message below is shown whether or not the browser
    		// opened.
    		BareBonesBrowserLaunch.openURL("http://support.mailtool.example/");
    	}
    	catch (RuntimeException e)
    	{
    		AppLogger.error("Exception caught while opening link for ask a question :", e);    		
    	}
    	frame.frame.context.showMessage("Ask a Question has been selected.", false, null);
        
    }

}
