/*
 * Builds the content of the retry dialog shown when a running process stops on an error. A
 * GridBagLayout stacks three rows: an explanatory message, the error text with a remaining-time
 * label, and a row holding a New Window link, a Run In Background button and an Abort button. The
 * panel's size comes from the length of the error text. The owning dialog updates the countdown
 * through setRemainingTime. handleClick hides the dialog and iconifies the parent frame, which
 * must be set first through setParentFrame.
 */
package com.rallero.main;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXHyperlink;

public final class RetryMessagePanel
  extends JPanel
{
  boolean aborted = false;
  /**
   * parentFrame stays null until setParentFrame is called, and while it is null handleClick does
   * nothing.
   */
  JButton abortButton; AppContext parentFrame = null;
  private JXHyperlink newWindowLink; private JScrollPane errorScrollPane; private JScrollPane messageScrollPane; private JTextPane messageText; private JLabel remainingTimeLabel; private Button runInBackgroundButton; private JPanel buttonPanel; private JPanel topPanel; private JPanel messagePanel;
  private JPanel errorPanel;
  private JTextPane errorText;
  
  public void setParentFrame(AppContext parentFrame) {
    this.parentFrame = parentFrame;
  }
  
  public RetryMessagePanel(String error)
  {
    this.topPanel = new JPanel();
    this.messagePanel = new JPanel();
    this.messageScrollPane = new JScrollPane();
    this.messageText = new JTextPane();
    this.errorPanel = new JPanel();
    this.remainingTimeLabel = new JLabel();
    this.errorScrollPane = new JScrollPane();
    this.errorText = new JTextPane();
    this.buttonPanel = new JPanel();
    this.newWindowLink = new JXHyperlink();
    
    this.abortButton = new JButton();
    this.runInBackgroundButton = new Button();
    
    // Preferred 500x250; the explicit setSize at the end of the constructor overrides the current
    // size but not these hints.
    setMinimumSize(new Dimension(400, 175));
    setPreferredSize(new Dimension(500, 250));
    setLayout(new GridBagLayout());
    
    this.topPanel.setMinimumSize(new Dimension(500, 80));
    this.topPanel.setPreferredSize(new Dimension(500, 80));
    this.topPanel.setLayout(new GridBagLayout());
    
    // Row 0: the message text inside a titled scroll pane, nested in messagePanel and topPanel.
    this.messagePanel.setLayout(new GridBagLayout());
    
    this.messageScrollPane.setBorder(BorderFactory.createTitledBorder("Retry Action Message"));
    
    // The gray background makes the read-only text blend with the panel.
    this.messageText.setBackground(new Color(212, 208, 200));
    
    this.messageText.setBorder(null);
    this.messageText.setEditable(false);
    this.messageText.setText("The current running process is being stopped due to following error occoured.Beyond Inbox will restart the entire Backup process after predefined time. If you don't want to restart the process, Click on Abort.");
    
    this.messageText.setMinimumSize(new Dimension(500, 100));
    this.messageText.setPreferredSize(new Dimension(500, 100));
    this.messageScrollPane.setViewportView(this.messageText);
    
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.messagePanel.add(this.messageScrollPane, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.topPanel.add(this.messagePanel, gridBagConstraints);
    
    // Row 0 gets horizontal weight only, so extra height goes to the error row.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    add(this.topPanel, gridBagConstraints);
    
    // Row 1: the error scroll pane on top and the remaining-time label below it, both inside
    // errorPanel.
    this.errorPanel.setLayout(new GridBagLayout());
    
    this.remainingTimeLabel.setText("Remaining Time");
    // Minimum, preferred and maximum are all 74x23, so the label's own size is fixed.
    this.remainingTimeLabel.setMaximumSize(new Dimension(74, 23));
    this.remainingTimeLabel.setMinimumSize(new Dimension(74, 23));
    this.remainingTimeLabel.setPreferredSize(new Dimension(74, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    this.errorPanel.add(this.remainingTimeLabel, gridBagConstraints);
    
    this.errorScrollPane.setBorder(BorderFactory.createTitledBorder("Error "));
    
    this.errorText.setBackground(new Color(212, 208, 200));
    this.errorText.setMinimumSize(new Dimension(550, 50));
    this.errorText.setPreferredSize(new Dimension(560, 50));
    this.errorScrollPane.setViewportView(this.errorText);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0D;
    this.errorPanel.add(this.errorScrollPane, gridBagConstraints);
    
    // weighty 1.0 makes the error row take any extra vertical space.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(0, 0, 1, 0);
    add(this.errorPanel, gridBagConstraints);
    
    // Row 2: link in column 0, Run In Background in column 1, Abort in column 2; the link's
    // weightx 1.0 pushes both buttons to the right.
    this.buttonPanel.setLayout(new GridBagLayout());
    
    this.newWindowLink.setText("New Window");
    this.newWindowLink.setActionCommand("New");
    // Each of the link and the Abort button ends up with two action listeners; the second ones are
    // added at the end of the constructor.
    this.newWindowLink.addActionListener(new EmptyActionListener2(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    this.buttonPanel.add(this.newWindowLink, gridBagConstraints);
    
    this.abortButton.setText("Abort");
    this.abortButton.addActionListener(new RetryPanelNoOpListener(this));
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 6);
    this.buttonPanel.add(this.abortButton, gridBagConstraints);
    
    // runInBackgroundButton is an AWT Button, so it takes setLabel and a font instead of Swing
    // text settings.
    this.runInBackgroundButton.setActionCommand("Run In Background");
    this.runInBackgroundButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
    this.runInBackgroundButton.setLabel("Run In Background");
    this.runInBackgroundButton.addActionListener(new RetryClickDelegate(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    this.buttonPanel.add(this.runInBackgroundButton, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(0, 0, 5, 1);
    add(this.buttonPanel, gridBagConstraints);
    
    // These sizes are set after the button is added; the layout reads them on its next validation.
    this.runInBackgroundButton.setMaximumSize(new Dimension(110, 23));
    this.runInBackgroundButton.setPreferredSize(new Dimension(100, 23));
    this.runInBackgroundButton.setMinimumSize(new Dimension(100, 23));
    
    try
    {
      // Panel height follows the length of the error text, in fixed steps.
      int messageSize = error.length();
      // E.g. 120 characters give len 3 and height 105, which becomes 150; 10 characters give 35,
      // raised to 100; 400 characters give 315, capped at 250. Only 100, 150 or 250 reach setSize.
      int len = messageSize / 50 + 1;
      if (len < 1) {
        len = 1;
      }
      int height = len * 35;
      if (height > 250) {
        height = 250;
      } else if (height < 100) {
        height = 100;
      } else if (height > 100) {
        height = 150;
      }
      // 110 pixels are added for the message and button rows, so the panel is 210, 260 or 360
      // pixels tall.
      setSize(500, height + 110);
    } catch (Throwable e) {
      AppLogger.error("Exception while calculating the errot text size", e);
    }
    try
    {
      AppLogger.logDebugWithLevel("Setting Component values for Retry Message Dialog.", LogTags.DEBUG);
      // This text replaces the one set when the message pane was first configured.
      this.messageText.setText("The current running process is being stopped due to following error occoured.Beyond Inbox will restart the current process after predefined time. If you don't want to restart the process, Click on Abort.");
      
      this.messageText.setAutoscrolls(true);
      this.messageText.setEditable(false);
      
      // The error is shown in red and cannot be edited.
      this.errorText.setText(error);
      this.errorText.setForeground(Color.red);
      this.errorText.setAutoscrolls(true);
      this.errorText.setEditable(false);
      AppLogger.logDebugWithLevel("Setting Component values for Retry Message Dialog has been completed.", LogTags.DEBUG);
    }
    catch (Exception e) {
      AppLogger.error("Exception caught while Setting Component values for Retry Message Dialog.", e);
    }
    
    this.newWindowLink.addActionListener(
      new StartNewWindowListener2(this));
    this.abortButton.addActionListener(new AbortRetryListener(this));
  }
  
  /**
   * The label shows the given string as is; callers do any formatting.
   */
  public void setRemainingTime(String remainingTimeStr)
  {
    this.remainingTimeLabel.setText(remainingTimeStr);
  }
  
  // Hides the retry dialog and minimizes the main frame.
  void handleClick(ActionEvent event)
  {
    try
    {
      AppLogger.logDebugWithLevel("Clicked on Run in background button", LogTags.DEBUG);
      JDialog dialog;
      // The nearest window above the buttons is cast to JDialog; if it is not a JDialog the cast
      // throws and the catch logs it. The dialog and the frame's current state are stored in
      // AppContext before the frame is iconified.
      if ((this.parentFrame != null) && ((dialog = (JDialog)EmailUtils.getParentWindow(this.abortButton.getParent())) != null))
      {
        AppContext.setHiddenDialog(dialog);
        dialog.setVisible(false);
        AppContext.setPreviousState(this.parentFrame.getExtendedState());
        this.parentFrame.setExtendedState(Frame.ICONIFIED);
      }
    }
    catch (Exception e)
    {
      AppLogger.error("Exception caught while clicking on Run In Background button of Retry Message Dialog.", e);
    }
  }
}
