/*
 * Sets the shared BackupConfigHelper.listingStopped flag and then disposes the given dialog, so
 * the flag is raised before the dialog goes away.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener2 implements ActionListener 
{
	private JDialog dialog;
	
	DialogCloseListener2(JDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		//set the flag
		BackupConfigHelper.listingStopped = true;			
		dialog.dispose();      		
	}
}
