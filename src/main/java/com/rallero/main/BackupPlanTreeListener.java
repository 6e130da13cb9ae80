/*
 * Loads a pre-planned backup profile into the backup plan panel when its node is clicked in the
 * plan tree, once the panel's save prompt allows the switch. Clicks that miss a node, land on the
 * root or hit nodes under another parent do nothing. Any exception is logged and not rethrown.
 */
package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.solrovex.log.AppLogger;

final class BackupPlanTreeListener implements MouseListener {
	
	private ManageBackupPlanPanel backupPanel = null;
	
	BackupPlanTreeListener(ManageBackupPlanPanel profilePanel) {
		super();
		this.backupPanel = profilePanel;
	}

	@Override	
	public final void mouseClicked(MouseEvent event) {
		try {
			
			// getPathForLocation returns null when the click misses every row, so a click on empty
			// tree space does not act on an older selection.
			TreePath pPath = this.backupPanel.planTree.getPathForLocation(event.getX(), event.getY());
			if (pPath == null) {
				return;
			}

			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this.backupPanel.planTree.getLastSelectedPathComponent();
			 
			if (selectedNode == null) {
				return;
			}
			if (selectedNode.getParent() == null) {
				return;
			}
			
			String selectedPlan = selectedNode.toString();
			if (selectedNode.getParent().toString().equalsIgnoreCase("Pre-Planned Backup Profiles")) {
				// A false result cancels the switch, and the current plan and selectedPlanName
				// stay as they were.
				boolean prompt = this.backupPanel.promptForSave();
				if (prompt) {
					// The name is stored before loadBackupPlan runs, so the field already names
					// the new plan while it loads.
					this.backupPanel.selectedPlanName = selectedPlan;
					this.backupPanel.loadBackupPlan(selectedPlan);
					this.backupPanel.profileContext.frame.context.showMessage("Profile " + selectedPlan + " is displaying in 'Manage Pre Planned Backup Profile' panel.", false, null);
				}	
			}
		}
		catch (Exception exception) {
			AppLogger.error("Error in selection of tree panel for backup plan : ", exception);
		}
	}

	@Override	
	public final void mousePressed(MouseEvent e) {
	}

	@Override	
	public final void mouseReleased(MouseEvent e) {
	}

	@Override	
	public final void mouseEntered(MouseEvent e) {
	}

	@Override	
	public final void mouseExited(MouseEvent e) {
	}
}
