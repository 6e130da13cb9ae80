package net.solrovex.gui;

import java.awt.Component;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import net.solrovex.log.AppLogger;
import net.solrovex.log.StatusDisplay;

/**
 * The status sink of a window: messages go to the status combo box (or to the console when there is
 * none, as for the Commander), and the busy indicator shows that a task is running.
 */
public class AppContext2
{
	/** The one shared table of session values (login details, folder lists, remembered passwords...). */
	public static Hashtable cache = new Hashtable();

	private StatusDisplay display = null;
	private JProgressBar busyBar = null;

	/** Console mode: messages are written to System.out. */
	public AppContext2()
	{
		this.display = new StatusDisplay();
	}

	public AppContext2(JComboBox statusCombo, JProgressBar busyBar)
	{
		this.display = new StatusDisplay(statusCombo);
		this.busyBar = busyBar;
	}

	/**
	 * Logs the message and shows it in the status bar, or in a text box over the given window when
	 * asDialog is true.
	 */
	public void showMessage(String message, boolean asDialog, Object parent)
	{
		Window window = null;
		if (parent instanceof Window)
		{
			window = (Window) parent;
		}
		else if (parent instanceof Component)
		{
			window = SwingUtilities.getWindowAncestor((Component) parent);
		}
		AppLogger.info(message);
		display.show(message, asDialog, window);
	}

	public void setBusy(boolean busy)
	{
		if (busyBar != null)
		{
			busyBar.setIndeterminate(busy);
			busyBar.setVisible(busy);
		}
	}

	/** Called with false when a running operation has stopped or failed. */
	public void setRunning(boolean running)
	{
		setBusy(running);
	}
}
