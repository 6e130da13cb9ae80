/*
 * Builds and drives a dialog for creating, editing and deleting SMTP server profiles, stored as
 * SMTPServerConfig elements in the application's XML config file. showMainDialog lays out a split
 * pane with a tree of profile names on the left and an edit form on the right. It must run before
 * the form and tree methods, since it creates the static fields, buttons and tree they use;
 * setMainFrame must come first too, since user messages go through its context. Loading fills the
 * form from ProfileStore. Saving parses the file, replaces any element matching the profile's
 * mapped Name, appends a fresh element, writes the document back and rebuilds the tree.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseActivator;
import net.solrovex.log.AppLogger;

public final class SmtpConfigPanel
{

    
    /*display configuration componnets*/
    JTree                           tree                    = null;
    /**
     * These components are static, so every instance of this class shares them, and each call to
     * buildConfigPanel or showMainDialog reassigns them; the public ones can be read from other
     * classes directly.
     */
    public static JDialog           dialog                  = null;
    private JPanel                  treePanel               = null; 
    private static JComboBox        statusComboBox                = null;
    private static JComboBox        sslComboBox             = null;
    public  static JPasswordField   password                = null;
    public  static JTextField       serverName              = null;
    public  static JTextField       from                    = null;
    public  static JTextField       toEmail                 = null;
    public  static JTextField       bcc                     = null;
    public  static JTextField       cc                      = null;
    public  static JTextField       port                    = null;
    public  static JTextField       profileName             = null;
    /**
     * Copied from AppConfig when the instance is created, so a later change to
     * AppConfig.configFilePath does not reach an existing panel.
     */
    private String                  configFilePath          = AppConfig.configFilePath;
    private JButton                 saveBtn                 = null;
    JButton                  newBtn                         = null;
    private JButton                 deleteBtn               = null;
    private JButton                 closeBtn           = null;
    /**
     * Root of the profile tree; refreshTree replaces its children with one leaf per configured
     * name.
     */
    public DefaultMutableTreeNode rootNode                = null;
    
    JPanel                          configPanel             = null;     
    JSplitPane                      splitPane               = null;  
    AppContext                     mainFrame              = null;
    /**
     * Both edit-state fields are reset after every successful save: selectedProfile to null and
     * newProfile to true.
     */
    String selectedProfile= null;
    boolean newProfile =true;
    
    /**
     * Needed before any call that reports to the user, because saveProfile, deleteProfile,
     * refreshTree and loadProfile all reach mainFrame.context.
     */
    public final void setMainFrame(AppContext mainFrame)
    {
        this.mainFrame = mainFrame;
    }

    /**
     * Puts a profile-name row, a titled box of server fields and a button row on one GridBagLayout
     * panel; if construction throws, it logs and returns null.
     */
    private JPanel buildConfigPanel()
    {
        try
        {
            AppLogger.logDebugWithLevel("Initializing SMTP Server Config Panel.", LogTags.DEBUG);
            
            JLabel label                    = null;
            JPanel detailPanel              = new JPanel();
            Box bBox                        = null;
    
            // Set layout
            detailPanel.setLayout(new GridBagLayout()); 
            
            // The same two constraint objects are reused for every row. Labels keep the default
            // gridwidth of 1, and fields use REMAINDER, so each label and field pair ends its row.
            // GridBagLayout copies constraints when a component is added, so later changes to
            // these objects affect only components added afterwards.
            GridBagConstraints labelConstraints           = new GridBagConstraints();
            GridBagConstraints fieldConstraints            = new GridBagConstraints();
            
            // Set border for this panel
            TitledBorder border             = BorderFactory.createTitledBorder("SMTP Server Profile (Used for sending commander report only.)");
            detailPanel.setBorder(border);
            
            // Tall 20 pixel top and bottom insets give the single profile-name row room; the
            // server box below switches to 3 pixel insets for its denser rows.
            labelConstraints.insets        = new Insets(20,30,20,6);
            labelConstraints.anchor        = GridBagConstraints.WEST;
    
            fieldConstraints.gridwidth     = GridBagConstraints.REMAINDER;
            fieldConstraints.fill          = GridBagConstraints.HORIZONTAL;
            fieldConstraints.weightx       = 1.0;
            fieldConstraints.insets        = new Insets(20,3,20,36);
            
            // One preferred size is shared by every field and combo box, so the rows line up; fill
            // HORIZONTAL with weightx 1 lets them widen beyond it.
            Dimension textFieldSize         = new Dimension(100, 23);
    
            label = new JLabel("Profile Name");
            profileName = new JTextField();
            
            detailPanel.add(label, labelConstraints);
            profileName.setPreferredSize(textFieldSize);
            detailPanel.add(profileName, fieldConstraints);
            
    
            JPanel serverDetailsPanel = new JPanel();
            /**********************************start host config***************************************************/
            // Set layout
            serverDetailsPanel.setLayout(new GridBagLayout());
            
            // Set border for this panel
            TitledBorder serverDetailsBorder = BorderFactory.createTitledBorder("SMTP Server Details");
            serverDetailsPanel.setBorder(serverDetailsBorder);
            
            labelConstraints.insets        = new Insets(3,20,3,3);
    
            fieldConstraints.insets        = new Insets(3,3,3,20);
    
            label = new JLabel("Server Name");
            serverName = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            serverName.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(serverName, fieldConstraints);
            
            label = new JLabel("From");
            from = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            from.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(from, fieldConstraints);
            
            label = new JLabel("Password");
            password = new JPasswordField();
            
            serverDetailsPanel.add(label, labelConstraints);
            password.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(password, fieldConstraints);
            
            label = new JLabel("To");
            toEmail = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            toEmail.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(toEmail, fieldConstraints);
            
            label = new JLabel("Cc");
            cc = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            cc.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(cc, fieldConstraints);
            
            label = new JLabel("Bcc");
            bcc = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            bcc.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(bcc, fieldConstraints);
            
            label = new JLabel("SSL");
            sslComboBox = new JComboBox();
            
            serverDetailsPanel.add(label, labelConstraints);
            // Index 1 preselects Yes; saveProfile writes the chosen string itself into the Secure
            // element, and loadProfile selects it back by the same string.
            sslComboBox.setModel(new DefaultComboBoxModel(new String[] {"No", "Yes"}));
            sslComboBox.setSelectedIndex(1);
            sslComboBox.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(sslComboBox, fieldConstraints);
            
            label = new JLabel("Port");
            port = new JTextField();
            
            serverDetailsPanel.add(label, labelConstraints);
            port.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(port, fieldConstraints);
            
            label = new JLabel("Status");
            statusComboBox = new JComboBox();
            
            serverDetailsPanel.add(label, labelConstraints);
            // Index 1 preselects On; the chosen string becomes the Status attribute when saving.
            statusComboBox.setModel(new DefaultComboBoxModel(new String[] {"Off", "On"}));
            statusComboBox.setSelectedIndex(1);
            statusComboBox.setPreferredSize(textFieldSize);
            serverDetailsPanel.add(statusComboBox, fieldConstraints);
            
            /**********************************end host config***************************************************/
            
            bBox = Box.createVerticalBox();
            // Glue above and below centres the server box vertically inside its cell.
            bBox.add(Box.createVerticalGlue());
            bBox.add(serverDetailsPanel);
            bBox.add(Box.createVerticalGlue());
                
            // The server box gets fill BOTH and weighty 1, so it takes all extra height when the
            // dialog grows; gridwidth is still REMAINDER, so it fills a full row.
            fieldConstraints.fill          = GridBagConstraints.BOTH;
            fieldConstraints.weightx       = 1.0;
            fieldConstraints.weighty       = 1.0;
            fieldConstraints.insets        = new Insets(10,10,10,10);
    
            detailPanel.add(bBox, fieldConstraints);
    
            /**************************************************Start button*************************************/
            newBtn = new JButton("New");
            saveBtn   = new JButton("Save");
            deleteBtn = new JButton("Delete");
            closeBtn = new JButton("Close");
    
            // Each listener receives this panel so it can call back into its methods; what each
            // button does is decided in those listener classes.
            newBtn.addActionListener(new SmtpNewListener(this));
            saveBtn.addActionListener(new SaveProfileListener(this));
            deleteBtn.addActionListener(new SmtpDeleteListener(this));
            closeBtn.addActionListener(new SmtpCancelListener(this));
            
            Dimension buttonSize = new Dimension(75, 23);
    
            newBtn.setPreferredSize(buttonSize);
            saveBtn.setPreferredSize(buttonSize);
            closeBtn.setPreferredSize(buttonSize);
            deleteBtn.setPreferredSize(buttonSize);
            
            bBox = Box.createHorizontalBox();
            bBox.add(Box.createHorizontalGlue());
            bBox.add(newBtn);
            bBox.add(Box.createHorizontalStrut(5));
            bBox.add(saveBtn);
            bBox.add(Box.createHorizontalStrut(5));
            // Delete stays disabled until a profile is loaded
            deleteBtn.setEnabled(false);
            bBox.add(deleteBtn);
            bBox.add(Box.createHorizontalStrut(5));
            bBox.add(closeBtn);
            bBox.add(Box.createHorizontalGlue());
            
            
            // Resetting weighty to 0 keeps the button row at its natural height, leaving extra
            // space to the server box above.
            fieldConstraints.fill          = GridBagConstraints.HORIZONTAL;
            fieldConstraints.weighty       = 0.0;
            fieldConstraints.insets        = new Insets(10,10,10,10);
            
            detailPanel.add(bBox, fieldConstraints);
            
            /**************************************************End button*************************************/
            AppLogger.logDebugWithLevel("SMTP server config panel has been initialized and created.", LogTags.DEBUG);
            return detailPanel;
        }
        catch(Exception exception)
        {
            AppLogger.error("Exception in creating SMTP server configuartion panel: ", exception);
            return null;
        }
        
    }
    
    /**
     * Returns the form to its blank state: empty fields, both name fields editable, Status On, SSL
     * Yes and Delete disabled. It relies on buildConfigPanel having created the fields; otherwise
     * the first access throws and is only logged.
     */
    public final void clearForm()
    {
        try
        {
            AppLogger.logDebugWithLevel("Clearing SMTP server Profile panel.", LogTags.DEBUG);
            deleteBtn.setEnabled(false);
            profileName.setEditable(true);
            profileName.setText("");
            serverName.setEditable(true);
            serverName.setText("");
            bcc.setText("");
            cc.setText("");
            from.setText("");
            port.setText("");
            toEmail.setText("");
            password.setText("");
            statusComboBox.setSelectedIndex(1);
            sslComboBox.setSelectedIndex(1);
            AppLogger.logDebugWithLevel("SMTP server Profile panel has been cleared.", LogTags.DEBUG);
        }
        catch(Exception exception)
        {
            AppLogger.error("Exception in clearing SMTP server Profile panel: ", exception);
        }
        
    }// end clearForm method

    /**
     * userDispName only selects which stored element to replace and appears in messages; the new
     * element's DisplayName and Name come from the Profile Name field. For example, with
     * userDispName "office" and the field reading " Office2 ", the element mapped from "office" is
     * removed and one with DisplayName "office2" is appended.
     */
    public final void saveProfile(String userDispName, String tagName)
    {     
        try
        {
            AppLogger.logDebugWithLevel("Updating XML for SMTP server configuration.", LogTags.DEBUG);
            try
            {
                File configFile = new File(configFilePath);
                /** check if xml document not exists return from the method**/
                if(!configFile.exists())
                { 
                	// The file is never created here; a missing config file is reported to the
                	// user as a failed save.
                	mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                	return;
                }
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                
                DocumentBuilder db = null;
                try
                {
                    // Keep external entities out of the parsed config
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    db        = dbf.newDocumentBuilder();
                }
                catch(ParserConfigurationException pce)
                {
                    AppLogger.error("Exception while reading SMTP server configuration xml:", pce);
                }
                Document document = null;
                try
                {
                    
                    document = db.parse(new File(configFilePath));
                    
                }
                catch (IOException e)
                {
                    AppLogger.error("Exception while parsing SMTP server configuration xml." + configFilePath + " :", e);
                    mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                    return;
                }
                catch (SAXException e)
                {
                    AppLogger.error("Exception while parsing SMTP server configuration xml. " + configFilePath + " :", e);
                    mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                    return;
                }
                
                // smtpProfiles maps a display name to the stored Name attribute; a name with no
                // entry yields null, which is concatenated as the text "null" in the XPath below.
                String configName = BackupConfigHelper.smtpProfiles.get(userDispName);
                
                /**adding xml tag **/
                //parent node
                Node parent = document.getElementsByTagName("root").item(0);
                if(parent == null)
                {
                    parent = document.createElement("root");
                }
                
                /** edit execution started, updation of xml starting*/
                
                String xPathExpression = "//" + tagName + "[@Name='" + configName+"']";
                
                
                // An existing match turns the save into an update. The old node is removed only
                // after the user answers Yes; No or closing the prompt returns before anything is
                // written.
                Node oldNode = XmlConfig.findNode(xPathExpression, document);
                if(oldNode !=null)
                {
                    int reply = JOptionPane.showConfirmDialog(dialog, "Do you want to update " + userDispName +" profile?", "Update Configuration for "+ configName + " profile" , JOptionPane.YES_NO_OPTION);
                    if(reply == JOptionPane.NO_OPTION || reply == JOptionPane.CLOSED_OPTION)
                    {
                        return ;
                    }
                    // Removing the old node before appending keeps one element per Name; the
                    // replacement is appended last under root, so an edited profile moves to the
                    // end of root's children.
                    Node parentNode = oldNode.getParentNode();
                    parentNode.removeChild(oldNode);
                }
                
                /** edit execution finished, updation of xml executed*/
                
                /** add SMTP server configuration node in tag<root> in xml */
                try
                {
                    AppLogger.logDebugWithLevel("Creating SMTP server config node.", LogTags.DEBUG);
                    Element smtpElement = document.createElement("SMTPServerConfig");
                    // The display name is trimmed and lowercased with the English locale, so the
                    // result does not depend on the system locale. For example, " Office SMTP " is
                    // stored as "office smtp", and Name is whatever smtpProfiles maps that
                    // lowercased text to.
                    String displayName = profileName.getText().trim().toLowerCase(Locale.ENGLISH);
                    smtpElement.setAttribute("Name", BackupConfigHelper.smtpProfiles.get(displayName));
                    smtpElement.setAttribute("DisplayName", displayName);
                    // Status and Secure store the visible combo strings (On or Off, Yes or No),
                    // which loadProfile later selects by the same strings.
                    smtpElement.setAttribute("Status", statusComboBox.getSelectedItem().toString().trim());
                    parent.appendChild(smtpElement);
                    
                    Element fromElement = document.createElement("From");
                    fromElement.setTextContent(from.getText().trim());
                    smtpElement.appendChild(fromElement);
                    
                    Node passwordNode = document.createElement("Password");
                    // Only the password is transformed before storing; when encryption throws,
                    // encryptPassword returns an empty string, and that empty text is written.
                    passwordNode.setTextContent(encryptPassword(password.getText().trim()));
                    smtpElement.appendChild(passwordNode);
                    
                    Element portElement = document.createElement("Port");
                    portElement.setTextContent(port.getText().trim());
                    smtpElement.appendChild(portElement);
                    
                    Element secureElement = document.createElement("Secure");
                    secureElement.setTextContent(sslComboBox.getSelectedItem().toString().trim());
                    smtpElement.appendChild(secureElement);
                    
                    Element toElement = document.createElement("To");
                    toElement.setTextContent(toEmail.getText().trim());
                    smtpElement.appendChild(toElement);
                    
                    Element ccElement = document.createElement("Cc");
                    ccElement.setTextContent(cc.getText().trim());
                    smtpElement.appendChild(ccElement);
                    
                    Element bccElement = document.createElement("Bcc");
                    bccElement.setTextContent(bcc.getText().trim());
                    smtpElement.appendChild(bccElement);
                    
                    Element serverNameElement = document.createElement("ServerName");
                    serverNameElement.setTextContent(serverName.getText().trim());
                    smtpElement.appendChild(serverNameElement);
                    
                    // The file is written before refreshTree runs because refreshTree reads its
                    // names from the file on disk; clearing first leaves the form blank for the
                    // next profile.
                    XmlConfig.saveDocument(document, configFilePath);
                    clearForm();
                    refreshTree("SMTPServerConfig", rootNode);
                    tree.updateUI();
                    AppLogger.logDebugWithLevel("SMTP server config node has been created.", LogTags.DEBUG);
                }
                catch(TransformerFactoryConfigurationError ep)
                {
                    AppLogger.error("Exception in creating SMTP server config node: ", ep.getException());
                    mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                    return;
                }
                catch (TransformerException ep)
                {
                    AppLogger.error("Exception in creating SMTP Server node:", ep);
                    mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                    return;
                }
                catch (Exception ep)
                {
                    AppLogger.error("Exception in creating SMTP server config node:", ep);
                    mainFrame.context.showMessage("Unable to save the profile " + userDispName + ".", true, dialog);
                    return;
                }
                
                
                XmlConfig.saveDocument(document, configFilePath);
                // The success message uses the dialog as its parent, so it appears over the
                // profile dialog.
                mainFrame.context.showMessage("Profile " + userDispName +" has been saved successfully.", true, dialog);
                
                AppLogger.logDebugWithLevel("SMTP server configuration XML has been updated.", LogTags.DEBUG);
                
                // After a save the panel is ready for a new profile again: New is enabled and no
                // profile counts as selected.
                newProfile = true;
                newBtn.setEnabled(true);
                selectedProfile = null;
            }
            catch(TransformerFactoryConfigurationError ep)
            {
                // Errors that reach these outer handlers, including one from the write just above,
                // are only logged; the user sees no message for them.
                AppLogger.error("Exception in reading xml while updating : ", ep.getException());
            }
            catch (TransformerException ep)
            {
                AppLogger.error("Exception in reading xml while updating xml : ", ep);
            }
            catch (Exception ep)
            {
                AppLogger.error("Exception in reading xml while xml updating xml : ", ep);
            }
        }
        catch(Exception exception)
        {
            AppLogger.error("Exception in reading xml while updation on xml is performed: ", exception);
        }
    }// end saveProfile method

    /**
     * Fills the form from the table that ProfileStore returns, keyed by element names such as From
     * and Port. A null table leaves the form and the Delete button as they were. configName is
     * shown unchanged in the Profile Name field.
     */
    public final void loadProfile(String configName) 
    {
        
        try
        {
            AppLogger.logDebugWithLevel("Getting data from SMTP server config.", LogTags.DEBUG);
            
            ProfileStore profileReader = new ProfileStore();
            profileReader.setStatusLogger(mainFrame.context);
            Hashtable results = profileReader.getSmtpConfig(configName);
            if(results == null)
            {
                return;
            }
            // Delete becomes available only once a stored profile has been found.
            deleteBtn.setEnabled(true); 
            profileName.setText(configName);
            // On a non-editable JComboBox, setSelectedItem changes the selection only when the
            // value equals one of the items, so an unexpected stored Status or Secure keeps the
            // previous choice.
            statusComboBox.setSelectedItem(results.get("Status"));
            // A key missing from the table gives null, and setText(null) clears that field rather
            // than failing.
            from.setText((String)results.get("From"));
            password.setText((String)results.get("Password"));
            port.setText((String)results.get("Port"));
            sslComboBox.setSelectedItem(results.get("Secure"));
            toEmail.setText((String)results.get("To"));
            cc.setText((String)results.get("Cc"));
            bcc.setText((String)results.get("Bcc"));
            serverName.setText((String)results.get("ServerName"));
            
            AppLogger.logDebugWithLevel("Data from SMTP server config have been got.", LogTags.DEBUG);
        }
        catch (RuntimeException e)
        {
            AppLogger.error("Exception caught while getting data from SMTP server config tag: ", e);
        }
        catch(Exception e)
        {
            AppLogger.error("Error in getting data from SMTP Server config tag: ", e);
        }
        
    }// end loadProfile method
    
    /**
     * Returns false when the file is missing, no element matches, the stored DisplayName is null,
     * the user declines, or removal or writing throws; the remaining paths show the success
     * message and return true. It does not refresh the tree itself.
     */
    public final boolean deleteProfile(String tagName, String profileName)
    {
        try
        {
            AppLogger.logDebugWithLevel("Deleting SMTP server profile. ", LogTags.DEBUG);
            
            if(!new File(configFilePath).exists()){ return false; }
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            
            DocumentBuilder db = null;
            try
            {
                // Keep external entities out of the parsed config
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                db = dbf.newDocumentBuilder();
            }
            catch(ParserConfigurationException pce)
            {
                AppLogger.error("Exception while reading config file at delete: ", pce);
            }
            
            Document document = null;
            try
            {
                document = db.parse(new File(configFilePath));
            }
            catch (IOException e)
            {
                AppLogger.error("Exception while parsing file, when performed delete operation." + configFilePath + " :", e);
            }
            catch (SAXException e)
            {
                AppLogger.error("Exception while parsing in delete tag. " + configFilePath + " :", e);
            }
            // Same mapping as in saveProfile: the display name given is turned into the stored
            // Name attribute used to find the element.
            String configName = BackupConfigHelper.smtpProfiles.get(profileName);
              String xPathExpression = "//" + tagName + "[@Name='" + configName +"']";
              Node oldNode = XmlConfig.findNode(xPathExpression, document);
              if(oldNode == null) return false;
              
              // The stored DisplayName is compared ignoring case with the name passed in; because
              // saveProfile stores it lowercased, a request for "Office" matches a stored
              // "office".
              String displayName = oldNode.getAttributes().getNamedItem("DisplayName").getNodeValue();
              if(displayName == null) return false;
              
              if(displayName.equalsIgnoreCase(profileName))
              {
                  // The prompt is modal to the dialog; No or closing it returns false and the file
                  // is not touched.
                  int reply = JOptionPane.showConfirmDialog(dialog, "Are you sure, you want to delete " + profileName + " profile from " + tagName + "?","Delete Profile" , JOptionPane.YES_NO_OPTION);
                if(reply == JOptionPane.NO_OPTION || reply == JOptionPane.CLOSED_OPTION)
                {
                    return false;
                }
                try
                {
                    // Removal happens in the in-memory document and is persisted by rewriting the
                    // whole file; any exception from either step returns false.
                    Node parentNode = oldNode.getParentNode();
                    parentNode.removeChild(oldNode);
                    XmlConfig.saveDocument(document, configFilePath);
                }
                catch(Exception exception)
                {
                    AppLogger.error("Exception in removing old configuartion from xml: ", exception);
                    return false;
                }
            }
              AppLogger.logDebugWithLevel("SMTP server configuration profile has been deleted. ", LogTags.DEBUG);
              // The message has no parent component, so it is not tied to the profile dialog.
              mainFrame.context.showMessage("SMTPServer Profile "+ profileName +" from " + tagName + " has been deleted successfully.",
                                    false, null);
            return true;
        }
        catch(Exception exception)
        {
            AppLogger.error("Exception while deleting tag from XML: ", exception);
            return false;
        }
    }// end deleteProfile method

    /**
     * Creates the profile tree with single selection, fills it from the config file, then attaches
     * the mouse listener. If anything throws, it logs and returns null.
     */
    private JPanel buildTreePanel()
    {
        try
        {
            AppLogger.logDebugWithLevel("Initializing tree panel.", LogTags.DEBUG);
            // This field holds the inner panel built here; showMainDialog wraps it in a separate
            // local panel of the same name.
            treePanel = new JPanel();
            
            rootNode  = new DefaultMutableTreeNode("SMTPServerProfile", true);
            // Passing true makes the tree decide leaves by allowsChildren, so the root shows as a
            // folder even when it has no profiles, and the profile nodes, created without children
            // allowed, show as leaves.
            tree      = new JTree(rootNode, true);
            tree.getSelectionModel().setSelectionMode
                    (TreeSelectionModel.SINGLE_TREE_SELECTION);
            
            final JScrollPane scrollPane = new JScrollPane(tree);
            // An empty preferred size keeps the tree's content from widening the left side; the
            // divider location set in showMainDialog decides the width instead.
            scrollPane.setPreferredSize(new Dimension());
            
            treePanel.setLayout(new BorderLayout());
            treePanel.add(scrollPane, BorderLayout.CENTER);
            
            // Refresh added child node
            refreshTree("SMTPServerConfig",rootNode);
            tree.addMouseListener(new SmtpProfileTreeListener(this));
            AppLogger.logDebugWithLevel("Tree panel has been initialized.", LogTags.DEBUG);
            return treePanel;
            
        }
        catch(RuntimeException exp)
        {
            AppLogger.error("Exception in creating tree panel: ", exp);
            return null;
        }
        catch(Exception exp)
        {
            AppLogger.error("Error in creating tree panel : ", exp);
            return null;
        }
        
    }// end buildTreePanel method

    /**
     * Rebuilds rootNode's children as leaves, one per name that XmlConfig lists for tagName, in
     * the order of the returned Vector. If the file is missing or the listing is null, a message
     * is shown and the existing children stay. An empty Vector leaves the root with no children.
     */
    public final void refreshTree(String tagName, DefaultMutableTreeNode rootNode)
    {
        try
        {
            AppLogger.logDebugWithLevel("Refreshing tree.", LogTags.DEBUG);
            Vector profileNames = null;
            File f = new File(configFilePath);
            if(f.exists())
            {
                profileNames = XmlConfig.listConfiguredNames(tagName, configFilePath);
            }
            
            if(profileNames == null)
            {
                mainFrame.context.showMessage("Unable to refresh the tree.", false, null);
                return;
            }
            rootNode.removeAllChildren();
            int size = profileNames.size();
            for(int i = 0; i < size; i++)
            {
                // Each name's toString becomes the label; false marks the node as a leaf for a
                // tree that checks allowsChildren.
                rootNode.add(new DefaultMutableTreeNode(profileNames.elementAt(i).toString(), false));
            }
            // The nodes were changed directly rather than through the tree model, and updateUI
            // rebuilds the tree's UI so the new children are drawn.
            tree.updateUI();
            AppLogger.logDebugWithLevel("Tree has been refreshed.", LogTags.DEBUG);
        }
        catch(Exception exception)
        {
            AppLogger.error("Exception while refreshing tree: ", exception);
        }
        
    }// end refreshTree method
 
    /**
     * Builds the whole dialog as a child of frame. The form panel is built before the tree panel,
     * and every call reassigns the static dialog and form fields.
     */
    public final void showMainDialog(JFrame frame)
    {
        try
        {
            AppLogger.logDebugWithLevel("Initializing init main panel.", LogTags.DEBUG);
            // The system look and feel is installed application-wide before the dialog and its
            // components are created, so they pick it up.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            
            dialog   = new JDialog(frame);
            // Document-modal blocks input to the owner frame and the other windows under the same
            // top-level window while the dialog is open.
            dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
            dialog.setTitle("SMTP Server Profile");
            dialog.setPreferredSize(new Dimension(600, 550));
            dialog.setResizable(true);
            dialog.setLayout(new BorderLayout());
            
             configPanel = new JPanel();
            JPanel treePanel = new JPanel();
            
            configPanel.setLayout(new BorderLayout());
            treePanel.setLayout(new BorderLayout());
            
            
            configPanel.add(buildConfigPanel(), BorderLayout.CENTER);
            treePanel.add(buildTreePanel(), BorderLayout.CENTER);
            treePanel.setVisible(true);
            
            splitPane = new JSplitPane();
            splitPane.setLeftComponent(treePanel);
            splitPane.setRightComponent(configPanel);
            configPanel.setVisible(true);
            splitPane.setRightComponent(configPanel);
            // Places the divider 150 pixels from the left, which sets the tree's width.
            splitPane.setDividerLocation(150);
            
            dialog.add(splitPane);
            
            dialog.pack();
            // The centred position is computed from the packed size, so pack must run first.
            Point location = LicenseActivator.getCenteredLocation(dialog.getWidth(), dialog.getHeight());
            dialog.setLocation(location);
            // For a modal dialog this call does not return until the dialog is hidden.
            dialog.setVisible(true);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            AppLogger.logDebugWithLevel("Init main panel has been initialized.", LogTags.DEBUG);
        }
        catch(ClassNotFoundException e)
        {
            // setLookAndFeel declares ClassNotFoundException among its checked exceptions;
            // failures here and below are only logged, and the dialog may not have been shown.
            AppLogger.error("Exception caught while creating main panel : ", e);
        }
        
        catch(RuntimeException exp)
        {
            AppLogger.error("Exception caught while creating main panel : ", exp);
        }
        catch(Exception exp)
        {
            AppLogger.error("Exception caught while creating main panel :", exp);
        }
        
    }// end showMainDialog method

    /**
     *     This method check's multiple EMAIL Ids.
     *     It check's validation of Email Id by using method isValidEmail.
     */
    public final boolean isValidEmailList(String emailList)
    {
        boolean flag = true;
        try
        {
            AppLogger.logDebugWithLevel("Validating multiple email IDs.", LogTags.DEBUG);
            boolean ifAllTrue = true;
            if(emailList.contains(","))
            {
                String[] emails = emailList.split(",");
                
                for( int i = 0; i < emails.length; i++)
                {
                    // Checking continues after a failure, but any single failing piece makes the
                    // whole list invalid.
                    if(!(SmtpConfigPanel.isValidEmail(emails[i])))
                    {
                        ifAllTrue = false;
                    }
                }
            }
            else
            {
                if(!SmtpConfigPanel.isValidEmail(emailList))
                {
                    ifAllTrue = false;
                }
            }
            if(ifAllTrue)
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
            AppLogger.logDebugWithLevel("Multiple email Ids have been validated.", LogTags.DEBUG);
        }
        catch(Exception exception)
        {
            AppLogger.error("Error in checking correctness of email IDs for multiple users: ", exception);
            // A null list throws on contains and ends here as false.
            flag =  false;
        }
        return flag;
    }// end isValidEmailList method


    /**
     * Accepts only strings whose characters all satisfy Character.isDigit, which also accepts
     * digits from other scripts. "-5", " 7" and "1.0" give false, an empty string gives true, and
     * no range is checked, so "99999999999" passes although it exceeds the int range. A null
     * string throws inside the try and yields false.
     */
    public static boolean isInteger(String s)
    {
        boolean flag = true;
        try
        {
            AppLogger.logDebugWithLevel("Validating an integer.", LogTags.DEBUG);
            int i = 0;
            for (i = 0; i < s.length(); i++)
            {
                //If we find a non-digit character we return false.
                if (!Character.isDigit(s.charAt(i)))
                return false;
            }
        }
        catch(Exception exception)
        {
            AppLogger.error("Error while validating an integer: ", exception);
            flag =  false;
        }
        return flag;
    }// end isInteger


    private static boolean isValidEmail(String email)
    {
        boolean flag = true;
        try
        {
            AppLogger.logDebugWithLevel("Validating an email id.", LogTags.DEBUG);
            Pattern pattern;
            Matcher matcher;
            final String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
            pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(email);
            if(!(matcher.matches()))
            {
                return false;
            }
        }
        catch(PatternSyntaxException ex)
        {
            AppLogger.error("Error caught while validating an email address: ", ex);
            flag = false;
        }
        catch(Exception exception)
        {
            AppLogger.error("Error caught while validating email: ", exception);
            flag = false;
        }
        return flag;
    }//end isValidEmail method


    /**
     * Encrypts with a Crypto built from the productmachinename system property; on any failure it
     * logs at debug level and returns an empty string, which saveProfile then stores as the
     * password.
     */
    private static String encryptPassword(String text)
    {
        String encryptedPwdString = "";
        try
        {
            Crypto crypt = new Crypto(System.getProperty("productmachinename"));
            encryptedPwdString = crypt.encrypt(text);
        }
        catch(Exception e)
        {
            AppLogger.logDebugWithLevel("Unable to encrypt password while" +
                           " reading smtp server config. ", LogTags.DEBUG);
        }
        return encryptedPwdString;
    }// end encryptPassword method
}
