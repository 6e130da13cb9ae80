/*
 * Builds a document-modal Swing dialog for managing IMAP profiles: a split pane with a tree of
 * configured profile names on the left and an editing form on the right. The form controls are
 * static fields, so the static helpers fillFields, clearFields, enableFields and disableFields and
 * the listener classes given this panel all act on the same widgets. open stores the incoming
 * profile and calls initialize, which builds the tree (filled by refreshTree from the
 * configuration file), then the form, then selects and fills the given profile before showing the
 * dialog. saveProfile replaces the profile's element in the XML configuration file, storing the
 * password encrypted under a key from promptCredentialSave, then resets the form, rebuilds the
 * tree and adjusts cache entries keyed by display name.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.Session;
import javax.mail.Store;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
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

/**
 * Instance fields hold the dialog, tree and save state, while the form controls are static, so
 * each createFormPanel call replaces the controls shared by every instance.
 */
public final class ImapProfilePanel{

	private				JPanel 			treePanel					= null;
	/**
	 * Root of the profile tree; refreshTree rebuilds its children as one leaf per configured name,
	 * and initialize checks whether it has any.
	 */
	public				DefaultMutableTreeNode rootNode				= null;
	public 				JDialog 		dialog 						= null;
	public 				JPanel 			rightPanel 					= null;
	private 			JPanel 			leftPanel 					= null;
	/**
	 * fillFields returns false while this is null; initialize sets it back to null once the modal
	 * dialog has been closed.
	 */
	public static 		JTextField 		profileNameField 			= null;
	public static 		JTextField 		emailField 					= null;
	public static 		JPasswordField 	passwordField 				= null;
	public static 		JTextField 		imapServerField 			= null;
	/**
	 * Holds 993 as its default text, set both in createFormPanel and clearFields.
	 */
	public static 		JTextField      portField 					= null;
	/**
	 * Offers "No" and "Yes", with index 1 ("Yes") as the default; fillFields selects by the stored
	 * SSL text, so only those two exact strings change the selection.
	 */
	public static 		JComboBox       sslComboBox 				= null;
	/**
	 * Both buttons are always disabled by enableFields and disableFields; "Only Headers" is the
	 * default selection.
	 */
	public static JRadioButton onlyHeadersButton=null,headersAndMailsButton=null;
	private static 	ButtonGroup indexButtonGroup=null;
	public static 		JButton       	 newButton 					= null,deleteButton=null;
	private static		JButton 		 closeButton  				= null;
	public static 		JButton      	 saveButton 				= null;
	public 				static JButton testConnectionButton           		= null;
	public      		JSplitPane       splitPane                  = null;
	public      		JTree            profileTree                = null;
	/**
	 * Copied from AppConfig.configFilePath when the panel is constructed; refreshTree and
	 * saveProfile both read this path.
	 */
	private 			String 			configFilePath 			    = AppConfig.configFilePath;
	/**
	 * Written as the text of the Index element by saveProfile.
	 */
	public 				String			indexType                   = null;
	/**
	 * Cast from the Frame given to initialize; its context supplies showMessage and the cache map
	 * used by saveProfile.
	 */
	net.solrovex.gui.AppContext 	mainFrame = null;
	/**
	 * Set by promptCredentialSave and written by saveProfile as the text of the SavedWithPassword
	 * element.
	 */
	private 			boolean 		savedWithPassword 			= false;
	private	 			Hashtable 		profileData 			    = null;
	/**
	 * displayName becomes the DisplayName attribute and the prefix of cache keys; internalName
	 * becomes the Name attribute and locates the element a save replaces.
	 */
	String displayName=null,internalName=null;
	/**
	 * confirmSaveChanges returns this flag as the result right after it clicks Save.
	 */
	boolean saved=false;
	/**
	 * saveProfile resets this to null whenever it drops a cached folder list.
	 */
	String emailBeforeEdit=null;
	
	boolean 			editingExisting            = false;
	boolean 			newProfile						= false;
	/**
	 * saveProfile uses this to drop or copy the folder list cached under the profile's earlier
	 * name.
	 */
	String 				previousDisplayName         = null;
	Session 			mailSession 				= null;
	public 		Store 					mailStore 	= null;
	String 				protocol					= "";
	boolean 			useSsl 					= true;

	/**
	 * @param owner
	 * @param ac AppContext
	 */
	public final void open(final Window owner, final Frame ac , final Hashtable profileData , final String displayName)
	{
		// Both values are stored before initialize runs, because initialize reads them to
		// preselect the tree node and fill the form.
		this.profileData = profileData;
		this.displayName = displayName;
		initialize(owner, ac);
	}

