/*
 * Loads an SMTP profile into the configuration panel when its node is clicked in the profile tree,
 * and reports this on the status line. Only children of the SMTPServerProfile node load; other
 * clicks do nothing, and exceptions are logged.
 */
package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;

import net.solrovex.log.AppLogger;

final class SmtpProfileTreeListener implements MouseListener {
	
	private SmtpConfigPanel smtpPanel = null;
	
	SmtpProfileTreeListener(SmtpConfigPanel panel) {
		super();
		this.smtpPanel = panel;
	}

	@Override	
	public final void mouseClicked(MouseEvent arg0) {
		try {
			// Cleared on every click, before the checks below, so even a click that loads nothing
			// leaves the panel out of new-profile mode.
			this.smtpPanel.newProfile = false;
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this.smtpPanel.tree.getLastSelectedPathComponent();
			if (selectedNode == null) {
				return;
			}
			// The root has no parent, so clicks on the root stop here.
			if (selectedNode.getParent() == null) {
				return;
			}
			
			String selectedProfile = selectedNode.toString();
			// Matches the parent's text with case ignored; nodes nested deeper have a different
			// parent and are ignored.
			if (selectedNode.getParent().toString().equalsIgnoreCase("SMTPServerProfile")) {
				this.smtpPanel.selectedProfile = selectedProfile;
				// The divider is set to 150 pixels and the configuration panel is placed on the
				// right before loading, so the form being filled is the one shown.
				this.smtpPanel.splitPane.setDividerLocation(150);
				this.smtpPanel.splitPane.setRightComponent(this.smtpPanel.configPanel);
			
				this.smtpPanel.loadProfile(selectedProfile);
				this.smtpPanel.mainFrame.context.showMessage("Profile " + selectedProfile + " is displaying in SMTP Server Configuration Panel.", false, null);
				
			}
		}
		catch (Exception exception) {
			
			AppLogger.error("Error in selection of tree panel : ", exception);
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
