/*
 * Shows a status message in one of three places: as the newest entry of a combo box used as a
 * status bar, on standard output when no combo box was given, or in a modal dialog with a
 * scrolling read-only text area. Failures while changing the combo box are logged through
 * AppLogger, index errors at debug level and other runtime errors at error level.
 */
package net.solrovex.log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A utility class to display messages in the status bar, which is a ComboBox.
 * If no ComboBox is available, the messages are written with System.out.println.
 */
public final class StatusDisplay {
	/**
	 * Stays null with the no-argument constructor, which sends messages that are not shown in a
	 * dialog to System.out.
	 */
	private JComboBox comboBox = null;
	
	
	public StatusDisplay() {
		
	}
	public StatusDisplay(JComboBox statusCombo) {
		this.comboBox = statusCombo;
	}

	/**
	 * Null text does nothing; the text-area flag wins over the combo box, so a dialog appears even
	 * when a combo box is set.
	 */
	public final void show(String _text, boolean _isOutputTextArea,Window window) {
		if (_text != null) {
			if (_isOutputTextArea) {
				showInTextArea(_text, window);
			} else {
				if (comboBox != null) {
					insertMessage(_text);
				}else{
					// write messages as System.out.println
					System.out.println(_text);
				}
			}
		}
	}
	
	private void showInTextArea(String text , Window window){
		JTextArea txtaOut = new JTextArea();
		txtaOut.setText(text);
		txtaOut.setLineWrap(true);
		txtaOut.setBackground(Color.WHITE);
		txtaOut.setForeground(Color.BLUE);
		txtaOut.setFont(new Font("Arial", Font.BOLD, 12));
		txtaOut.setEditable(false);

		JScrollPane scpOut = new JScrollPane(txtaOut);
		scpOut.setPreferredSize(new Dimension(600, 70));

		JOptionPane.showMessageDialog(window, scpOut);
	}

	private void insertMessage(String text) {
		try {
			if (comboBox != null) {

				// keep at most 10 messages, dropping the oldest
				if (comboBox.getItemCount() >= 10) {
					try {
						// The newest message sits at index 0, so the last index holds the oldest;
						// at 10 items one is removed before the insert, keeping the count at 10.
						comboBox.removeItemAt(comboBox.getItemCount() - 1);

					} catch (ArrayIndexOutOfBoundsException ex) {
						AppLogger.debug("Exception while inserting in statusbar"
								+ ex.getMessage());
					} catch (Exception ex) {
						AppLogger.error("Exception while inserting in statusbar"
								+ ex.getMessage(), ex);
					}
				}
				try {
					comboBox.insertItemAt(text, 0);
					
				} catch (ArrayIndexOutOfBoundsException ex) {
					AppLogger.debug("Exception while inserting in status combo box"
							+ ex.getMessage());
				} catch (RuntimeException ex) {
					AppLogger.error("Message not added in status Bar "
							+ ex.getMessage(), ex);
				}

				// Selects the message just inserted so the status bar shows it.
				comboBox.setSelectedIndex(0);

			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			AppLogger.debug("Exception caught while setting status bar message "
					+ ex.getMessage());
		} catch (RuntimeException ex) {
			AppLogger.error("Exception caught while setting status bar message "
					+ ex.getMessage(), ex);
		}
	}
}
