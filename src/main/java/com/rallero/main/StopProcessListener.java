package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import net.solrovex.gui.AppContext;
import net.solrovex.log.AppLogger;

/**
 * <b>Name:</b> StopProcessListener.<br>
 * This listener used to handle the clicks on the cancel button of progress bar window.
 * @see MainFrame
 * @see ProgressBarDialog
 */
final class StopProcessListener implements ActionListener 
{
	/**refrence of Proress bar*/
	private ProgressBarDialog progressBar = null;
	
	/**
	 *Constructor of StopProcessListener class.
	 *@param progressBar refrence of ProgressBarDialog class. 
	 */
	StopProcessListener(ProgressBarDialog progressBar)
	{
		this.progressBar = progressBar;
	} //Constructor end here.
	
	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{		
		try 
		{
			int confirmation = 0;
			//check the action command of cancel button
			if(!this.progressBar.stopButton.getActionCommand().equalsIgnoreCase("Close"))
			{
				confirmation = JOptionPane.showConfirmDialog( this.progressBar.dialog, "Are you sure, you want to stop the running process." ,"Stop Running Process",JOptionPane.YES_NO_OPTION);
				if(confirmation == JOptionPane.NO_OPTION || confirmation == JOptionPane.CLOSED_OPTION)
				{
					return;
				}//end of if(confirmation == JOptionPane.NO_OPTION || confirmation == JOptionPane.CLOSED_OPTION)
				this.progressBar.parentFrame.context.setRunning(false);
				this.progressBar.parentFrame.context.showMessage(this.progressBar.operation +" has been stopped by the user.", false, null);
			}//end of if action command is not Close
			else //action command is Close.
			{
				this.progressBar.parentFrame.context.showMessage(this.progressBar.operation +" has been completed.", false, null);
			}//end of else part.
				AppContext.setHiddenDialog(null);
				this.progressBar.stopProcess();	
		} //end of try
		catch (RuntimeException ex) 
		{
			AppLogger.error("Exception caught while cancel the " + null +" :" , ex);
		} //end of catch
	}// end of actionPerformed 
}
