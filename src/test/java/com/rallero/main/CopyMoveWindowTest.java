package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.rallero.main.TestSupport.waitUntil;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.XmlConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;

/**
 * The Copy/Move window opened from the home card of the running main window, against GreenMail with
 * alice and bob: each side connects to an IMAP profile or the local file system; copy and move run in the
 * window's own tasks and end in its progress dialog.
 */
class CopyMoveWindowTest
{
	@TempDir
	static Path home;

	static GreenMail mail;

	static AppContext frame;

	CopyMovePanel panel;

	@BeforeAll
	static void startWindow() throws Exception
	{
		mail = TestSupport.startWindowTest(home);
		mail.setUser("carol@localhost", "carol@localhost", "other");
		TestSupport.addImapProfile("alice", "alice@localhost");
		TestSupport.addImapProfile("bob", "bob@localhost");
		// saved with "secret", while carol's password is "other"
		TestSupport.addImapProfile("carol", "carol@localhost");
		Date old = new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
		TestSupport.deliver(mail, "alice@localhost", "INBOX", "first", old);
		TestSupport.deliver(mail, "alice@localhost", "INBOX", "second", old);
		TestSupport.deliver(mail, "alice@localhost", "Projects", "plan", old);
		TestSupport.deliver(mail, "alice@localhost", "Restored", "kept", old);
		TestSupport.deliver(mail, "bob@localhost", "INBOX", "hello", old);
		TestSupport.deliver(mail, "bob@localhost", "Archive", "old report", old);
		Thread start = new Thread(MainFrame::start);
		start.start();
		// the data-path prompt of the first start (no Welcome: profiles exist)
		TestSupport.click(TestSupport.waitForWindowWith(DataPathPanel.class), "OK");
		start.join(20000);
		frame = ((BackupHomePanel) TestSupport.find(TestSupport.waitForWindowWith(BackupHomePanel.class), BackupHomePanel.class::isInstance)).owner.frame;
	}

	@AfterAll
	static void stop()
	{
		if (frame != null)
		{
			frame.dispose();
		}
		if (mail != null)
		{
			mail.stop();
		}
	}

	/** Copy/Move on the home card. */
	@BeforeEach
	void open() throws Exception
	{
		BackupHomePanel homeCard = (BackupHomePanel) TestSupport.find(frame, BackupHomePanel.class::isInstance);
		SwingUtilities.invokeAndWait(homeCard.copyMoveButton::doClick);
		panel = homeCard.copyMoveView;
		assertTrue(panel.leftTable.isShowing());
	}

	/** The window's close button: back to the home card. */
	@AfterEach
	void close() throws Exception
	{
		if (!panel.leftTable.isShowing())
		{
			return;
		}
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(TestSupport.find(frame, BackupHomePanel.class::isInstance).isShowing());
	}

	@Test
	void connectBothSidesListsTheFoldersAndLogOutDisconnects() throws Exception
	{
		choose(panel.leftProfileCombo, "alice", panel.leftBusyState);
		choose(panel.rightProfileCombo, "bob", panel.rightBusyState);
		assertEquals("[INBOX, Projects, Restored]", names(panel.leftTable));
		assertEquals("[Name, Total Messages]", shown(panel.leftTable));
		assertEquals(2, panel.leftTable.getValueAt(0, 1));
		assertEquals("[Archive, INBOX]", names(panel.rightTable));
		assertEquals("Log Out", panel.rightLogInButton.getToolTipText());

		SwingUtilities.invokeAndWait(panel.rightLogInButton::doClick);
		waitUntil(() -> !panel.rightBusyState.isBusy() && panel.rightImapFolder == null);
		assertEquals("Select Source", panel.rightProfileCombo.getSelectedItem());
		assertEquals("Log In", panel.rightLogInButton.getToolTipText());
		assertEquals(0, panel.rightTable.getRowCount());
	}

	@Test
	void copyTheCheckedMessagesLeftToRight() throws Exception
	{
		choose(panel.leftProfileCombo, "alice", panel.leftBusyState);
		choose(panel.rightProfileCombo, "bob", panel.rightBusyState);
		openFolder(panel.leftTable, "INBOX", panel.leftBusyState);
		openFolder(panel.rightTable, "INBOX", panel.rightBusyState);
		assertEquals(2, panel.leftTable.getRowCount());
		assertEquals("[From, Subject, Date, ]", shown(panel.leftTable));
		// check all = every row selected (Ctrl+A), which is what the copy takes
		SwingUtilities.invokeAndWait(() -> panel.leftTable.getActionMap().get("selectAll")
				.actionPerformed(new ActionEvent(panel.leftTable, ActionEvent.ACTION_PERFORMED, "selectAll")));

		SwingUtilities.invokeAndWait(panel.copyToRightButton::doClick);
		closeProgressDialog();
		assertEquals("[first, hello, second]", subjects("bob@localhost", "INBOX"));
		assertEquals("[first, second]", subjects("alice@localhost", "INBOX"));
	}

