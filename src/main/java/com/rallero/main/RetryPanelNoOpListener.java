/*
 * Ignores every action event it receives; the RetryMessagePanel passed at construction is only
 * stored.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RetryPanelNoOpListener implements ActionListener	
{
	private RetryMessagePanel	owner;

	RetryPanelNoOpListener(RetryMessagePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{

	}
}
