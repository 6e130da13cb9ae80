/*
 * Lets the user pick a local directory for the right side and queues a listing of it. Once a
 * directory is approved, its absolute path fills the right path field and its tooltip. A
 * RightSideListingTask named RightSideListing then goes onto the right task queue.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class RightSideBrowseAction implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        // A click is ignored while the right side is busy, so no second listing is queued over one
        // in progress.
        if(panel.isRightBusy())
        {
            return;
        }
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
            panel.rightPathField.setText(sfile.getAbsolutePath());
            panel.rightPathField.setToolTipText(sfile.getAbsolutePath());
            RightSideListingTask task = new RightSideListingTask(this, panel.rightBusyState, "RightSideListing");
            panel.rightBusyState.addTask(task);
        }
    }

    RightSideBrowseAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    final CopyMovePanel panel;
}