	@Test
	void moveAFolderRightToLeft() throws Exception
	{
		choose(panel.leftProfileCombo, "alice", panel.leftBusyState);
		choose(panel.rightProfileCombo, "bob", panel.rightBusyState);
		select(panel.rightTable, "Archive");
		select(panel.leftTable, "Projects");

		SwingUtilities.invokeLater(panel.moveToLeftButton::doClick);
		TestSupport.click(TestSupport.waitForWindow(w -> w instanceof JDialog && "Move operarion".equals(((JDialog) w).getTitle())), "Yes");
		TestSupport.click(TestSupport.waitForWindow(w -> w instanceof JDialog && "Copy/Move".equals(((JDialog) w).getTitle())), "Yes");
		closeProgressDialog();
		assertEquals("[old report, plan]", subjects("alice@localhost", "Projects"));
		// the source message is flagged deleted (the code expunges on imap.gmx.com only)
		assertEquals("[]", subjects("bob@localhost", "Archive"));
	}

	@Test
	void aCopyOfAFolderGoneFromTheServerSaysItHasStopped() throws Exception
	{
		TestSupport.deliver(mail, "alice@localhost", "Gone", "lost", new Date());
		choose(panel.leftProfileCombo, "alice", panel.leftBusyState);
		refreshLeft();
		choose(panel.rightProfileCombo, "bob", panel.rightBusyState);
		select(panel.leftTable, "Gone");
		select(panel.rightTable, "INBOX");
		// another mail client deletes the folder after the listing
		mail.getManagers().getImapHostManager().deleteMailbox(mail.getManagers().getUserManager().getUser("alice@localhost"), "Gone");

		SwingUtilities.invokeLater(panel.copyToRightButton::doClick);
		TestSupport.click(TestSupport.waitForWindow(w -> w instanceof JDialog && "Copy operarion".equals(((JDialog) w).getTitle())), "Yes");
		TestSupport.click(TestSupport.waitForText("Copy operation has stopped because of an error"), "OK");
		waitUntil(() -> !panel.leftBusyState.isBusy());
		// the session's folder list of alice without it again
		refreshLeft();
	}

	private void refreshLeft() throws Exception
	{
		SwingUtilities.invokeAndWait(panel.leftRefreshButton::doClick);
		waitUntil(() -> !panel.leftBusyState.isBusy());
	}

	@Test
	void restoreLocalEmlFilesToImap() throws Exception
	{
		Files.createDirectories(home.resolve("RalleRo"));
		MimeMessage eml = new MimeMessage(Session.getInstance(new Properties()));
		eml.setFrom(new InternetAddress("carol@localhost"));
		eml.setRecipients(Message.RecipientType.TO, "alice@localhost");
		eml.setSubject("from disk");
		eml.setText("Saved before.");
		eml.saveChanges();
		try (OutputStream out = Files.newOutputStream(home.resolve("RalleRo/saved.eml")))
		{
			eml.writeTo(out);
		}
		choose(panel.leftProfileCombo, "alice", panel.leftBusyState);
		// the right side lists <DownloadPath>/RalleRo
		choose(panel.rightProfileCombo, "Local File System", panel.rightBusyState);
		assertEquals("[saved.eml]", names(panel.rightTable));
		assertEquals("[Name, From, Subject, Size, Email Date]", shown(panel.rightTable));
		assertEquals("Restore", panel.copyToLeftButton.getToolTipText());
		select(panel.leftTable, "Restored");
		SwingUtilities.invokeAndWait(() -> panel.rightTable.selectAll());

		SwingUtilities.invokeAndWait(panel.copyToLeftButton::doClick);
		closeProgressDialog();
		assertEquals("[from disk, kept]", subjects("alice@localhost", "Restored"));
	}

