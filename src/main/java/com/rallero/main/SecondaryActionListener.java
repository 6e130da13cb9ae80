package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener forwards action events to the secondary actions of BackupHomePanel,
 * or to the OK button action of DataPathPanel.<br>
 * @see BackupHomePanel
 */
final class SecondaryActionListener implements ActionListener
{
	/**Refrence of BackupHomePanel class.*/
	private BackupHomePanel mainPanel = null;
	
	/**Refrence of DataPathPanel class.*/
	private DataPathPanel owner = null;
	
	/** 
	 * Constructor of SecondaryActionListener class.
	 * @param mainPanel refrence of BackupHomePanel class.
	 */
	SecondaryActionListener(BackupHomePanel mainPanel)
	{
		this.mainPanel = mainPanel;
	}//constructor end here.

	SecondaryActionListener(DataPathPanel pan)
	{
		owner = pan;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{
		if (owner != null)
		{
			DataPathPanel.okButtonActionPerformed(owner, e);
			return;
		}
			BackupHomePanel.openFeedback(mainPanel, e);					
	}//public final void actionPerformed(ActionEvent e) method end here.

}//final class SecondaryActionListener end here.
