package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Name:</b> ThreadStartListener<br>
 * Starts a TipOfDayThread when an action is performed.
 * @see BackupHomePanel
 */
final class ThreadStartListener implements ActionListener
{
	/** Refrence of BackupHomePanel */
	final BackupHomePanel mainPanel;

	/**
	 * Constructor of ThreadStartListener class stores refrence of
	 * BackupHomePanel.
	 * @param mainPanel Refrence of BackupHomePanel.
	 */
	ThreadStartListener(BackupHomePanel mainPanel)
	{
		this.mainPanel = mainPanel;
	}//Constructor end here.

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e)
	{
		(new TipOfDayThread(this)).start();
	}//actionPerformed method ends here.

}//class ends here.
