/*
 * Tests an IMAP connection from the panel's current field values when Test Connection is pressed.
 * It builds JavaMail properties for the "imap" or "imaps" protocol chosen by the SSL combo box. It
 * closes any store the panel already holds, opens a new session and store, and connects. The new
 * session and store are kept on the panel. Failures are sorted by exception type and message text
 * into user-facing status messages.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Session;

import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

final class ImapTestConnectionListener implements ActionListener
{
  private String email;
  private String password;
  private String host;
  private int port;
  private ImapProfilePanel panel;
  
  ImapTestConnectionListener(ImapProfilePanel panel)
  {
    this.host = "";
    this.panel = panel;
  }
  
  public final void actionPerformed(ActionEvent e) {
    try {
      // All four fields are required; the message is shown and nothing else changes.
      if ((ImapProfilePanel.emailField.getText().trim().equalsIgnoreCase("")) || (ImapProfilePanel.passwordField.getText().trim().equalsIgnoreCase("")) || (ImapProfilePanel.imapServerField.getText().trim().equalsIgnoreCase("")) || (ImapProfilePanel.portField.getText().trim().equalsIgnoreCase("")))
      {
        this.panel.mainFrame.context.showMessage("Unable to connect : Click on \"Test Connection\" after Filling required details.", true, null);
        return;
      }
      // These are enabled before the connection is tried, so they stay enabled even when it fails.
      ImapProfilePanel.saveButton.setEnabled(true);
      ImapProfilePanel.deleteButton.setEnabled(true);
      this.email = ImapProfilePanel.emailField.getText().trim();
      // A non-numeric port throws NumberFormatException, which the outer catch reports as "Unable
      // to connect".
      this.port = Integer.parseInt(ImapProfilePanel.portField.getText().trim());
      this.password = ImapProfilePanel.passwordField.getText().trim();
      this.host = ImapProfilePanel.imapServerField.getText();
      
      this.panel.useSsl = ImapProfilePanel.sslComboBox.getSelectedItem().equals("Yes");
      if (this.panel.useSsl) {
        this.panel.protocol = "imaps";
      } else
        this.panel.protocol = "imap";
      // Property names embed the protocol, e.g. with SSL the host goes under "mail.imaps.host".
      Properties props = new Properties();
      props.setProperty("mail.store.protocol", this.panel.protocol);
      props.setProperty("mail." + this.panel.protocol + ".host", this.host);
      props.setProperty("mail." + this.panel.protocol + ".port", String.valueOf(this.port));
      props.setProperty("mail." + this.panel.protocol + ".partialfetch", "false");
      
      // Both the connect and the read timeout are 45000 ms, i.e. 45 seconds.
      props.setProperty("mail." + this.panel.protocol + ".connectiontimeout", "45000");
      props.setProperty("mail." + this.panel.protocol + ".timeout", "45000");
      try
      {
        // The previous store is closed first so repeated tests do not leave connections open; a
        // failure while closing goes to the catch below and skips the new connection.
        if (this.panel.mailStore != null)
          this.panel.mailStore.close();
        this.panel.mailSession = Session.getInstance(props, null);
        this.panel.mailStore = this.panel.mailSession.getStore(this.panel.protocol);
        
        this.panel.mailStore.connect(this.host, this.port, this.email, this.password);
        this.panel.mainFrame.context.showMessage("Connection Tested Successfully.", true, null);
      } catch (Exception exp) {
        // The checks run in order: authentication failure without "Web login required" in its
        // text, then with it, then unknown host, then timeout. Anything else is logged and its
        // message shown.
        if (((exp instanceof AuthenticationFailedException)) && !(exp.toString().contains("Web login required")))
        {
          String dialogMessage = "Authentication Failed: Invalid credentials.";
          // Only the second argument to showMessage differs between the instance types.
          if (LicenseEntryPoint.getInstanceType().equalsIgnoreCase("RalleRo")) {
            this.panel.mainFrame.context.showMessage(dialogMessage, true, null);
          } else {
            this.panel.mainFrame.context.showMessage(dialogMessage, false, null);
          }
        } else if (((exp instanceof AuthenticationFailedException)) && (exp.toString().contains("Web login required")))
        {
          this.panel.mainFrame.context.showMessage("Unable to connect : Web login required.", true, null);
        }
        else if (exp.toString().contains("java.net.UnknownHostException"))
        {
          this.panel.mainFrame.context.showMessage("Unable to connect : Check your settings or may be you are not connected to Internet.", true, null);
        }
        else
        {
          if (exp.toString().contains("Connection timed out")) {
            this.panel.mainFrame.context.showMessage("Unable to connect : Connection timed out.", true, null);
          } else {
            AppLogger.error("Exception caught while creating imap panel: ", exp);
            this.panel.mainFrame.context.showMessage("Unable to connect : " + exp.getMessage(), true, null);
          }
        }
      }
    } catch (Exception ex) {
      AppLogger.error("Exception caught while creating imap panel1: ", ex);
      this.panel.mainFrame.context.showMessage("Unable to connect : " + ex.getMessage(), true, null);
    }
  }
}
