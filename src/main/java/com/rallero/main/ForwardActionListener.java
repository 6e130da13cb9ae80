package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards action events to the forward actions
 * of BackupHomePanel.
 * @see BackupHomePanel
 */
final class ForwardActionListener  implements ActionListener
{
	/** refrence of BackupHomePanel class*/
	private BackupHomePanel mainPanel = null;
		
	/**
	 * constructor of ForwardActionListener class.
	 * @param mainPanel refrence of BackupHomePanel window.
	 */
	ForwardActionListener(BackupHomePanel mainPanel)
	{
		this.mainPanel = mainPanel;
	}//Constructor end here.

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{
		BackupHomePanel.openEmailListedHelp(this.mainPanel, e);			
	}//public final void actionPerformed(ActionEvent e) method end here.

}//final class ForwardActionListener end here.
