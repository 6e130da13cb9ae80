/*
 * Handles clicks on the IMAP profile tree: clicking a node directly under the "Imap Profile" root
 * loads that profile into the right-hand panel with its fields locked. Before switching, the panel
 * is asked to confirm unsaved changes, and the switch is abandoned if it declines. Any exception
 * during handling is logged rather than propagated.
 */
package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.solrovex.log.AppLogger;

class ImapProfileTreeMouseListener implements MouseListener {

    private ImapProfilePanel panel;

    ImapProfileTreeMouseListener(ImapProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {

        try {

            final TreePath selectionPath =
                    panel.profileTree.getPathForLocation(event.getX(), event.getY());

            // Clicks on empty space in the tree, away from any row, end here.
            if (selectionPath == null) {
                return;
            }

            // The node comes from the tree's current selection, not from the clicked path.
            final DefaultMutableTreeNode selectedNode =
                    (DefaultMutableTreeNode) panel.
                                profileTree.getLastSelectedPathComponent();

            if (selectedNode != null) {
                // Clicking the root itself does nothing and never triggers the save confirmation.
                if (selectedNode.toString().equalsIgnoreCase("Imap Profile")) {
                    return;
                }
            }

            final boolean canContinue = panel.confirmSaveChanges();

            if (canContinue == false) {
                return;
            }

            if (selectedNode != null) {

                if (selectedNode.getParent() != null) {

                    final String profileName = selectedNode.toString();

                    // Only direct children of the root load a profile; deeper nodes or nodes under
                    // another parent are ignored after the confirmation.
                    if (selectedNode.getParent().toString().
                            equalsIgnoreCase("Imap Profile")) {

                        panel.previousDisplayName = profileName;

                        // The divider is set to 150 pixels and the detail panel attached before
                        // the profile is loaded into it.
                        panel.splitPane.setDividerLocation(150);
                        panel.splitPane.setRightComponent(panel.rightPanel);

                        panel.loadProfile(profileName);
                        panel.mainFrame.context.showMessage("Imap profile " + profileName + " is selected.", false, null);

                        // The loaded profile starts read-only, with the save button relabelled
                        // Edit.
                        ImapProfilePanel.saveButton.setText("Edit");
                        ImapProfilePanel.disableFields();
                    }
                }
            }
        } catch (final Exception exception) {
            AppLogger.error("Exception caught while selecting the tree  : ",
                    exception);
        }
    }

    @Override
    public final void mousePressed(MouseEvent event) {
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }
}
