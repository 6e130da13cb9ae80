/*
 * Lets the user pick a local directory for the left side and queues a listing of it. Once a
 * directory is approved, its absolute path fills the left path field and its tooltip. An
 * ExecuteTask named LeftSideListing then goes onto the left task queue.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class LeftSideBrowseAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        // A click is ignored while the left side is busy, so no second listing is queued over one
        // in progress.
        if(panel.isLeftBusy())
            return;

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = chooser.showOpenDialog(panel.copyToLeftButton.getParent());
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            File sfile = chooser.getSelectedFile();
            // A typed name in the chooser can still come back as something that is not an existing
            // directory, so it is rejected here.
            if(!sfile.isDirectory())
            {
            	panel.parentFrame.context.showMessage(
                        "Enter vaild source directory name.", true,
                        panel.parentFrame);
                return;
            }
            panel.leftPathField.setText(sfile.getAbsolutePath());
            panel.leftPathField.setToolTipText(sfile.getAbsolutePath());
            ExecuteTask task = new ExecuteTask(this, panel.leftBusyState, "LeftSideListing");
            panel.leftBusyState.addTask(task);

        }
    }

    LeftSideBrowseAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
