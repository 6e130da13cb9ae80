package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 * <b>Name:</b> StartNewWindowListener.<br>
 *  This listener started on clicking on NewSingleWindow Text of progress bar dialog.
 * @see ProgressBarDialog 
 */
final class StartNewWindowListener  implements ActionListener
{
		/**refrence of  ProgressBar.*/
		private ProgressBarDialog owner = null;   

		/**
		 * Constructor of StartNewWindowListener class.
		 * @param owner refrence of ProgressBarDialog class
		 */
		StartNewWindowListener(ProgressBarDialog owner)
		{
			this.owner = owner;  
		} //constructor with parameter owner 
		
		/**
		 * This method called when user clicked on New Window text. 
		 * @param e action on the New Window text.
		 */
		public final void actionPerformed(ActionEvent e)
		{
				try 
				{
					AppLogger.logDebugWithLevel("Clicked on the Start New Window hyper Link." ,LogTags.DEBUG);					
					this.owner.parentFrame.context.showMessage("Opening new window of MailVault.", false, null);	
					MainFrame f = new MainFrame();
					f.initialize();
					this.owner.parentFrame.context.showMessage("New window of MailVault has been opened.", false, null);	
					AppLogger.logDebugWithLevel(" Start New Window hyper Link action has been completed." ,LogTags.DEBUG);					
				}//end of  try
				catch (RuntimeException ex) 
				{
					AppLogger.error("Exception caught while Opening new window from progress bar dialog : ",ex);
				} //end of catch
		} //action performed
}//class StartNewWindowListener ends here.