	/**
	 * @param owner dialog
	 * @param ac AppContext
	 */
	public final void initialize(final Window owner, final Frame ac)
	{
		try
		{
			net.solrovex.log.AppLogger.logDebugWithLevel("Initializing imap profile panel.",net.solrovex.gui.LogTags.DEBUG);
			// The look and feel is set before any component is created, so the dialog and all its
			// children pick up the system look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			  // A Frame that is not an AppContext throws ClassCastException here; the
			  // RuntimeException catch below logs it and no dialog is shown.
			  mainFrame = (net.solrovex.gui.AppContext) ac;
			  dialog = new JDialog(owner);
			  dialog.setPreferredSize(new Dimension(700, 580));
			  this.dialog.setResizable(true);
			  // Document modality makes setVisible below block until the dialog is closed, so the
			  // code after it runs only then.
			  this.dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			  this.dialog.setLayout(new BorderLayout());
			  this.leftPanel = new JPanel();
			  this.leftPanel.setLayout(new BorderLayout());
			  this.rightPanel = new JPanel();
			  this.rightPanel.setLayout(new BorderLayout());
			  // The tree panel is built first because it creates rootNode and profileTree, which
			  // refreshTree and the child count check below need; createFormPanel then installs
			  // the static form controls.
			  this.leftPanel.add(createTreePanel(), BorderLayout.CENTER);
			  this.rightPanel.add(createFormPanel(), BorderLayout.CENTER);
			  this.rightPanel.setVisible(true);
			  this.leftPanel.setVisible(true);
			  this.splitPane = new JSplitPane();
			  this.splitPane.setLeftComponent(this.leftPanel);
			  this.splitPane.setRightComponent(this.rightPanel);
			  // The left pane starts 150 pixels wide.
			  this.splitPane.setDividerLocation(150);
			  this.dialog.setTitle("Add/Manage IMAP Profile");
			  this.dialog.add(this.splitPane);
			  this.dialog.pack();
			  // Checked before setVisible, which blocks; a tip thread started here runs while the
			  // dialog is open and the tree has no profiles.
			  int childCount = rootNode.getChildCount();
			  if(childCount <= 0){
				  ProfileTipThread t = new ProfileTipThread(this);
				  t.start();
			  }
			  // Center the dialog

			  int dlgWidth = this.dialog.getWidth();
			  int dlgHeight = this.dialog.getHeight();
			  // Centring uses the packed size, so this must follow pack; before pack the width and
			  // height are zero.
			  this.dialog.setLocation(net.solrovex.license.LicenseActivator.getCenteredLocation(dlgWidth, dlgHeight));
			  // Selecting and filling happen before setVisible because that call does not return
			  // until the dialog closes.
			  if(profileData != null && !profileData.isEmpty()){
				  selectProfileNode(this.displayName);
				  fillFields(displayName,profileData);
			  }
			  // Closing the window disposes the dialog, which ends the blocking setVisible call
			  // below.
			  this.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			  this.dialog.setVisible(true);
			  // Runs after the dialog has closed, so fillFields returns false until
			  // createFormPanel builds the form again.
			  profileNameField = null;
			  net.solrovex.log.AppLogger.logDebugWithLevel("Initialized imap profile panel.",net.solrovex.gui.LogTags.DEBUG);
		}
		catch (RuntimeException e)
		{
			// Both catch branches only log; a failure before setVisible leaves the dialog unshown.
			net.solrovex.log.AppLogger.error("Exception caught while initializing imap profile panel: ",e);
		}
		catch (Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception caught while initializing imap profile panel: ",e);
		}
	}

