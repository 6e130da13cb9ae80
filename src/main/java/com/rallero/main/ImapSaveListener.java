/*
 * Handles the IMAP panel's save button, which also acts as the Edit button. When the label reads
 * "Edit" it only records the current email and switches the panel into edit mode. Otherwise it
 * checks the fields in order, works out the index type, and normalizes the profile name. It
 * rejects names that clash with another profile, then updates BackupConfigHelper.imapProfiles, the
 * display-to-internal name map, before asking whether to save credentials. A null answer from that
 * prompt rolls the map change back and leaves the form editable. Any other answer saves the
 * profile and locks the form.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JOptionPane;

import net.solrovex.gui.EmailUtils;
import net.solrovex.log.AppLogger;

final class ImapSaveListener
  implements ActionListener
{
  ImapSaveListener(ImapProfilePanel panel) {
    this.panel = panel;
  }
  
  private ImapProfilePanel panel;
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      this.panel.saved = false;
      // The button label selects the mode; the email captured here is compared after the save to
      // detect a changed address.
      if (ImapProfilePanel.saveButton.getText().trim().equalsIgnoreCase("Edit"))
      {
        this.panel.editingExisting = true;
        this.panel.emailBeforeEdit = ImapProfilePanel.emailField.getText().trim();
        this.panel.switchToEditMode();
        return;
      }
      // Each check stops at the first blank field and focuses it, so only one message shows per
      // click.
      if (ImapProfilePanel.profileNameField.getText().trim().equalsIgnoreCase(""))
      {
        this.panel.mainFrame.context.showMessage("Profile name can not be blank.", true, this.panel.dialog);
        ImapProfilePanel.profileNameField.requestFocus();
        return;
      }
      if (ImapProfilePanel.emailField.getText().trim().equalsIgnoreCase(""))
      {
        JOptionPane.showMessageDialog(this.panel.dialog, "Email ID can not be blank.");
        ImapProfilePanel.emailField.requestFocus();
        return;
      }
      if (ImapProfilePanel.passwordField.getText().trim().equalsIgnoreCase(""))
      {
        JOptionPane.showMessageDialog(this.panel.dialog, "Password field can not be blank.");
        ImapProfilePanel.passwordField.requestFocus();
        return;
      }
      if (ImapProfilePanel.imapServerField.getText().trim().equalsIgnoreCase(""))
      {
        JOptionPane.showMessageDialog(this.panel.dialog, "IMAP Server can not be blank.");
        ImapProfilePanel.imapServerField.requestFocus();
        return;
      }
      if (ImapProfilePanel.portField.getText().trim().equalsIgnoreCase(""))
      {
        JOptionPane.showMessageDialog(this.panel.dialog, "Port can not be blank.");
        ImapProfilePanel.portField.requestFocus();
        return;
      }
      String port = ImapProfilePanel.portField.getText().trim();
      boolean isIntPort = ImapProfilePanel.isInteger(port);
      // The invalid port is cleared before focus returns to the field.
      if (!isIntPort)
      {
        this.panel.mainFrame.context.showMessage("Enter valid number for port address.", true, this.panel.dialog);
        ImapProfilePanel.portField.setText("");
        ImapProfilePanel.portField.requestFocus();
        return;
      }
      // If neither radio button is selected, indexType keeps whatever value it already had.
      if (ImapProfilePanel.onlyHeadersButton.isSelected()) {
        this.panel.indexType = "OnlyHeaders";
      } 
      else if (ImapProfilePanel.headersAndMailsButton.isSelected()) {
        this.panel.indexType = "HeadersAndMails";
      }
      // Lowercasing with a fixed locale makes map keys case-insensitive: "Work" and "WORK" both
      // become "work".
      this.panel.displayName = ImapProfilePanel.profileNameField.getText().trim().toLowerCase(Locale.ENGLISH);
      boolean displayNameChanged = false;boolean displayNameDuplicate = false;
      // A rename is only possible when an existing profile was loaded; for a new profile
      // previousDisplayName is null.
      if ((this.panel.previousDisplayName != null) && (!this.panel.previousDisplayName.equalsIgnoreCase(this.panel.displayName))) {
        displayNameChanged = true;
      }
      // Only new or renamed profiles are checked, so saving "work" unchanged does not match its
      // own key.
      if ((this.panel.newProfile) && (!BackupConfigHelper.imapProfiles.isEmpty()) && (BackupConfigHelper.imapProfiles.containsKey(this.panel.displayName))) {
        displayNameDuplicate = true;
      }
      if ((displayNameChanged) && (!BackupConfigHelper.imapProfiles.isEmpty()) && (BackupConfigHelper.imapProfiles.containsKey(this.panel.displayName))) {
        displayNameDuplicate = true;
      }
      if (displayNameDuplicate)
      {
        this.panel.mainFrame.context.showMessage("The profile name already exist.", true, null);
        ImapProfilePanel.profileNameField.requestFocus();
        return;
      }
      // An edit keeps the existing internal name and only re-keys the map on rename. Any other
      // case, including an edit with no previous name, generates a fresh internal name.
      if ((this.panel.editingExisting) && (this.panel.previousDisplayName != null))
      {
        this.panel.internalName = ((String)BackupConfigHelper.imapProfiles.get(this.panel.previousDisplayName));
        if (displayNameChanged)
        {
          BackupConfigHelper.imapProfiles.remove(this.panel.previousDisplayName);
          BackupConfigHelper.imapProfiles.put(this.panel.displayName, this.panel.internalName);
        }
      }
      else
      {
        this.panel.internalName = EmailUtils.generateKey(this.panel.displayName);
        BackupConfigHelper.imapProfiles.put(this.panel.displayName, this.panel.internalName);
      }
      // A null result takes the rollback branch below. The map has already been updated at this
      // point.
      String savePassword = this.panel.promptCredentialSave(this.panel.dialog);
      if (savePassword != null)
      {
        boolean emailChanged = false;
        // emailBeforeEdit is only set through the Edit path, so a new profile never counts as an
        // email change.
        if ((this.panel.emailBeforeEdit != null) && (!ImapProfilePanel.emailField.getText().trim().equalsIgnoreCase(this.panel.emailBeforeEdit))) {
          emailChanged = true;
        }
        this.panel.saveProfile(savePassword, "ImapConfig", emailChanged);
        ImapProfilePanel.newButton.setEnabled(true);
        this.panel.newProfile = false;
        ImapProfilePanel.saveButton.setEnabled(false);
        ImapProfilePanel.deleteButton.setEnabled(false);
        ImapProfilePanel.testConnectionButton.setEnabled(false);
        ImapProfilePanel.disableFields();
        this.panel.editingExisting = false;
        this.panel.saved = true;
        this.panel.previousDisplayName = null;
      }
      // Rollback example: renaming "a" to "b" and then cancelling removes "b" and puts "a" back
      // with the same internal name. For a new profile only the added key is removed.
      if (savePassword == null)
      {
        BackupConfigHelper.imapProfiles.remove(this.panel.displayName);
        if ((this.panel.editingExisting) && (this.panel.previousDisplayName != null)) {
          BackupConfigHelper.imapProfiles.put(this.panel.previousDisplayName, this.panel.internalName);
        }
        this.panel.newProfile = false;
        ImapProfilePanel.newButton.setEnabled(true);
        if (ImapProfilePanel.saveButton.getText().trim().equalsIgnoreCase("Edit")) {
          ImapProfilePanel.saveButton.setText("Save");
        }
        ImapProfilePanel.saveButton.setEnabled(true);
        ImapProfilePanel.testConnectionButton.setEnabled(true);
        ImapProfilePanel.deleteButton.setEnabled(false);
      }
    }
    catch (Exception ex)
    {
      AppLogger.error("Exception caught while saving the imap profile: ", ex);
    }
  }
}
