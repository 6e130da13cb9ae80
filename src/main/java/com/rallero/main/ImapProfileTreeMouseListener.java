package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.solrovex.log.AppLogger;

class ImapProfileTreeMouseListener implements MouseListener {

    private ImapProfilePanel dialog;

    ImapProfileTreeMouseListener(ImapProfilePanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {

        try {

            final TreePath selectionPath =
                    dialog.profileTree.getPathForLocation(event.getX(), event.getY());

            if (selectionPath == null) {
                return;
            }

            final DefaultMutableTreeNode selectedNode =
                    (DefaultMutableTreeNode) dialog.
                                profileTree.getLastSelectedPathComponent();

            if (selectedNode != null) {
                if (selectedNode.toString().equalsIgnoreCase("Imap Profile")) {
                    return;
                }
            }

            final boolean canContinue = dialog.confirmSaveChanges();

            if (canContinue == false) {
                return;
            }

            if (selectedNode != null) {

                if (selectedNode.getParent() != null) {

                    final String imapServerName = selectedNode.toString();

                    if (selectedNode.getParent().toString().
                            equalsIgnoreCase("Imap Profile")) {

                        dialog.previousDisplayName = imapServerName;

                        dialog.splitPane.setDividerLocation(150);
                        dialog.splitPane.setRightComponent(dialog.rightPanel);

                        dialog.loadProfile(imapServerName);
                        dialog.mainFrame.context.showMessage("Imap profile " + imapServerName + " is selected.", false, null);

                        dialog.saveButton.setText("Edit");
                        dialog.disableFields();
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
