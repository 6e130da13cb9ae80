/*
 * Handles the OK button of the proxy settings dialog: it validates the fields, gathers them into a
 * Hashtable with the password encrypted, and writes them as a ProxySetting element into the
 * settings XML file. All input comes from the public fields of the ProxySettings2 panel. A
 * validation failure shows a message and returns before the file is touched; a successful save
 * closes the dialog and shows a confirmation.
 */
package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import net.solrovex.log.AppLogger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class ProxySaveListener implements ActionListener
{
  ///////////////////////////////////////////////////////////////////////////
                           //Member Data Of The Class//
  ///////////////////////////////////////////////////////////////////////////
  private ProxySettings2 panel;

  ///////////////////////////////////////////////////////////////////////////
                                   //Constructor//
  ///////////////////////////////////////////////////////////////////////////

  ProxySaveListener(ProxySettings2 panel)
  {
    this.panel = panel;
  }

  ///////////////////////////////////////////////////////////////////////////
                                  //Save Functions//
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    Hashtable proxyValues;
    Element newProxySetting;
    NodeList proxyList;
    Document doc = null;
    File settingXml;

    try
    {
      AppLogger.debugIfEnabled("Saving proxy setting on click of ok button.", LogTags.DEBUG);

      //Validation Goes Here.

      if(!panel.autoDetectBox.isSelected())
      {
        // Host and port are required only when auto-detect is off; trimming means a field of only
        // spaces counts as empty.
        String host = panel.hostField.getText().trim();
        if((host == null) || host.equalsIgnoreCase(""))
        {
          JOptionPane.showMessageDialog(panel.dialog, "Enter the proxy hostname.");
          return;
        }

        String port = panel.portField.getText().trim();
        if((port == null) || port.equalsIgnoreCase(""))
        {
          JOptionPane.showMessageDialog(panel.dialog, "Provide the port.");
          return;
        }
        try
        {
          // Parsed only to validate; the result is discarded and the trimmed text is saved. "8080"
          // passes, while "80a" or a value beyond the int range fails.
          Integer.parseInt(port);
        }
        catch(NumberFormatException nfe)
        {
          panel.context.showMessage("Enter a valid port number.", true, panel.dialog);
          return;
        }
      }

      // Credentials are required only when both the authentication and use-proxy boxes are
      // checked.
      if(panel.authBox.isSelected() && panel.useProxyBox.isSelected())
      {
        String userName = panel.userNameField.getText().trim();
        if((userName == null) || userName.equalsIgnoreCase(""))
        {
          JOptionPane.showMessageDialog(panel.dialog, "Provide the username.");
          return;
        }

        String password = panel.passwordField.getText().trim();
        if((password == null) || password.equalsIgnoreCase(""))
        {
          JOptionPane.showMessageDialog(panel.dialog, "Provide the password.");
          return;
        }
      }

      proxyValues = new Hashtable();
      // Every value is stored as a string, with check boxes as "true" or "false"; host, port and
      // user name are stored even when the checks above skipped them.
      proxyValues.put("AutoDetect", String.valueOf(panel.autoDetectBox.isSelected()));
      proxyValues.put("Host", panel.hostField.getText().trim());
      proxyValues.put("Port", panel.portField.getText().trim());
      proxyValues.put("Authentication", String.valueOf(panel.authBox.isSelected()));
      proxyValues.put("UserName", panel.userNameField.getText().trim());

      String encryptedString = "";
      try
      {
        // The key is read from the system property named by PropertyKeys.cryptoKeyProperty(). If
        // building the cipher or encrypting throws, the password is saved as an empty string and
        // the save still goes on.
        String keyValue = System.getProperty(PropertyKeys.cryptoKeyProperty());
        Crypto crypto = new Crypto(keyValue);
        encryptedString =
          crypto.encrypt(panel.passwordField.getText().trim());
      }

      catch(Exception e)
      {
        AppLogger.debugIfEnabled("Unable to encrypt password for proxy. ", LogTags.DEBUG);
      }

      proxyValues.put("Password", encryptedString);
      proxyValues.put("Domain", panel.domainField.getText().trim());

      String settingsFile = panel.settingsFile;

      AppLogger.debugIfEnabled("Saving proxy settings.", LogTags.DEBUG);
      settingXml = new File(settingsFile);
      // A missing settings file is created by XmlConfig first so that the parse below has a file
      // to read.
      if(!settingXml.exists())
        XmlConfig.createConfig(settingsFile);
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = null;
      try
      {
        //Do not resolve external entities while reading the settings file.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        db = dbf.newDocumentBuilder();
      }
      catch (ParserConfigurationException pce)
      {
        // On this failure db stays null, so the parse below throws a NullPointerException, which
        // the outer RuntimeException handler reports.
        AppLogger.debugIfEnabled("Error in Reading the Xml", LogTags.DEBUG);
        AppLogger.error("Error in Reading the Xml", pce);
      }
      try
      {
        // A parse or read failure shows an error and returns with the dialog still open.
        doc = db.parse(settingXml);
      }
      catch (SAXException e)
      {
        AppLogger.error("Exception caught while saving Proxy setting:", e);
        panel.context.showMessage("The Proxy settings could not be saved.", true, panel.dialog);
        return;
      }
      catch (IOException e)
      {
        AppLogger.error("Exception caught while saving Proxy setting:", e);
        panel.context.showMessage("The Proxy settings could not be saved.", true, panel.dialog);
        return;
      }

      newProxySetting = doc.createElement("ProxySetting");
      XmlConfig.appendProxyElements(newProxySetting, doc, proxyValues);

      // Only the first ProxySetting is replaced, and replaceChild on the root needs it to be a
      // direct child of the root; otherwise the DOM throws a DOMException, reported by the
      // RuntimeException handler.
      proxyList = doc.getElementsByTagName("ProxySetting");
      if((proxyList != null) && (proxyList.getLength() > 0))
      {
        try
        {
          doc.getDocumentElement().replaceChild(newProxySetting,
            proxyList.item(0));
          // A TransformerException from writing the file skips the rest and reaches the outer
          // handler, leaving the dialog open.
          XmlConfig.saveDocument(doc, settingsFile);

          AppLogger.debugIfEnabled("Proxy settings have been saved.", LogTags.DEBUG);
        }
        catch (javax.xml.transform.TransformerFactoryConfigurationError tfe)
        {
          AppLogger.debugIfEnabled("Error while replacing the Document: ", LogTags.DEBUG);
          // Logs the cause wrapped in the configuration error rather than the error itself.
          AppLogger.error("Error while replacing the Document: ", tfe.getException());
        }
      }
      else
      {
        try
        {
          // With no ProxySetting present, the new element becomes the root's last child.
          doc.getDocumentElement().appendChild(newProxySetting);
          XmlConfig.saveDocument(doc, settingsFile);

          AppLogger.debugIfEnabled("Proxy settings have been saved.", LogTags.DEBUG);
          }
        catch (TransformerFactoryConfigurationError tfe)
        {
          AppLogger.error("Exception caught while saving Proxy setting:",tfe.getException());
        }
      }

      //Dispose the Proxy Setting Dialog Box.

      panel.dialog.dispose();

      // Passed a null parent because the dialog has already been disposed.
      panel.context.showMessage("Proxy Settings have been set.", false, null);
      if(panel.dialog != null)
        panel.dialog.dispose();
      AppLogger.debugIfEnabled("Proxy setting has been saved on click of ok button.", LogTags.DEBUG);
    }

    catch(TransformerException te)
    {
      AppLogger.logError("Exception while saving proxy setting in XML:", te, panel.dialog);
    }

    catch(RuntimeException re)
    {
      AppLogger.logError("Error while saving proxy settings in XML:", re, panel.dialog);
    }

  }
}
