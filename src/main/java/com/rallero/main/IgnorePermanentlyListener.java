package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 * This listener handles the Ignore Permanently button of the alert message dialog.
 * @see AlertMessageDialog
 */
final class IgnorePermanentlyListener  implements ActionListener
{
	/** refrence of AlertMessageDialog */
	private AlertMessageDialog dialog = null;
	
	/** errorText of AlertMessageDialog */
	private String errorText = null;
	
	/**
	 *Constructor of IgnorePermanentlyListener class.
	 *@param dialog refrence of AlertMessageDialog.
	 *@param errorText errorText of AlertMessageDialog.
	 */
	IgnorePermanentlyListener(AlertMessageDialog dialog,String errorText)
	{
		this.dialog = dialog;
		this.errorText = errorText;
	}//Constructor end here.

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			AppLogger.logDebugWithLevel("Clicked on the IgnoreAlways button." ,LogTags.DEBUG);
			//initilize the refrence of error action panel.
			ErrorActionPanel panel = new ErrorActionPanel(this.errorText);
			//assigned current window as host.
			panel.setHost(this.dialog.owner);
			//add the error to ignore errors list.
			panel.addIgnoredError(this.errorText);
			this.dialog.ignored = true;
			//dispose current window.
			this.dialog.dialog.dispose();
			this.dialog.owner.context.showMessage("Alert message has been closed.",false,null);
			
		}//try block end here.
		catch (RuntimeException e2) 
		{
			AppLogger.error("Exception caught while clicking on the IgnoreAlways button : ", e2);
		}//catch block end here.
	}//actionPerformed method end here.

}//class end here.
