package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfilePanelBackListener implements ActionListener
{
	private DownloadController owner;
	
	ProfilePanelBackListener(DownloadController owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		owner.goBack(ae);
	}
}
