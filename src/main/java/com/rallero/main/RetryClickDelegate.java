/*
 * Forwards each action event directly to the handleClick method of the RetryMessagePanel given at
 * construction.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RetryClickDelegate implements ActionListener
{
	private RetryMessagePanel	owner;

	RetryClickDelegate(RetryMessagePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.handleClick(e);
	}
}
