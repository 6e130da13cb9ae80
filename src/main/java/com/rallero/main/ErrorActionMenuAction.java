/*
 * Opens the Error-Action panel in a dialog over the main frame when the action command is
 * Error-Action, matched without regard to case. The dialog is document-modal, so setVisible blocks
 * until the user closes it, and only then is the closing message posted.
 */
package com.rallero.main;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JDialog;

final class ErrorActionMenuAction implements ActionListener
{
    private JDialog errorDialog;
    private MainFrame frame;
    
    ErrorActionMenuAction(MainFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
    	String mbCommand = event.getActionCommand();
    	
    	// Any other command leaves the method with no effect.
    	if(mbCommand.toUpperCase(Locale.getDefault()).equalsIgnoreCase("Error-Action"))
    	{
    		ErrorActionPanel ep = new ErrorActionPanel("");
            ep.setHost(frame.frame);
    		frame.frame.context.showMessage("Opening Error and Action panel. ", false, null);	
    		 
    		errorDialog = new JDialog(frame.frame);
            errorDialog.setTitle("Error-Action");
            errorDialog.setResizable(true);
            errorDialog.setMinimumSize(new Dimension(500, 250));
            // pack applies this 600 by 400 preferred size, and the minimum keeps the dialog at
            // least 500 by 250 when resized.
            errorDialog.setPreferredSize(new Dimension(600, 400));
            errorDialog.setMaximumSize(new Dimension(700, 500));
            errorDialog.add(ep);
            errorDialog.pack();
            errorDialog.setLocationRelativeTo(frame.frame);
            errorDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
            // The dialog is disposed on close, and each selection builds a new dialog and panel.
            errorDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            errorDialog.setVisible(true);
            frame.frame.context.showMessage("Error-Action panel has been closed.", false, null);
    	} 
         
    }

}