	/**
	 * @return for creating imap configuration
	 */
	private JPanel createFormPanel()
	{
		try
		{
			net.solrovex.log.AppLogger.logDebugWithLevel("Creating imap profile panel. ",net.solrovex.gui.LogTags.DEBUG);

			// The first constraints place labels (one cell, anchored west); the second end each
			// row with REMAINDER and take the spare width via weightx 1, giving label and field
			// pairs.
			GridBagLayout gridBagLayout = new GridBagLayout();
			GridBagConstraints gridBagConstraints = null;
			GridBagConstraints gridBagConstraints2 = null;
			JPanel formPanel = new JPanel();
			formPanel.setLayout(gridBagLayout);
			formPanel.setBorder(BorderFactory.createTitledBorder("Imap Profile Panel"));
			Dimension actionFieldDimension = new Dimension(100,25);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints2.weightx = 1;
			// GridBagLayout copies the constraints on each add, so changing insets later affects
			// only components added afterwards.
			gridBagConstraints.insets = new Insets(20, 23, 20, 6);
			gridBagConstraints2.insets = new Insets(20, 6, 20, 44);

			JLabel profileNameLabel = new JLabel("Profile Name");
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			profileNameField = new JTextField();
			formPanel.add(profileNameLabel, gridBagConstraints);
			profileNameField.setPreferredSize(new Dimension(100,25));
			formPanel.add(profileNameField, gridBagConstraints2);


			JPanel imapInfoPanel = new JPanel();
			imapInfoPanel.setLayout(new GridBagLayout());
			imapInfoPanel.setBorder(BorderFactory.createTitledBorder("Imap Details"));
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			// Tighter insets for the rows inside the nested Imap Details panel.
			gridBagConstraints.insets = new Insets(10, 20, 3, 3);
			gridBagConstraints2.insets = new Insets(5, 3, 5, 20);
			emailField = new JTextField();
			imapInfoPanel.add(new JLabel("Email"), gridBagConstraints);
			emailField.setPreferredSize(actionFieldDimension);
			// The detail fields start disabled; enableFields turns them on once a profile is
			// loaded or editing begins.
			emailField.setEnabled(false);
			imapInfoPanel.add(emailField, gridBagConstraints2);
			JLabel passwordLabel = new JLabel("Password");
			passwordField = new JPasswordField();
			imapInfoPanel.add(passwordLabel, gridBagConstraints);
			passwordField.setPreferredSize(actionFieldDimension);
			passwordField.setEnabled(false);
			imapInfoPanel.add(passwordField, gridBagConstraints2);
			JLabel imapServerLabel = new JLabel("IMAP Server");
			imapServerField = new JTextField();
			imapInfoPanel.add(imapServerLabel, gridBagConstraints);
			imapServerField.setPreferredSize(actionFieldDimension);
			imapServerField.setEnabled(false);
			imapInfoPanel.add(imapServerField, gridBagConstraints2);
			JLabel portLabel = new JLabel("Port");
			portField = new JTextField("993");
			imapInfoPanel.add(portLabel, gridBagConstraints);
			portField.setPreferredSize(actionFieldDimension);
			portField.setEnabled(false);
			imapInfoPanel.add(portField, gridBagConstraints2);
			JLabel sslLabel = new JLabel("SSL");
			sslComboBox = new JComboBox();
			imapInfoPanel.add(sslLabel, gridBagConstraints);
			// Index 1 selects "Yes", so SSL is on by default, matching port 993.
			sslComboBox.setModel(new DefaultComboBoxModel(new String[] { "No", "Yes" }));
			sslComboBox.setSelectedIndex(1);
			sslComboBox.setPreferredSize(actionFieldDimension);
			sslComboBox.setEnabled(false);
			imapInfoPanel.add(sslComboBox, gridBagConstraints2);
			// The nested panel is added with the REMAINDER constraints, so it spans the whole row
			// under the profile name.
			gridBagConstraints2.insets = new Insets(10, 3, 3, 20);
			formPanel.add(imapInfoPanel, gridBagConstraints2);

			// The email field gets a focus listener built with this panel.
			emailField.addFocusListener(new ImapServerAutoFill(this));

			JPanel indexTypePanel=new JPanel();
			indexTypePanel.setLayout(new GridBagLayout());
			indexTypePanel.setBorder(BorderFactory.createTitledBorder("Index Type (Coming Soon ...)"));
			// Grouping makes the two index choices mutually exclusive; both stay disabled here and
			// in every field helper.
			indexButtonGroup=new ButtonGroup();
			onlyHeadersButton =new JRadioButton ("Only Headers");
			indexButtonGroup.add(onlyHeadersButton);
			onlyHeadersButton .setSelected(true);
			onlyHeadersButton.setEnabled(false);
			indexTypePanel.add(onlyHeadersButton,gridBagConstraints2);
			headersAndMailsButton =new JRadioButton ("Headers And Mails");
			headersAndMailsButton.setEnabled(false);
			indexButtonGroup.add(headersAndMailsButton);
			indexTypePanel.add(headersAndMailsButton,gridBagConstraints2);
			indexTypePanel.setEnabled(false);
			formPanel.add(indexTypePanel,gridBagConstraints2);


			saveButton = new JButton("Save");
			closeButton  = new JButton("Close");
			newButton = new JButton("New");
			deleteButton = new JButton("Delete");
			testConnectionButton = new JButton("Test Connection");
			deleteButton.setEnabled(false);
			// Test Connection stays disabled until fillFields or switchToEditMode enables it.
			testConnectionButton.setEnabled(false);

			Dimension buttonDimension = new Dimension(75, 23);
			newButton.setPreferredSize(buttonDimension);
			saveButton.setPreferredSize(buttonDimension);
			closeButton.setPreferredSize(buttonDimension);
			deleteButton.setPreferredSize(buttonDimension);
			Box buttonBox = Box.createHorizontalBox();
			// Glue on both sides of the buttons centres the row horizontally.
			buttonBox.add(Box.createHorizontalGlue());
			buttonBox.add(testConnectionButton);
			buttonBox.add(Box.createHorizontalStrut(5));
			buttonBox.add(newButton);
			buttonBox.add(Box.createHorizontalStrut(5));
			buttonBox.add(saveButton);
			buttonBox.add(Box.createHorizontalStrut(5));
			deleteButton.setEnabled(false);
			buttonBox.add(deleteButton);
			buttonBox.add(Box.createHorizontalStrut(5));
			buttonBox.add(closeButton);
			buttonBox.add(Box.createHorizontalGlue());
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weighty = 0;
			// The 60 pixel top inset separates the button row from the panels above.
			gridBagConstraints2.insets = new Insets(60, 10, 20, 10);
			formPanel.add(buttonBox, gridBagConstraints2);
			// Save and all inputs start disabled, so nothing is editable until a profile is filled
			// or editing mode starts.
			saveButton.setEnabled(false);
			disableFields();

			// Add action listeners
			 newButton.addActionListener(new ImapNewProfileListener(this));
			 // Each listener receives this panel and reaches the form through it and the static
			 // fields.
			 saveButton.addActionListener(new ImapSaveListener(this));
			 testConnectionButton.addActionListener(new ImapTestConnectionListener(this));
			 deleteButton.addActionListener(new ImapDeleteListener(this));
			 closeButton .addActionListener(new CloseDialogActionHandler(this));
			 net.solrovex.log.AppLogger.logDebugWithLevel("Profile for imap profile panel has been created .",net.solrovex.gui.LogTags.DEBUG);
			return formPanel;
		}
		catch (RuntimeException e)
		{
			net.solrovex.log.AppLogger.error("Exception caught while creating imap panel:", e);
			// A null return makes the caller add null to the right panel.
			return null;
		}
		catch (Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception caught while creating imap panel: ",e);
			return null;
		}
	}
	   /**
      * To validate an integer
      */
	   public static boolean isInteger(final String s)
	   {
	      try
	      {
	    	  net.solrovex.log.AppLogger.logDebugWithLevel("Validating an integer.",net.solrovex.gui.LogTags.DEBUG);
	         int i=0;
	         // Counts leading characters that are digits and compares the count to the length;
	         // "993" gives i=3 equal to 3 and true, "99a" stops at i=2 and gives false, and "-5"
	         // gives false since '-' is not a digit.
	         while (i<s.length()&& (Character.isDigit(s.charAt(i))))
	         {
	            i++;
	         }
	         if (i!=s.length())
	         {
	            return false;
	         }
	         return true;
	      }
	      catch(Exception e)
	      {
	    	  // A null string throws on length(), lands here, is logged, and false is returned.
	    	  net.solrovex.log.AppLogger.error("Exception caught while validating an integer in imap profile panel: ",e);
	      }
	      return false;
	   }
	
