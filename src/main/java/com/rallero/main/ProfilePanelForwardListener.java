package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfilePanelForwardListener implements ActionListener
{
	private ManageBackupPlanPanel owner;
	
	ProfilePanelForwardListener(ManageBackupPlanPanel owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.btnSelectNoneActionPerformed(ae);
	}
}
