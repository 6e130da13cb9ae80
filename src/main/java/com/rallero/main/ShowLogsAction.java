/*
 * Opens the logs through LicenseEntryPoint.openLogs and posts a status message before and after.
 * The completion message is posted as soon as openLogs returns.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.license.LicenseEntryPoint;

final class ShowLogsAction implements ActionListener
{
    private MainFrame frame;
    
    ShowLogsAction(MainFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
        frame.frame.context.showMessage("Logs are being shown.", false, null);        
        LicenseEntryPoint.openLogs();                
        frame.frame.context.showMessage("Showing logs- completed.", false, null);        

    }

}