	/**
	 * @return for creating JPanel for tree
	 */
	private JPanel createTreePanel() {
		try {
			net.solrovex.log.AppLogger.logDebugWithLevel("Initializing tree panel for imap configuration.",net.solrovex.gui.LogTags.DEBUG);
			treePanel = new JPanel();
			// Created to allow children, so with asksAllowsChildren set on the tree the root shows
			// as a folder even when it has no profiles.
			rootNode = new DefaultMutableTreeNode("Imap Profile", true);
			profileTree = new JTree(rootNode, true);
			TreeSelectionModel tsm = profileTree.getSelectionModel();
			// Only one profile can be selected at a time.
			tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			JScrollPane treePane = new JScrollPane(profileTree);
			// A zero preferred size keeps the tree from widening the left side; the divider
			// location set in initialize decides its width.
			treePane.setPreferredSize(new Dimension());
			this.treePanel.setLayout(new BorderLayout());
			this.treePanel.add(treePane, BorderLayout.CENTER);
			// Needs profileTree already built, since refreshTree calls updateUI on it, and
			// mainFrame already set, since it reports failure through it.
			refreshTree("ImapConfig", rootNode);
			profileTree.addMouseListener(new ImapProfileTreeMouseListener(this));
			net.solrovex.log.AppLogger.logDebugWithLevel("Tree panel has been initialized.",net.solrovex.gui.LogTags.DEBUG);
			return treePanel;
		} catch (RuntimeException e) {
			net.solrovex.log.AppLogger.error("Exception caught while creating tree panel: ",e);
			return null;
		} catch (Exception e) {
			net.solrovex.log.AppLogger.error("Exception caught while creating tree panel : ",e);
			return null;
		}
	}
	
	/**
	 * Loads the given imap profile into the form.
	 * @param profileName
	 */
	public final void loadProfile(String profileName) {

		Hashtable ht = new Hashtable();
		try {
		   try
		   {
				// A null result is turned into an exception so that it and any failure inside
				// getProfile share the cancel path below.
				ht =BackupConfigHelper.getProfile(profileName, false, mainFrame.context, null, dialog, mainFrame, true);
				if(ht == null){
					throw new Exception();
				}
		   }
		   catch(Exception e)
		   {
			   // The cancel path blanks the name, email, password and server fields, disables Save
			   // and Test Connection and leaves Delete enabled; port and SSL keep their values.
			   mainFrame.context.showMessage("Operation has been cancelled", false, null);
			   profileNameField.setText("");
			   emailField.setText("");
			   passwordField.setText("");
			   imapServerField.setText("");
			   saveButton.setEnabled(false);
				testConnectionButton.setEnabled(false);
				deleteButton.setEnabled(true);
			   return;
		   }
		   // Only reached when getProfile returned a table.
		   fillFields(profileName,ht);
		   
		   } catch (Exception e1) {
			net.solrovex.log.AppLogger.error("Error in getting data from imap config tag: ",e1);
		   }
	}
	
