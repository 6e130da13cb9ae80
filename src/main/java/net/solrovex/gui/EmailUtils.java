package net.solrovex.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.solrovex.log.AppLogger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;

/** Static Swing, HTTP and text helpers shared by the windows and tasks. */
public final class EmailUtils
{
	/** The choice made in the last yes/no dialog (set by DialogConfirmListener and DialogCancelListener). */
	public static boolean confirmed;

	private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+\\.[a-z]+");

	private EmailUtils()
	{
	}

	public static boolean isValidEmail(String email)
	{
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}

	/** The window that holds the component, or the component itself when it is a window. */
	public static Window getParentWindow(Component component)
	{
		while (component != null && !(component instanceof Window))
		{
			component = component.getParent();
		}
		return (Window) component;
	}

	public static String getStackTrace(Throwable e)
	{
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		return text.toString();
	}

	/**
	 * HTTP GET of the URL through the proxy saved in /root/ProxySetting of RalleRo.xml.
	 * @return the body, or null when the request failed
	 */
	public static byte[] downloadBytes(String url)
	{
		GetMethod get = null;
		try
		{
			HttpClient client = new HttpClient();
			File config = new File(System.getProperty("product.home") + File.separator + "config" + File.separator + "RalleRo.xml");
			Hashtable proxy = config.exists() ? XmlConfig.readValues(config, new String[] { "AutoDetect", "Host", "Port",
					"Authentication", "UserName", "Password", "Domain" }) : null;
			String host = proxy == null ? null : (String) proxy.get("Host");
			if (host != null && !host.equals("") && !"true".equalsIgnoreCase((String) proxy.get("AutoDetect")))
			{
				client.getHostConfiguration().setProxy(host, Integer.parseInt((String) proxy.get("Port")));
				if ("true".equalsIgnoreCase((String) proxy.get("Authentication")))
				{
					String password = new Crypto(System.getProperty(PropertyKeys.cryptoKeyProperty())).decrypt((String) proxy.get("Password"));
					client.getState().setProxyCredentials(AuthScope.ANY,
							new NTCredentials((String) proxy.get("UserName"), password, host, (String) proxy.get("Domain")));
				}
			}
			get = new GetMethod(url);
			if (client.executeMethod(get) != HttpStatus.SC_OK)
			{
				AppLogger.debugIfEnabled("Download of " + url + " answered " + get.getStatusLine(), LogTags.DEBUG);
				return null;
			}
			return get.getResponseBody();
		}
		catch (Exception e)
		{
			AppLogger.debugIfEnabled("Unable to download " + url + " : " + e, LogTags.DEBUG);
			return null;
		}
		finally
		{
			if (get != null)
			{
				get.releaseConnection();
			}
		}
	}

	/** Removes all rows of a table whose model is a DefaultTableModel. */
	public static void clearTable(JTable table)
	{
		clearAll((DefaultTableModel) table.getModel());
	}

	public static void clearAll(DefaultTableModel model)
	{
		model.setRowCount(0);
	}

	/*
	 * As the Copy/Move window calls them: collapseColumn for every column first, then expandColumn or
	 * setColumnWidth for each column the listing shows (they open it again).
	 */
	public static void expandColumn(JTable table, int column)
	{
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setMaxWidth(Integer.MAX_VALUE);
		tableColumn.setMinWidth(15);
		tableColumn.setPreferredWidth(75);
	}

	public static void collapseColumn(JTable table, int column)
	{
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setMinWidth(0);
		tableColumn.setMaxWidth(0);
		tableColumn.setPreferredWidth(0);
	}

	public static void setColumnWidth(JTable table, int column, int width)
	{
		table.getColumnModel().getColumn(column).setMaxWidth(Integer.MAX_VALUE);
		table.getColumnModel().getColumn(column).setPreferredWidth(width);
	}

	/** A duration in milliseconds as hh:mm:ss.SSS (the Time Taken column of the backup report). */
	public static String formatDuration(double millis)
	{
		long time = (long) millis;
		return String.format("%02d:%02d:%02d.%03d", time / 3600000, time / 60000 % 60, time / 1000 % 60, time % 1000);
	}

	/** A unique internal key for a display name: its letters and digits and the current time. */
	public static String generateKey(String displayName)
	{
		return displayName.replaceAll("\\W", "") + System.currentTimeMillis();
	}

	public static void setPanelSize(JComponent panel, Dimension size)
	{
		panel.setPreferredSize(size);
		panel.setMinimumSize(size);
		panel.setMaximumSize(size);
	}

	/** Shows a modal message over the owner dialog, closed by its OK button. */
	public static void showDialog(JDialog owner, String message, String title)
	{
		JDialog dialog = new JDialog(owner, title, true);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new DisposeDialogListener(dialog));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		JLabel label = new JLabel("<html>" + message + "</html>");
		label.setPreferredSize(new Dimension(420, 100));
		dialog.getContentPane().add(label, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
