/*
 * Close-button handler for the backup report window; it hands off to the window's static close
 * routine and logs any exception instead of passing it on.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class CloseFrameListener implements ActionListener 
{
	private BackupReportWindow backupFrame = null;
	
	CloseFrameListener(BackupReportWindow frame)
	{
		backupFrame = frame;
	}
	
	public final void actionPerformed(final ActionEvent ae)
	{
		try
		{
			BackupReportWindow.closeWindow(backupFrame); 
		} catch(Exception e)
		{
			AppLogger.error("Exception in closing frame for backup report with close:" ,e);
		}
	}
}