	/**
	 * @param profileName
	 * @param profileData
	 * @return true if the fields were filled
	 */
	public static boolean fillFields(String profileName, Hashtable profileData) {
		  try
		  {
		   net.solrovex.log.AppLogger.logDebugWithLevel("Getting data from imap config.",net.solrovex.gui.LogTags.DEBUG);
		   
		   // Returns false without touching the form when there is no data or the form controls
		   // have not been built or were reset by initialize.
		   if(profileData == null)
				return false;
		   if(profileNameField == null)
			return false;
		   // All five buttons are enabled because a loaded profile can be tested, saved, deleted
		   // or left.
		   deleteButton.setEnabled(true);
		   newButton.setEnabled(true);
		   testConnectionButton.setEnabled(true);
		   saveButton.setEnabled(true);
		   closeButton.setEnabled(true);
		   profileNameField.setText(profileName);
		   // Fields are enabled before being filled; the index radio buttons stay disabled.
		   enableFields();
		   // The keys EmailId, Password, ImapServer, Port and SSL match the element names
		   // saveProfile writes.
		   emailField.setText((String) profileData.get("EmailId"));
		   passwordField.setText((String) profileData.get("Password"));
		   imapServerField.setText((String) profileData.get("ImapServer"));
		   portField.setText((String) profileData.get("Port"));
		   sslComboBox.setSelectedItem(profileData.get("SSL"));
		   // Matched case-insensitively; any other value keeps the current radio selection, while
		   // a missing entry throws here and the catch logs it and returns false with the earlier
		   // fields already filled.
		   String indexTypeNode = (String) profileData.get("Index");
		   if(indexTypeNode.equalsIgnoreCase("OnlyHeaders")){
		    onlyHeadersButton.setSelected(true);
		   }
		   else if(indexTypeNode.equalsIgnoreCase("HeadersAndMails")){
		        headersAndMailsButton.setSelected(true);
		  }
		   net.solrovex.log.AppLogger.logDebugWithLevel("All data from imap config tag have been got.",net.solrovex.gui.LogTags.DEBUG);
		   return true;
		  }
		  //catch block for runtime exception
		  catch(RuntimeException rt)
		  {
			  net.solrovex.log.AppLogger.error("Exception caught while getting data from imap config tag: ",rt);
		  }
		  catch(Exception e)
		  {
			  net.solrovex.log.AppLogger.error("Error in getting data from imap config tag: ",e);
		  }
		  return false;
		 }


