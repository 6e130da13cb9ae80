/*
 * Forwards each action event unchanged to the owning ManageBackupPlanPanel's
 * btnConnectActionPerformed handler, so this action runs the panel's connect handling.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfilePanelRefreshListener implements ActionListener
{
	private ManageBackupPlanPanel owner;
	
	ProfilePanelRefreshListener(ManageBackupPlanPanel owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.btnConnectActionPerformed(ae);
	}
}
