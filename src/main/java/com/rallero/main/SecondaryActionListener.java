package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards action events to the secondary actions of BackupHomePanel.<br>
 * @see BackupHomePanel
 */
final class SecondaryActionListener implements ActionListener
{
	/**Refrence of BackupHomePanel class.*/
	private BackupHomePanel mainPanel = null;
	
	/** 
	 * Constructor of SecondaryActionListener class.
	 * @param mainPanel refrence of BackupHomePanel class.
	 */
	SecondaryActionListener(BackupHomePanel mainPanel)
	{
		this.mainPanel = mainPanel;
	}//constructor end here.

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{
			mainPanel.secondaryActions(e);					
	}//public final void actionPerformed(ActionEvent e) method end here.

}//final class SecondaryActionListener end here.