	/**
	 * Writes the imap profile into the configuration file.
	 * @param savePassword key used to encrypt the password
	 * @param imapTagName tag name of the profile node to replace
	 * @param updatingExisting whether the cached folder lists of the profile are dropped
	 */
	public final void saveProfile(final String savePassword, final String imapTagName, final boolean updatingExisting){
			   // The file is parsed, the element of the profile is removed and a fresh ImapConfig
			   // element appended, and the document saved; each parse or write failure shows
			   // "Unable to save the profile" and returns before any cache change or success
			   // message.
			   DocumentBuilder builder = null;
			   Document document = null;
			   try{
				   net.solrovex.log.AppLogger.logDebugWithLevel("Updating XML for imap profile configuration.",net.solrovex.gui.LogTags.DEBUG);
			   try{
				    // A missing configuration file skips everything and shows the failure message
				    // from the else branch.
				    if(new File(configFilePath).exists()) {
				     DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				     try {
				      // External general and parameter entities are turned off before the parser
				      // is built, so parsing the file does not resolve them.
				      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				      builder = docBuilderFactory.newDocumentBuilder();
				     } catch (ParserConfigurationException e) {
				    	 net.solrovex.log.AppLogger.error("Exception while reading imap configuration from configuration file:", e);
				     }
				     try {
				     document = builder.parse(new File(configFilePath));
				     } catch (IOException e) {
				    	 net.solrovex.log.AppLogger.error("Exception while parsing imap configuration from configuration file:" + configFilePath+" :", e);
				    	 mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
				    	 return;
				     } catch (SAXException e) {
				    	 net.solrovex.log.AppLogger.error("Exception while parsing imap configuration from configuration file: " + configFilePath+" :", e);
				    	 mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
				    	 return;
				     }
				     // The profile is added under the first element named root.
				     Node rootNode = document.getElementsByTagName("root").item(0);
				     if (rootNode == null)
				     {
				      rootNode = document.createElement("root");
				     }
						   // For imapTagName "ImapConfig" and internalName "p1" the path is
						   // //ImapConfig[@Name='p1'].
						   String profileNodePath = "//"+imapTagName+"[@Name='"+internalName+"']";
							Node profileNode = net.solrovex.gui.XmlConfig.findNode(profileNodePath,document);
							// Removing the old element first makes a save replace the profile
							// instead of adding a second element with the same Name.
							if(profileNode != null){
								profileNode.getParentNode().removeChild(profileNode);
							}
			   try {
				   net.solrovex.log.AppLogger.logDebugWithLevel("Creating imap config node.",net.solrovex.gui.LogTags.DEBUG);
			   // Children follow in the order EmailId, Password, ImapServer, Port, SSL,
			   // SavedWithPassword, Index, CommanderPwd.
			   Element configElement = document.createElement("ImapConfig");
			   configElement.setAttribute("Name",internalName);
			   configElement.setAttribute("DisplayName",displayName);
			   rootNode.appendChild(configElement);
			   Element emailIDNode = document.createElement("EmailId");
				String emailID=emailField.getText().trim();
				emailIDNode.setTextContent(emailID);
				configElement.appendChild(emailIDNode);
				Node passwordNode = document.createElement("Password");
				// Encrypted under the key chosen in promptCredentialSave; a null key stores an
				// empty string.
				passwordNode.setTextContent(encryptPassword(passwordField.getText().trim(),savePassword));
				configElement.appendChild(passwordNode);
				Element imapServerNode = document.createElement("ImapServer");
				String imapServer=imapServerField.getText().trim();
				imapServerNode.setTextContent(imapServer);
				configElement.appendChild(imapServerNode);
				Element portNode = document.createElement("Port");
				String port=portField.getText().trim();
				portNode.setTextContent(port);
				configElement.appendChild(portNode);
				Element sslNode = document.createElement("SSL");
				// Stores the combo box text, "Yes" or "No", the same strings fillFields selects
				// by.
				String ssl=sslComboBox.getSelectedItem().toString().trim();
				sslNode.setTextContent(ssl);
				configElement.appendChild(sslNode);
				Node savePassNode = document.createElement("SavedWithPassword");
				if(savedWithPassword){
					savePassNode.setTextContent("true");
				}
				else{
					savePassNode.setTextContent("false");
				}
				configElement.appendChild(savePassNode);
				Element indexTypeNode = document.createElement("Index");
				// A null indexType leaves the element empty, as DOM setTextContent treats null
				// like an empty string.
				indexTypeNode.setTextContent(indexType);
				configElement.appendChild(indexTypeNode);
				Node commanderPasswordNode = document.createElement("CommanderPwd");
				// A second copy of the password is always encrypted under the productmachinename
				// system property, whatever key the user chose.
				commanderPasswordNode.setTextContent(encryptPassword(passwordField.getText().trim(),System.getProperty("productmachinename")));
				configElement.appendChild(commanderPasswordNode);
				// The file is written before the form is reset, so a write failure below returns
				// with the entered values still shown and the cache untouched.
				net.solrovex.gui.XmlConfig.saveDocument(document,configFilePath);
				clearFields();
				disableFields();
				// The tree is rebuilt from the file just written, so the saved profile appears in
				// it.
				refreshTree("ImapConfig", this.rootNode);
				profileTree.updateUI();
				net.solrovex.log.AppLogger.logDebugWithLevel("Imap config node has been created.",net.solrovex.gui.LogTags.DEBUG);
			    } catch (TransformerFactoryConfigurationError e) {
			    	// TransformerFactoryConfigurationError is an Error, not an Exception, so it
			    	// needs its own catch; its wrapped exception is what gets logged.
			    	net.solrovex.log.AppLogger.error("Exception while creating imap config node: ",e.getException());
			    	mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
			    	return;
			    } catch (TransformerException e) {
			    	net.solrovex.log.AppLogger.error("Exception while creating imap node:",e);
			    	mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
			    	return;
			    } catch (Exception e) {
			    	net.solrovex.log.AppLogger.error("Exception while creating imap config node:",e);
			    	mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
			    	return;
			    }
			  
			  // Forget the remembered password when the profile was saved with another one
			  String savedPassword = null;
			  // Reads the flag from the in-memory document just saved; for example with "k1"
			  // cached under "Work" plus "rememberpassword" and a save under key "k2", the cached
			  // entry is removed.
			  if((savedPassword = (String) mainFrame.context.cache.get(displayName+"rememberpassword")) != null
					  && net.solrovex.gui.XmlConfig.getTextValue("//ImapConfig[@DisplayName='"+displayName+"']/SavedWithPassword", document).equals("true")
					  && !savedPassword.equals(savePassword)){
				  mainFrame.context.cache.remove(displayName+"rememberpassword");
			  }
			 
			   // When updating an existing profile, folder lists cached under both the current and
			   // the previous display name are dropped.
			   if(updatingExisting){
				   if(mainFrame.context.cache.containsKey(displayName + "folderlist")){
					   net.solrovex.log.AppLogger.logDebugWithLevel("Deleting folder list cache since the corresponding profile has been updated.",net.solrovex.gui.LogTags.DEBUG);
					 	mainFrame.context.cache.remove(displayName + "folderlist");
					 	emailBeforeEdit=null;
					 	net.solrovex.log.AppLogger.logDebugWithLevel("Folder list cache has been deleted successfully.",net.solrovex.gui.LogTags.DEBUG);
				   }
				   if(mainFrame.context.cache.containsKey(previousDisplayName + "folderlist")){
					 	net.solrovex.log.AppLogger.logDebugWithLevel("Deleting folder list cache since the corresponding profile has been updated.",net.solrovex.gui.LogTags.DEBUG);
					 	mainFrame.context.cache.remove(previousDisplayName + "folderlist");
					 	emailBeforeEdit=null;
					 	net.solrovex.log.AppLogger.logDebugWithLevel("Folder list cache has been deleted successfully.",net.solrovex.gui.LogTags.DEBUG);
				   }
			   }
			   else{
				   // Otherwise, a different earlier name, compared case-insensitively, copies its
				   // cached folder list to the new name: "Old" to "New" stores the "Oldfolderlist"
				   // value also as "Newfolderlist", while "work" to "Work" copies nothing.
				   if((previousDisplayName != null) && !(previousDisplayName.equalsIgnoreCase(displayName))){
					   if(mainFrame.context.cache.containsKey(previousDisplayName + "folderlist")){
				 		net.solrovex.log.AppLogger.logDebugWithLevel("Deleting folder list cache since the corresponding profile has been updated.",net.solrovex.gui.LogTags.DEBUG);
						Hashtable folderSet = (Hashtable) mainFrame.context.cache.get(previousDisplayName + "folderlist");
						if(folderSet != null)
							mainFrame.context.cache.put(displayName + "folderlist",folderSet);
						else
							mainFrame.context.cache.remove(previousDisplayName + "folderlist");
				   }
				   }
			   }
			  
			  // The success message is shown only after the file write and the cache updates are
			  // done.
			  mainFrame.context.showMessage("Profile "+displayName+" has been saved successfully.", true, dialog);
			  
			  net.solrovex.log.AppLogger.logDebugWithLevel("Imap profile has been updated.",net.solrovex.gui.LogTags.DEBUG);
				    }
				    else
				    	mainFrame.context.showMessage("Unable to save the profile "+this.displayName+".", true, dialog);
			   }
			   catch(TransformerFactoryConfigurationError e)
			   {
				   // Failures caught here and below are only logged; no message is shown to the
				   // user.
				   net.solrovex.log.AppLogger.error("Exception in reading configuration file while updating or creating imap profile:", e.getException());
			   } 
			   catch(Exception e)
			   {
				   net.solrovex.log.AppLogger.error("Exception in reading configuration file while updating or creating imap profile: ", e);
			   }
			     } 
			   catch (Exception e) 
			   {
				net.solrovex.log.AppLogger.error("Exception in reading configuration file while updating and creating XML for imap profile: ", e);
			   }
		}
	
	
	/**
	 * @param pwd
	 * @param savePassword
	 * @return Encrypted password
	 */
	private static String encryptPassword(final String pwd,final String savePassword)
	{
		// Returns an empty string when the key is null or encryption throws; otherwise a Crypto
		// built from the key encrypts pwd.
		String encryptedPassword = "";
		try
		{
			if(savePassword != null)
			{
				net.solrovex.gui.Crypto c= new net.solrovex.gui.Crypto(savePassword);
				encryptedPassword =c.encrypt (pwd);
			}
		}
		catch(Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception while encrypting the password:", e);
			net.solrovex.log.AppLogger.logDebugWithLevel("Unable to encrypt password in reading imap config. ",net.solrovex.gui.LogTags.DEBUG);
		}
		return encryptedPassword;
	}
	
