/*
 * Shows the backup report for a profile the user picks. Profile names are read from the BackupPlan
 * entries of the configuration file and offered in a selection dialog. The chosen name goes to a
 * BackupReportWindow, which gets the frame's message context as its logger. Each exit path posts a
 * status or error message through that same context.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

final class BackupReportAction implements ActionListener
{
    private MainFrame frame;

    BackupReportAction(MainFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
        BackupReportWindow report = new BackupReportWindow();
        frame.frame.context.showMessage("Backup Report window is being shown.", false, null);
    	
    	Vector vector = null; 
        // The file is read only when it exists, so a missing file leaves vector null and is
        // reported the same way as a failed read.
        if((new File(AppConfig.configFilePath)).exists())
            vector = net.solrovex.gui.XmlConfig.listConfiguredNames("BackupPlan", AppConfig.configFilePath);
        if(vector == null)
        {
            frame.frame.context.showMessage("Unable to get Backup plan profiles.", false, null);
            return;
        }
        int size = vector.size();
        if(size <= 0)
        {
            frame.frame.context.showMessage("There is no Backup Plan exist, Create and run the backup plan to see report.", true, frame.frame);
            return;
        }
        // The names are copied into an array for the dialog, and the first profile is preselected.
        String options[] = new String[size];
        for(int i = 0; i < size; i++)
            options[i] = (String)vector.elementAt(i);

        String choice = (String)JOptionPane.showInputDialog(frame.frame, "Choose the profile to show Backup report. ", "Select Backup Profile", JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        // a cancelled dialog returns null
        if(choice == null || choice.equalsIgnoreCase(""))
        {
            frame.frame.context.showMessage("Select a backup profile to show Backup Report.", true, frame.frame);
            return;
        } else
        {
            report.setLogger(frame.frame.context);
            report.showReport(choice, frame.frame);
            frame.frame.context.showMessage("Opening Backup Report window has been completed.", false, null); 
            return;
        }
    }

}
