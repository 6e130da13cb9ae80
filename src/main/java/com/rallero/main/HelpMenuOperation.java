/*
 * Runs help menu actions. showAboutUs builds and shows a modal About dialog whose version text
 * comes from a remote version-check request, falling back to the local version. It passes this
 * object to the link and button listeners. The two open methods post a status message through the
 * AppContext given to setContext and then launch the system browser at a fixed address.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.license.LicenseActivator;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXHyperlink;

/**
 * This Class is used to handle event and operation of help menu components for
 * example About Us etc
 * 
 */
public class HelpMenuOperation
{
	/**
	 * Kept in a field rather than a local so the dialog stays reachable through this object, which
	 * each button listener receives.
	 */
	EscapeDialog aboutDialog = null;
	private URL imageUrl = null;
	AppContext context = null;

	public final void setContext(AppContext c)
	{
		context = c;
	}

	/**
	 * This method is used to handle action for About Us event click
	 * 
	 * @param frame
	 *            : frame object
	 */
	public final void showAboutUs(JFrame frame)
	{
		try
		{
			AppLogger.logDebugWithLevel("RalleRoHelpMenuOperation class:Opening AboutUs dialog", LogTags.DEBUG);
			JLabel label = new JLabel();
			imageUrl = HelpMenuOperation.class.getResource("/images/beyondinboxaboutus.png");
			label.setIcon(new ImageIcon(imageUrl));
			label.setBackground(Color.WHITE);

			aboutDialog = new EscapeDialog(frame, "About Us");
			aboutDialog.setLayout(new BorderLayout());

			Font plainFont = new Font("Arial", Font.PLAIN, 15);

			String myversion = null;

			// get the current version of the application
			String currentVersion = LicenseEntryPoint.getCurrentVersion();

			byte[] bSReturnBytes = null;
			String strReturnValue = null;

			// The query appends the OS name, URL-encoded, to the version after a fixed prefix.
			// With version "1.0" and os.name "A B", it becomes
			// "?myversion=rallero-version1.0&myos=A+B".
			String strVersionParams = "rallero-version" + currentVersion;
			String strOSParams = "&myos=" + URLEncoder.encode(System.getProperty("os.name"));
			String strDataParams = strVersionParams + strOSParams;

			// send version and OS to the server; its answer is shown as the version text,
			// the current version is used when nothing comes back

			bSReturnBytes = EmailUtils
					.downloadBytes(System.getProperty("rallero.versioncheck.url", "http://www.vendor.example/versioncheck.aspx") + "?myversion=" + strDataParams);

			if (bSReturnBytes != null)
			{
				try
				{
					strReturnValue = new String(bSReturnBytes, StandardCharsets.UTF_8);
				}
				catch (NullPointerException npe)
				{
					strReturnValue = null;

				}
			}
			else
			{
				strReturnValue = null;
			}

			// A failed download or an empty reply both fall back to the local version. Any other
			// reply is shown exactly as received.
			if (strReturnValue == null
					|| (strReturnValue != null && strReturnValue.equalsIgnoreCase("")))
			{
				myversion = currentVersion;
			}
			else
			{
				myversion = strReturnValue;
			}

			StyledTextPane version = new StyledTextPane();

			version.setBackground(Color.white);

			version.setOpaque(false);
			version.setAlignmentY(Component.CENTER_ALIGNMENT);
			version.setFont(plainFont);
			version.setMargin(new Insets(10, 10, 10, 10));
			version.setText(""); // to erase the old contents

			version.appendColoredText(myversion, "black");
			String productName = "Beyond Inbox";

			String copyright = "Copyright(c) 2010-2012 Northwind Labs Ltd. All rights reserved. "
					+ productName + " is registered trademarks of ";

			String foreground = "black";

			if (version.getText().trim().equals(""))
			{
				version.appendColoredText(copyright, foreground);
			}
			else
			{
				version.appendColoredText("\n" + copyright, foreground);
			}

			version.appendColoredText("Northwind Labs Ltd.", "blue");
			version.setEditable(false);

			// load website link
			JPanel pnl = new JPanel();
			pnl.setBackground(Color.WHITE);
			Font linkFont = new Font("Arial", Font.PLAIN, 15);
			JLabel website = new JLabel("Website");
			website.setFont(linkFont);
			pnl.add(website);

			JXHyperlink hlbl = new JXHyperlink();
			hlbl.setText("http://www.vendor.example");
			hlbl.setFont(linkFont);
			hlbl.setToolTipText("http://www.vendor.example");
			hlbl.setFocusable(false);
			hlbl.addActionListener(new WebsiteLinkListener(this));

			pnl.add(hlbl);
			JPanel jp = new JPanel(new BorderLayout());
			jp.setBackground(Color.WHITE);

			StyledTextPane text = new StyledTextPane();
			text.setOpaque(false);
			text.setBackground(Color.WHITE);
			text.setMargin(new Insets(10, 10, 10, 10));
			text.setFont(plainFont);
			text.setText(""); // to erase the old contents
			text.appendBoldText("Warning :", Color.red, true);
			text.appendBoldText(" This program is protected by copyrights laws.Unauthorized reproduction or redistribution of this program or any part of it, may result in severe civil and criminal penalties and will be prosecuted to the maximum extent possible under the law.",
					Color.black, false);
			text.setEditable(false);

			JButton buy = new JButton("Buy");
			JButton OK = new JButton("OK");
			buy.setPreferredSize(new Dimension(75, 23));
			OK.setPreferredSize(new Dimension(75, 23));
			buy.addActionListener(new BuyButtonListener(this));

			// The check compares against "Trial" ignoring case, so "trial" also keeps Buy enabled,
			// as does a null edition.
			if (AppConfig.edition != null && !AppConfig.edition.equalsIgnoreCase("Trial"))
			{
				buy.setEnabled(false);
			}
			else
			{
				buy.setEnabled(true);
			}

			OK.addActionListener(new AboutCloseListener(this));

			Box b = Box.createHorizontalBox();
			b.add(Box.createHorizontalGlue());

			b.add(buy);
			b.add(Box.createHorizontalStrut(5));
			b.add(OK);
			b.add(Box.createHorizontalGlue());
			Box b1 = Box.createVerticalBox();
			b1.add(Box.createVerticalStrut(10));
			b1.add(text);

			Box b2 = Box.createVerticalBox();
			b2.add(Box.createVerticalStrut(5));
			b2.add(b);
			b2.add(Box.createVerticalStrut(5));

			Box b3 = Box.createVerticalBox();
			b3.add(Box.createVerticalGlue());
			b3.add(pnl);
			b3.add(Box.createVerticalGlue());

			jp.add(b1, BorderLayout.NORTH);
			jp.add(b2, BorderLayout.SOUTH);

			JPanel jpanel = new JPanel(new BorderLayout());
			jpanel.setBackground(Color.WHITE);
			jpanel.add(version, BorderLayout.NORTH);
			jpanel.add(b3, BorderLayout.CENTER);
			jpanel.add(jp, BorderLayout.SOUTH);

			JPanel pln = new JPanel(new BorderLayout());
			pln.setBackground(Color.WHITE);
			pln.add(label);

			// set split pane within AboutMe panle
			JPanel aboutMeContents = new JPanel();
			aboutMeContents.setLayout(new BorderLayout());
			aboutMeContents.setBackground(Color.WHITE);
			// The image sits on the left and the text column on the right. A zero divider size and
			// a null border make the split invisible and fixed.
			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setBackground(aboutMeContents.getBackground());
			splitPane.setLeftComponent(pln);
			splitPane.setRightComponent(jpanel);
			splitPane.setBorder(null);
			splitPane.setDividerSize(0);
			aboutMeContents.add(splitPane);
			aboutDialog.add(aboutMeContents);
			aboutDialog.setPreferredSize(new Dimension(600, 400));
			aboutDialog.setModal(true);
			aboutDialog.pack();

			// Centering uses the packed width and height, so it must follow pack(). Before that,
			// both are zero.
			Point topLeft = LicenseActivator.getCenteredLocation(aboutDialog.getWidth(), aboutDialog.getHeight());
			aboutDialog.setLocation(topLeft);
			aboutDialog.setResizable(false);
			// The dialog is modal, so this call blocks until it is closed, and the exit log line
			// runs only afterwards.
			aboutDialog.setVisible(true);
			AppLogger.logDebugWithLevel("RalleRoHelpMenuOperation class:Exit from  event AboutUs", LogTags.DEBUG);
		}
		catch (RuntimeException e)
		{
			AppLogger.error("RalleRoHelpMenuOperation Class : Exception in event AboutUs :", e);
		}
	}

	/**
	 * This method is used to open hyperlink from AboutUs option
	 */
	public final void openAboutUsLink()
	{
		try
		{
			// setContext must have been called first. Otherwise this dereference throws, the catch
			// logs it, and the browser is never opened.
			context.context.showMessage("Clicked on link to know About Us. ", false, null);
			BareBonesBrowserLaunch.openURL("http://www.vendor.example");
		}
		catch (Exception e)
		{
			AppLogger.error("Exception caught while opening hyperlink from About Us option :", e);
		}

	}
	
	/**
	 * This method is used to open purchase activation history page of RalleRo
	 */
	public final void openPurchaseActivation()
	{
		try
		{
			// Takes the same path as openAboutUsLink, but opens the accounts page.
			context.context.showMessage("Clicked on Purchase Activation Event. ", false, null);
			BareBonesBrowserLaunch.openURL("https://accounts.vendor.example/");
		}
		catch (Exception e)
		{
			AppLogger.error("Exception caught while purchase activation history Page :", e);
		}

	}
}