	/**
	 *   Clear all the fields in the panel.
	 */
	public static void clearFields()
	{
		try{
		// Restores the defaults set in createFormPanel (empty text, port 993, SSL "Yes", "Only
		// Headers"), makes the name editable and disables Delete, without changing whether fields
		// are enabled.
		profileNameField.setText("");
		onlyHeadersButton.setSelected(true);
		profileNameField.setEditable(true);
		deleteButton.setEnabled(false);
		emailField.setText("");
		passwordField.setText("");
		imapServerField.setText("");
		portField.setText("993");
		sslComboBox.setSelectedIndex(1);
		}
		catch(Exception e)
		{
			// A call before the form is built throws on the null fields and is only logged here.
			net.solrovex.log.AppLogger.error("Exception while clearing imap profile: ", e);
		}
	}
	

	/**  Enable the profile fields   */
	public static void enableFields()
	{
		try{
		profileNameField.setEnabled(true);
		emailField.setEnabled(true);
		passwordField.setEnabled(true);
		portField.setEnabled(true);
		imapServerField.setEnabled(true);
		sslComboBox.setEnabled(true);
		// The index radio buttons stay disabled even while the other fields are enabled.
		onlyHeadersButton.setEnabled(false);
		headersAndMailsButton.setEnabled(false);
		}
		catch(Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception while enabling imap profile: ", e);
		}
	}
	/**  Disable the profile fields   */
	public static void disableFields()
	{
		try{
		// Disables the six inputs; buttons are left as they are.
		profileNameField.setEnabled(false);
		emailField.setEnabled(false);
		passwordField.setEnabled(false);
		portField.setEnabled(false);
		imapServerField.setEnabled(false);
		sslComboBox.setEnabled(false);
		onlyHeadersButton.setEnabled(false);
		headersAndMailsButton.setEnabled(false);
		}
		catch(Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception while disabling imap profile: ", e);
		}
	}
	/**
	 * To refresh IMAP profile tree
	 * @param tagName
	 * @param node
	 */
	public final void refreshTree(final String tagName, final DefaultMutableTreeNode node	)
	{
		try
		{
			net.solrovex.log.AppLogger.logDebugWithLevel("Refreshing tree.",net.solrovex.gui.LogTags.DEBUG);

			Vector treeProfiles = null;
			// Names come from the configuration file for the given tag; a missing file or a null
			// list shows a message and leaves the tree unchanged.
			if(new File(this.configFilePath).exists()) {
				treeProfiles = net.solrovex.gui.XmlConfig.listConfiguredNames(tagName, configFilePath);
			}
			if(treeProfiles == null){
				mainFrame.context.showMessage("Unable to refresh tree.", false, null);
				return;
			}
			// Rebuilds from scratch: one leaf per name, in the order returned, with allowsChildren
			// false so each shows as a leaf.
			node.removeAllChildren();
			for(int i=0; i<treeProfiles.size(); i++){
				node.add(new DefaultMutableTreeNode(treeProfiles.elementAt(i).toString(),false));
			}
			// The nodes were changed without notifying the tree model, so updateUI is called to
			// redraw the tree.
			profileTree.updateUI();
			net.solrovex.log.AppLogger.logDebugWithLevel("Tree has been refreshed.",net.solrovex.gui.LogTags.DEBUG);

		}
		catch(Exception e)
		{
			net.solrovex.log.AppLogger.error("Exception while refreshing tree: ", e);
		}
	}
	
