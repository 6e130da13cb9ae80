/*
 * Passes each action event straight to the owning ManageBackupPlanPanel's
 * btnSelectNoneActionPerformed handler.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectNoneListener implements ActionListener
{
	private ManageBackupPlanPanel owner;
	
	SelectNoneListener(ManageBackupPlanPanel owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.btnSelectNoneActionPerformed(ae);
	}
}
