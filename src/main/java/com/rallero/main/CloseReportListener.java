package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import net.solrovex.gui.EmailUtils;
import net.solrovex.log.AppLogger;

/**
 * <b>Name:</b> CloseReportListener.<br>
 * This Listener closes the dialog of the failures report panel.
 * @see ProgressBarDialog
 */
final class CloseReportListener  implements ActionListener
{
	/** Refrence of JButton for button panel. */
	private JButton button = null;
	
	/**This is the constructor of the CloseReportListener class
	 * @param progressBarDialog refrence of thr ProgressBarDialog class
	 * @param button JButton of the button panel.
	 */
	CloseReportListener(ProgressBarDialog progressBarDialog,JButton button) 
	{		
		this.button = button;
	}//Constuctor of the class.

	/**
	 * This method is responsible for handling all the click events.
	 * @param e ActionEvent resource.
	 */
	public  final void actionPerformed(ActionEvent e)
	{   
		try
		{   
			JDialog dialog = (JDialog) EmailUtils.getParentWindow(this.button.getParent());
			dialog.dispose();	
		}
		catch(Exception e1)
		{
			AppLogger.error("Exception while disposing failed report panel Error - ",e1);
		}//end of catch block.
	}// end of actionPerformed method.
	
}//end of class CloseReportListener.
