/*
 * Item listener bound to a ManageBackupPlanPanel; its itemStateChanged has an empty body, so item
 * changes trigger no action through it.
 */
package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ProfilePanelItemListener implements ItemListener
{
	private ManageBackupPlanPanel owner;
	
	ProfilePanelItemListener(ManageBackupPlanPanel owner)
	{
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent ie)
	{
	}
}
