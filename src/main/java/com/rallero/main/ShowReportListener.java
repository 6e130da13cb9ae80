package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 *  <b>Name:</b>ShowReportListener.<br>
 *  This action performs on Show Report button of progress bar window.
 * 
 */
final class ShowReportListener implements ActionListener 
{
	
	
		
	/**refrence of progress bar window class.*/
	private ProgressBarDialog progressBar = null;
	
	
		
		
		/**
		 * Constructor of ShowReportListener class stores the refrence of progress bar.
		 * @param progressBar refrence of Progress bar.
		 */
		ShowReportListener(ProgressBarDialog progressBar)
		{
			this.progressBar = progressBar;
		} //constructor of ShowReportListener ends here.
		
		
		
		
		/**
		 * {@inheritDoc}
		 * This method works when user clicked on Show Report button of progress bar window.
		 */
		public void actionPerformed(ActionEvent e)
		{					  	 			
			
			try 
			{
				AppLogger.logDebugWithLevel("Clicked on Show Report button of Progress bar window" ,LogTags.DEBUG);
				ProgressBarDialog.showBackupReport(this.progressBar, this.progressBar.planName);
			} //end of try
			
			catch (Exception e1) 
			{
				AppLogger.error("Exception caught while clicking on Show Report button for Progress bar Dialog.",e1);
			} //end of catch 
		} //end of actionPerformed
	}
/*
 *  Name of class is ShowReportListener. 
 */
