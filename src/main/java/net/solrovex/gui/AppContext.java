package net.solrovex.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The main window: a frame whose content goes to the centre, with the status bar (status messages
 * and busy indicator) at its bottom.
 */
public class AppContext extends JFrame
{
	private static final long serialVersionUID = 1L;

	/** The dialog hidden by "Run In Background", shown again when the frame is de-iconified. */
	private static JDialog hiddenDialog = null;
	/** The frame state before "Run In Background" iconified it. */
	private static int previousState = NORMAL;

	/** The status sink of this window. */
	public AppContext2 context = null;

	public AppContext()
	{
		JComboBox statusCombo = new JComboBox();
		statusCombo.setEditable(false);
		JProgressBar busyBar = new JProgressBar();
		busyBar.setPreferredSize(new Dimension(120, 18));
		busyBar.setVisible(false);
		JPanel statusBar = new JPanel(new BorderLayout());
		statusBar.add(statusCombo, BorderLayout.CENTER);
		statusBar.add(busyBar, BorderLayout.EAST);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		this.context = new AppContext2(statusCombo, busyBar);
	}

	public static void setHiddenDialog(JDialog dialog)
	{
		hiddenDialog = dialog;
	}

	public static JDialog getHiddenDialog()
	{
		return hiddenDialog;
	}

	public static void setPreviousState(int state)
	{
		previousState = state;
	}

	public static int getPreviousState()
	{
		return previousState;
	}
}
