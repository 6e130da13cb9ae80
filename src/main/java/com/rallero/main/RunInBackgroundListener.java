package com.rallero.main;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.gui.AppContext;
import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 * <b>Name:</b>RunInBackgroundListener.<br>
 *  This action performs on run in background button of progress bar window.
 * 
 */
final class RunInBackgroundListener implements ActionListener 
{
		
	/**refrence of progress bar window class.*/
	private ProgressBarDialog progressBar = null;
		
	/**
	 * Constructor of RunInBackgroundListener class stores the refrence of progress bar.
	 * @param progressBar refrence of Progress bar.
	 */
	RunInBackgroundListener(ProgressBarDialog progressBar)
	{
		this.progressBar = progressBar;
	} //constructor of RunInBackgroundListener ends here.
	
	/**
	 * {@inheritDoc}
	 * This method works when user clicked on run in background button
	 * for progress bar window.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try 
		{
			AppLogger.logDebugWithLevel("Clicked on Run in background button of Progress bar window" ,LogTags.DEBUG);
			if(this.progressBar.parentFrame != null)
			{
				AppContext.setHiddenDialog(this.progressBar.dialog);
				/*
				 * Store the current state of the frame.
				 */											
				AppContext.setPreviousState(this.progressBar.parentFrame.getExtendedState());
				/*
				 * Set the state of the frame to iconified.
				 */											
				this.progressBar.parentFrame.setExtendedState(Frame.ICONIFIED);			  	 							    					
			}//end of if(this.progressBar.parentFrame != null)
			
		} //end of try 
		catch (Exception e1) 
		{
			AppLogger.error("Exception caught while clicking on Run In Background button for Progress bar Dialog.",e1);
		} //end of catch 
	} //end of actionPerformed
}
/*
*  Name of class is RunInBackgroundListener. 
*/