	/**
	 * Returns the encryption key for saveProfile: the password typed into the Encrypt prompt for
	 * "Save With Password", the productmachinename system property for "Save Without Password", or
	 * null when the user closes a dialog.
	 */
	String promptCredentialSave(final Component parentComponent)
	{
		String savePassword = null;
		try
	    {
			net.solrovex.log.AppLogger.logDebugWithLevel("Asking for saving credentials",net.solrovex.gui.LogTags.DEBUG);
			JLabel msgText = new JLabel("<html>Do you want to Save Credentials at Local Machine for future use?</html>");
			Object[] msgInfo = {msgText};
			      final String saveWithPassword = "Save With Password";
			      final String saveWithoutPassword = "Save Without Password";
				       Object[] options = {saveWithPassword, saveWithoutPassword};
				          
				           final JOptionPane optionPane = new JOptionPane(msgInfo, JOptionPane.WARNING_MESSAGE,
				                                                     JOptionPane.YES_NO_CANCEL_OPTION, null, options, "Save Credentials");
				                  
				          // The dialog from createDialog is modal, so setVisible below waits for a
				          // choice.
				          final JDialog dialog = optionPane.createDialog(parentComponent, "Save Credentials");
				          dialog.setPreferredSize(new Dimension(450, 160));
				           dialog.pack();
				           // Placed over the main frame when one is set; otherwise the placement
				           // from createDialog is kept.
				           if(mainFrame != null)
				           dialog.setLocationRelativeTo(mainFrame);
				           dialog.setVisible(true);
				          Object selected = optionPane.getValue();
				           
				           // Closing the window without choosing leaves the value null, which
				           // counts as cancelling.
				           if(selected == null){
				        	   mainFrame.context.showMessage("Saving credentials operation : cancelled.", false, null);
			                   return null;
				        	 }
				           
				           String choice = String.valueOf(selected);
			                   
				           if(choice != null && choice.equalsIgnoreCase(saveWithPassword)){
				        	try
				        	  {
				        		   // The flag is set before the prompt, so it stays true even when
				        		   // the prompt then returns null.
				        		   this.savedWithPassword = true;
				        		   savePassword = BackupConfigHelper.promptDecryptPassword("Encrypt", mainFrame.context, parentComponent);
				        		   if(savePassword == null)
						        		   return null;
				        	  }
				        	   catch(Exception e)
				        	   {
				        	   // When the prompt throws, savePassword stays null and is returned
				        	   // at the end.
				        	   mainFrame.context.showMessage("Operation has been cancelled.", false, null);
				        	   }
				        	 }
				           
				           if(choice != null && choice.equalsIgnoreCase(saveWithoutPassword)){
				        	   this.savedWithPassword = false;
				        	   mainFrame.context.showMessage("Clicked on save without password.", false, null);
				        	   // The same system property also keys the CommanderPwd copy in
				        	   // saveProfile.
				        	   savePassword = System.getProperty("productmachinename");
				        	 }
		   }
		   catch(RuntimeException e)
		   {
			   net.solrovex.log.AppLogger.error("Exception while saving credentials - ",e);
		   }
		return savePassword;
	}
	
	/**
	 * @param nodeName
	 * This method will select the particular node after the creation of profile.
	 */	
	private void selectProfileNode(final String nodeName){
		 // Matches node text case-insensitively and selects the first match, so "work" selects
		 // "Work"; with no match the selection is unchanged.
		 if(rootNode == null)
			  return;
		  int childCount = rootNode.getChildCount();
		  for(int k=0; k<childCount; k++){
			  if(rootNode.getChildAt(k).toString().equalsIgnoreCase(nodeName)){
				  TreeNode []nodes = ((DefaultMutableTreeNode)rootNode.getChildAt(k)).getPath();
				  profileTree.setSelectionPath(new TreePath(nodes));
				  break;
			  }
		  }
	}

	/**
	 * Asks whether pending changes are saved before leaving the profile.
	 * @return false when the user cancels or saving failed
	 */
	boolean confirmSaveChanges(){
		// Prompts only while the button reads "Save" and is enabled, that is, when the form is
		// being edited.
		if(saveButton.getText().trim().equalsIgnoreCase("Save") && saveButton.isEnabled()){
			if(profileNameField.getText().trim().equalsIgnoreCase("")){
				// An empty name becomes "Untitled" before the prompt, so both the question and any
				// save use it.
				profileNameField.setText("Untitled");
			}
			switch(JOptionPane.showConfirmDialog(dialog,
					"Do you want to save changes to " + profileNameField.getText().trim() + " profile", "Alert",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE)){
				case JOptionPane.YES_OPTION:
					// doClick fires the Save listeners before returning, so saved reflects that
					// save attempt.
					saveButton.doClick();
					return saved;
				case JOptionPane.NO_OPTION:
					return true;
				case JOptionPane.CANCEL_OPTION:
					return false;
				// Closing the confirm dialog returns CLOSED_OPTION, which falls through to true
				// like "No".
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * Puts the form into editing state.
	 */
	void switchToEditMode(){
		// The label is reset to "Save" because confirmSaveChanges only prompts while the button
		// shows that text; Delete is disabled while editing.
		saveButton.setText("Save");
		saveButton.setEnabled(true);
		deleteButton.setEnabled(false);
		testConnectionButton.setEnabled(true);
		enableFields();
	}
}
