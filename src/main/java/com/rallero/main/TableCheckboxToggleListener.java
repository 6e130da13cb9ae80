/*
 * Toggles the text flag in column 0 of the backup plan panel's folder table when a cell is
 * clicked. It acts only while the panel's save button is enabled and does not read Edit. Clicks
 * outside cells or in other columns change nothing.
 */
package com.rallero.main;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class TableCheckboxToggleListener implements MouseListener {
	
	private ManageBackupPlanPanel backupPanel = null;
	
	TableCheckboxToggleListener(ManageBackupPlanPanel profilePanel) {
		super();
		this.backupPanel = profilePanel;
	}

	@Override	
	public final void mouseClicked(MouseEvent event) {
		// The state of the save button decides this: while its text is Edit, or while it is
		// disabled, clicks leave the table alone.
		if (this.backupPanel.btnSave.getText().trim().equalsIgnoreCase("Edit")) {
			return;
		}
		if (!this.backupPanel.btnSave.isEnabled()) {
			return;
		}
		Point point = event.getPoint();
		int rowIndex = this.backupPanel.tblFolders.rowAtPoint(point);
		int columnIndex = this.backupPanel.tblFolders.columnAtPoint(point);
		// rowAtPoint and columnAtPoint return -1 for points outside any cell.
		if (rowIndex < 0 || columnIndex < 0) {
			return;
		}
		
		String value = this.backupPanel.tblFolders.getValueAt(rowIndex, columnIndex).toString();

		// value is read once before either test, so FALSE becomes true and the second test still
		// sees the old value and does not flip it back; text other than true or false is left as
		// it is.
		if (columnIndex == 0) {
			if (value.equalsIgnoreCase("false")) {
				this.backupPanel.tblFolders.setValueAt("true", rowIndex, columnIndex);
			}
			if (value.equalsIgnoreCase("true")) {
				this.backupPanel.tblFolders.setValueAt("false", rowIndex, columnIndex);
			}
		}
		

		this.backupPanel.tblFolders.updateUI();
	}

	@Override	
	public final void mouseEntered(MouseEvent e) {
	}

	@Override	
	public final void mouseExited(MouseEvent e) {
	}

	@Override	
	public final void mousePressed(MouseEvent e) {
	}

	@Override	
	public final void mouseReleased(MouseEvent e) {
	}
}
