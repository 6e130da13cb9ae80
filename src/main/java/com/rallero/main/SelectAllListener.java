/*
 * Passes each action event straight to the owning ManageBackupPlanPanel's
 * btnSelectAllActionPerformed handler.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener
{
	private ManageBackupPlanPanel owner;
	
	SelectAllListener(ManageBackupPlanPanel owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.btnSelectAllActionPerformed(ae);
	}
}
