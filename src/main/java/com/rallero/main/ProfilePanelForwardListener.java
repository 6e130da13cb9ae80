package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfilePanelForwardListener implements ActionListener
{
	private DownloadController owner;
	
	ProfilePanelForwardListener(DownloadController owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.goForward(ae);
	}
}
