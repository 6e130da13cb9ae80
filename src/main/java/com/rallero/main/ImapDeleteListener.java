/*
 * Deletes an IMAP profile when the delete button is pressed. It takes the profile name from the
 * name field, or from the tree selection when the field is blank, and maps that display name to
 * its internal name through BackupConfigHelper.imapProfiles. It then asks BackupConfigHelper to
 * delete the stored configuration. Only if that succeeds does it drop the map entry and reset the
 * panel's fields, buttons and tree.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class ImapDeleteListener
  implements ActionListener
{
  ImapDeleteListener(ImapProfilePanel panel) {
    this.panel = panel;
  }
  
  private ImapProfilePanel panel;
  public final void actionPerformed(ActionEvent e)
  {
    this.panel.mainFrame.context.showMessage("Clicked on delete button for deleting imap configuration.", false, null);
    this.panel.displayName = ImapProfilePanel.profileNameField.getText().trim();
    // A blank name field falls back to the selected tree node; no selection, or the root (a node
    // with no parent), stops here with a prompt.
    if ((this.panel.displayName.equalsIgnoreCase("")) || (this.panel.displayName == null))
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.panel.profileTree.getLastSelectedPathComponent();
      if ((node == null) || (node.getParent() == null))
      {
        this.panel.mainFrame.context.showMessage("Select an Imap profile to delete.", false, null);
        return;
      }
      this.panel.displayName = node.toString();
    }
    // The lookup must happen before the map entry is removed below; a name missing from the map
    // gives a null internal name.
    this.panel.internalName = ((String)BackupConfigHelper.imapProfiles.get(this.panel.displayName));
    boolean status = BackupConfigHelper.deleteProfile("ImapConfig", this.panel.internalName, this.panel.displayName, this.panel.dialog, this.panel.mainFrame);
    // On failure the map, fields and tree are left unchanged.
    if (status)
    {
      if (BackupConfigHelper.imapProfiles.containsKey(this.panel.displayName)) {
        BackupConfigHelper.imapProfiles.remove(this.panel.displayName);
      }
      ImapProfilePanel.clearFields();
      ImapProfilePanel.disableFields();
      this.panel.refreshTree("ImapConfig", this.panel.rootNode);
      this.panel.profileTree.updateUI();
      ImapProfilePanel.saveButton.setEnabled(false);
      ImapProfilePanel.testConnectionButton.setEnabled(false);
      // Cleared so a later save is not treated as renaming the deleted profile.
      this.panel.previousDisplayName = null;
    }
  }
}
