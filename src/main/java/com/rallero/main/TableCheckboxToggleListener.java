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
		if (this.backupPanel.saveButton.getText().trim().equalsIgnoreCase("Edit")) {
			return;
		}
		if (!this.backupPanel.saveButton.isEnabled()) {
			return;
		}
		Point point = event.getPoint();
		int rowIndex = this.backupPanel.folderTable.rowAtPoint(point);
		int columnIndex = this.backupPanel.folderTable.columnAtPoint(point);
		if (rowIndex < 0 || columnIndex < 0) {
			return;
		}
		
		String value = this.backupPanel.folderTable.getValueAt(rowIndex, columnIndex).toString();

		if (columnIndex == 0) {
			if (value.equalsIgnoreCase("false")) {
				this.backupPanel.folderTable.setValueAt("true", rowIndex, columnIndex);
			}
			if (value.equalsIgnoreCase("true")) {
				this.backupPanel.folderTable.setValueAt("false", rowIndex, columnIndex);
			}
		}
		

		this.backupPanel.folderTable.updateUI();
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
