package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class CloseFrameListener implements ActionListener 
{
	private BackupFrame backupFrame = null;
	
	CloseFrameListener(BackupFrame frame)
	{
		backupFrame = frame;
	}
	
	public final void actionPerformed(final ActionEvent ae)
	{
		try
		{
			backupFrame.saveSettings(); 
		} catch(Exception e)
		{
			AppLogger.error("Exception in closing frame for backup report with close:" ,e);
		}
	}
}
