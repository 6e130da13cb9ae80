package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfilePanelRefreshListener implements ActionListener
{
	private DownloadController owner;
	
	ProfilePanelRefreshListener(DownloadController owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.refreshProfiles(ae);
	}
}
