/*
 * Switches the IMAP panel into new-profile entry when the New button is pressed. It first lets the
 * panel confirm any unsaved changes, and only on true does it clear and enable the form and set
 * the button states. It then marks the panel as holding a new profile. Any exception is logged and
 * the form is left as it was at that point.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class ImapNewProfileListener
  implements ActionListener
{
  ImapNewProfileListener(ImapProfilePanel panel) {
    this.panel = panel;
  }
  
  private ImapProfilePanel panel;
  public final void actionPerformed(ActionEvent e)
  {
    try {
      if (this.panel.confirmSaveChanges() != true) {
        return;
      }
      this.panel.mainFrame.context.showMessage("Clicked on new button to create new backup profile.", false, null);
      ImapProfilePanel.clearFields();
      ImapProfilePanel.profileNameField.setEnabled(true);
      ImapProfilePanel.newButton.setEnabled(false);    
      ImapProfilePanel.saveButton.setText("Save");
      ImapProfilePanel.saveButton.setEnabled(true);
      ImapProfilePanel.testConnectionButton.setEnabled(true);
      ImapProfilePanel.deleteButton.setEnabled(false);
      ImapProfilePanel.enableFields();
      // ImapSaveListener reads newProfile to check the name against existing profiles; the null
      // previous name keeps the save from being seen as a rename.
      this.panel.newProfile = true;
      this.panel.previousDisplayName = null;
    }
    catch (Exception ex) {
      AppLogger.error("Error in imap panel: ", ex);
    }
  }
}
