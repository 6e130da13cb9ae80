package com.rallero.main;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.solrovex.gui.AppContext;
import net.solrovex.log.AppLogger;
import net.solrovex.gui.LogTags;

/**
 * <b>Name:</b> AlertMessageDialog.<br>
 * <b>Type:</b> JDialog.<br>
 * This class is to print the Alert message.
 *
 * @see AbortButtonListener
 * @see IgnoreButtonListener
 * @see IgnorePermanentlyListener
 * @see AlertWindowListener
 */
public final class AlertMessageDialog
{
	/**This is the primary Dialog GUI container.*/
	JDialog dialog = null;
	
	/**abortButton of AlertMessageDialog*/
	JButton abortButton = null;
	
	/**Buttton for ignoring the message.*/
	private JButton ignoreButton = null;
	
	/**button for ignore the errror permanently.*/
	private JButton ignorePermanentlyButton = null;
	
	/**Owner frame of the dialog. */
	AppContext owner = null;
	
	/** title of AlertMessageDialog */
	private String title = null;
	
	/**Pane of AlertMessageDialog*/
	private StyledTextPane messagePane = null;
	
	/**messageText of AlertMessageDialog*/
	private JTextArea messageText = null;
	
	/**true when the error has been ignored permanently*/
	boolean ignored = false;
	
	/**mode of AlertMessageDialog*/
	private String mode = null;
	
	/**
	 * Constructor of AlertMessageDialog class.
	 */
	public AlertMessageDialog()
	{
		this.messagePane = new StyledTextPane();
		this.messageText = new JTextArea();		
	}//end constructor.
	
	public final void setMode(String mode)
	{
	  this.mode = mode;
	}
	
	/**
	 * This method is for designing of AlertMessageDialog.
	 *
	 * @param errorText Name of error Message.
	 * 
	 */
	public final boolean showAlert(String errorText)
	{
		try
		{	
			AppLogger.logDebugWithLevel(" Initialization GUI of Alert message." , LogTags.DEBUG) ;				
			this.dialog = new JDialog(this.owner);			
			this.title = "Alert Message";
			this.dialog.setTitle(this.title);
			this.dialog.setResizable(true);
			this.dialog.setPreferredSize(new Dimension(600, 250));
			this.dialog.setMinimumSize(new Dimension(500,200));
			this.dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);			
			this.abortButton = new JButton("Abort");
			this.ignoreButton = new JButton("Ignore");
			this.ignorePermanentlyButton = new JButton("Ignore Permanently");
			JPanel alertActionPanel = null;
			JScrollPane spane = null;
			// create the primary panel use in dialog.
			JPanel messagePanel = new JPanel(new GridBagLayout());
			this.messageText.setAutoscrolls(false);
			this.messageText.setEditable(false);
			this.messageText.setBackground(abortButton.getBackground());
			this.messageText.setPreferredSize(new Dimension(500,50));
			this.messageText.setMinimumSize(new Dimension(50,40));
			this.messageText.setBorder(null);
			this.messageText.setLineWrap(true);
			this.messageText.setWrapStyleWord(true);
			GridBagConstraints c = null;
			
			this.messageText.setText("The current running process is being stopped due to following error occourred."+
					"We dont want your account to be locked/blocked by the server for sending this type of request.");
			
			this.messageText.setFont(new Font(this.messagePane.getFont().getFontName(),Font.PLAIN,12));
			
			c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;		
			c.weightx = 1.0;
			c.weighty = 1.0;		
			c.gridwidth = GridBagConstraints.REMAINDER;	
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(5,5,5,5);
			messagePanel.add(this.messageText, c);
			this.messagePane.setEditable(false);
			this.messagePane.setAutoscrolls(true);
			this.messagePane.setBackground(abortButton.getBackground());
			this.messagePane.setPreferredSize(new Dimension(500,150));
			this.messagePane.setMinimumSize(new Dimension(50,100));		
			this.messagePane.appendColoredText(errorText, "black");
			String errorCode = this.messagePane.getText().trim();		
			c=new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(5,5,5,5);
			spane = new JScrollPane(this.messagePane);
			spane.setBorder(BorderFactory.createTitledBorder("Error"));
			spane.setPreferredSize(new Dimension(500,140));
			spane.setMinimumSize(new Dimension(50,90));
			spane.setBackground(this.abortButton.getBackground());
			messagePanel.add(spane, c);
			//create alert action panel.
			alertActionPanel = new JPanel(new GridBagLayout());
			c.fill=GridBagConstraints.NONE;
			c.weightx=0.0;
			c.weighty=0.0;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(5,5,5,5);			
			alertActionPanel.add(this.abortButton, c);
			alertActionPanel.add(this.ignoreButton, c);
			alertActionPanel.add(this.ignorePermanentlyButton, c);
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=1.0;
			messagePanel.add(alertActionPanel, c);		
			this.abortButton.addActionListener(new AbortButtonListener(this));
			this.ignoreButton.addActionListener(new IgnoreButtonListener(this));
			this.ignorePermanentlyButton.addActionListener(new IgnorePermanentlyListener(this,errorCode));
			this.dialog.add(messagePanel);
			this.dialog.pack();
			this.dialog.setLocationRelativeTo(this.dialog.getOwner());
			this.dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.dialog.addWindowListener(new AlertWindowListener(this));
			this.dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			if(this.mode.equalsIgnoreCase("Abort")){
				ignoreButton.setVisible(false);				
				ignorePermanentlyButton.setVisible(false);
				this.abortButton.setText("Ok");
			}
			this.dialog.setVisible(true);
			return ignored;			
		}
		catch(Exception e)
		{
			AppLogger.error("Exception while showing Alert message. - ",e);
		}//end of catch.
		return false;
	} //end of method showAlert.
}//end of class.