	@Test
	void withNoDataPathTheLocalSidesListTheUserHome() throws Exception
	{
		String dataPath = TestSupport.config("/root/DownloadPath");
		XmlConfig.setNodeValue("/root/DownloadPath", "", XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
		Files.createDirectories(home.resolve("MailKeeper/older"));
		try
		{
			choose(panel.leftProfileCombo, "Local File System", panel.leftBusyState);
			choose(panel.rightProfileCombo, "Local File System", panel.rightBusyState);
			assertEquals(new File(AppConfig.userHome, "MailKeeper").getCanonicalPath(), panel.leftPathField.getText());
			assertEquals("[older]", names(panel.leftTable));
			assertEquals(new File(AppConfig.userHome, "RalleRo").getCanonicalPath(), panel.rightPathField.getText());
		}
		finally
		{
			XmlConfig.setNodeValue("/root/DownloadPath", dataPath, XmlConfig.loadDocument(AppConfig.configFilePath), AppConfig.configFilePath);
		}
	}

	@Test
	void aWrongPasswordEndsInConnectionFailed() throws Exception
	{
		choose(panel.leftProfileCombo, "carol", panel.leftBusyState);
		TestSupport.waitForText("Connection failed, Try again");
		assertEquals("Log In", panel.leftLogInButton.getToolTipText());
		assertTrue(panel.leftProfileCombo.isEnabled());
		assertEquals(0, panel.leftTable.getRowCount());
	}

	@Test
	void imapToLocalIsRefusedAndClosingDisconnectsTheImapSide() throws Exception
	{
		choose(panel.rightProfileCombo, "bob", panel.rightBusyState);
		choose(panel.leftProfileCombo, "Local File System", panel.leftBusyState);
		// only local → IMAP (Restore) is offered
		assertFalse(panel.copyToLeftButton.isEnabled());
		assertFalse(panel.moveToLeftButton.isEnabled());
		assertFalse(panel.moveToRightButton.isEnabled());
		assertTrue(panel.copyToRightButton.isEnabled());
		assertEquals("Restore", panel.copyToRightButton.getToolTipText());

		ImapDownloader right = panel.rightImapFolder;
		close();
		assertFalse(right.openFolder("INBOX"));
		open();
	}

	private static void choose(JComboBox combo, String item, TaskQueue side) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
		waitUntil(() -> !side.isBusy());
	}

	/** A double click on the row of that name, then the listing it starts. */
	private static void openFolder(JTable table, String name, TaskQueue side) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			Rectangle cell = table.getCellRect(row(table, name), 0, false);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
					cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		waitUntil(() -> !side.isBusy() && table.getRowCount() > 0 && "email".equals(table.getValueAt(0, 9)));
	}

	private static void select(JTable table, String name) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(table, name), row(table, name)));
	}

	private static int row(JTable table, String name)
	{
		for (int i = 0; i < table.getRowCount(); i++)
		{
			if (name.equals(table.getValueAt(i, 0)))
			{
				return i;
			}
		}
		throw new AssertionError("no row " + name + " in " + names(table));
	}

	private static String names(JTable table)
	{
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			names.add(table.getValueAt(i, 0));
		}
		return names.toString();
	}

	/** The headers of the columns the listing shows, once the table has laid out the widths its task set. */
	private static String shown(JTable table) throws Exception
	{
		// the task sets the widths off the event thread and revalidates: the table lays them out on it
		SwingUtilities.invokeAndWait(() -> { });
		waitUntil(table::isValid, "the table laid out");
		List<Object> headers = new ArrayList<>();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			if (table.getColumnModel().getColumn(i).getWidth() > 0)
			{
				headers.add(table.getColumnModel().getColumn(i).getHeaderValue());
			}
		}
		return headers.toString();
	}

	/** The progress dialog of a copy, move or restore, closed once it has finished. */
	private static void closeProgressDialog() throws Exception
	{
		Window[] done = new Window[1];
		waitUntil(() ->
		{
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && TestSupport.find(w, c -> c instanceof AbstractButton && "Run In Background".equals(((AbstractButton) c).getText())) != null
						&& TestSupport.find(w, c -> c instanceof AbstractButton && "Close".equals(((AbstractButton) c).getText())) != null)
				{
					done[0] = w;
				}
			}
			return done[0] != null;
		});
		TestSupport.click(done[0], "Close");
	}

	/** Subjects of the messages not flagged deleted, sorted. */
	private static String subjects(String user, String folder) throws Exception
	{
		MailFolder box = mail.getManagers().getImapHostManager().getFolder(mail.getManagers().getUserManager().getUser(user), folder);
		List<String> subjects = new ArrayList<>();
		for (StoredMessage m : box.getMessages())
		{
			if (!m.isSet(Flags.Flag.DELETED))
			{
				subjects.add(m.getMimeMessage().getSubject());
			}
		}
		return subjects.stream().sorted().collect(Collectors.toList()).toString();
	}
}
