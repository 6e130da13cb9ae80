/*
 * Fills in the IMAP server field when focus leaves the email field, if the address contains one of
 * two mail domains. It matches by substring, and any other address leaves the server field
 * unchanged.
 */
package com.rallero.main;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ImapServerAutoFill
  implements FocusListener
{
  /**
   * The panel argument is not kept; all fields used are static on ImapProfilePanel.
   */
  ImapServerAutoFill(ImapProfilePanel panel) {}
  
  public final void focusGained(FocusEvent fe) {}
  
  public final void focusLost(FocusEvent fe)
  {
    String email = ImapProfilePanel.emailField.getText().trim();
    if (email.contains("@gmail.com")) {
      ImapProfilePanel.imapServerField.setText("imap.gmail.com");
    }
    if (email.contains("@aol.com")) {
      ImapProfilePanel.imapServerField.setText("imap.aol.com");
    }
  }
}
