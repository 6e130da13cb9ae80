package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.rallero.main.TestSupport.waitUntil;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import net.solrovex.gui.AppContext;
import net.solrovex.transfer.FileDropHandler;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;

/**
 * The Advanced Backup/Restore window (MainDownloadPanel) of the running main window,
 * quick-connected to alice's profile on GreenMail: the listing of a message without Message-ID or From, download
 * of the selected messages and of a folder (EML files checked by EmlValidator, none twice), restore by dropping
 * EML files (closed once restored), the attachment icon of the Show Attachment preference, a wrong password.
 */
class AdvancedPanelTest
{
	@TempDir
	static Path home;
	static GreenMail mail;
	static AppContext frame;
	static MainDownloadPanel panel;

	@BeforeAll
	static void connectAdvancedPanel() throws Exception
	{
		mail = TestSupport.startWindowTest(home);
		mail.setUser("carol@localhost", "carol@localhost", "not-the-saved-one");
		Date received = new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
		for (String subject : new String[] { "Inbox 1", "Inbox 2", "Inbox 3" })
		{
			TestSupport.deliver(mail, "alice@localhost", "INBOX", subject, received);
		}
		TestSupport.deliver(mail, "alice@localhost", "Work", "Work 1", received);
		TestSupport.deliver(mail, "alice@localhost", "Work", "Work 2", received);
		TestSupport.deliver(mail, "alice@localhost", "Restored", "Kept", received);
		TestSupport.deliver(mail, "alice@localhost", "Attached", "Plain", received);
		MimeMessage attached = new MimeMessage(Session.getInstance(new Properties()));
		attached.setFrom(new InternetAddress("bob@localhost"));
		attached.setSubject("With file");
		MimeBodyPart file = new MimeBodyPart();
		file.setText("the file");
		file.setFileName("notes.txt");
		file.setDisposition(Part.ATTACHMENT);
		attached.setContent(new MimeMultipart(file));
		attached.saveChanges();
		mail.getManagers().getImapHostManager().getFolder(mail.getManagers().getUserManager().getUser("alice@localhost"), "Attached")
				.appendMessage(attached, new Flags(), received);
		MimeMessage bare = new MimeMessage(Session.getInstance(new Properties()))
		{
			protected void updateMessageID()
			{
			}
		};
		bare.setSubject("No Message-ID, no From");
		bare.setText("bare");
		bare.saveChanges();
		mail.getManagers().getImapHostManager().createMailbox(mail.getManagers().getUserManager().getUser("alice@localhost"), "Bare")
				.appendMessage(bare, new Flags(), received);
		TestSupport.addImapProfile("Alice", "alice@localhost");
		TestSupport.addImapProfile("Carol", "carol@localhost");
		new Thread(MainFrame::start).start();
		TestSupport.click(TestSupport.waitForWindowWith(DataPathPanel.class), "OK");
		frame = (AppContext) TestSupport.waitForWindowWith(BackupHomePanel.class);
		SwingUtilities.invokeAndWait(((AbstractButton) TestSupport.find(frame, c -> c instanceof AbstractButton
				&& "Click here to Backup/Restore email".equals(((AbstractButton) c).getToolTipText())))::doClick);
		panel = (MainDownloadPanel) TestSupport.find(frame, MainDownloadPanel.class::isInstance);
		quickConnect("Alice");
		waitUntil(() -> link("Work") != null && "Work (2)".equals(link("Work").getText()) && "INBOX (3)".equals(link("INBOX").getText()));
	}

	@AfterAll
	static void close()
	{
		if (panel != null)
		{
			panel.releaseResources();
			frame.dispose();
		}
		if (mail != null)
		{
			mail.stop();
		}
	}

	@Test
	void downloadsTheSelectedMessagesToEmlFiles() throws Exception
	{
		showFolder("INBOX", 3);
		SwingUtilities.invokeAndWait(() -> panel.messageTable.setRowSelectionInterval(0, 1));
		SwingUtilities.invokeAndWait(panel.downloadSelectedButton::doClick);
		assertEquals(2, finish().totalSuccess);
		File[] files = home.resolve("RalleRo/Data/alice@localhost/INBOX").toFile().listFiles();
		assertEquals(2, files.length);
		String both = Files.readString(files[0].toPath()) + Files.readString(files[1].toPath());
		assertTrue(both.contains("Subject: Inbox 3") && both.contains("Subject: Inbox 2"), both);
	}

	@Test
	void aMessageWithoutMessageIdOrSenderIsListed() throws Exception
	{
		showFolder("Bare", 1);
		assertEquals("", panel.messageTableModel.getValueAt(0, 2));
		assertEquals("No Message-ID, no From", panel.messageTableModel.getValueAt(0, 4));
		// it can't be looked up by its Message-ID: counted as failed, and the download ends
		SwingUtilities.invokeAndWait(() -> panel.messageTable.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(panel.downloadSelectedButton::doClick);
		assertEquals(1, finish().totalFailed);
	}

	@Test
	void downloadsAFolderAndSkipsTheFilesAlreadyThereTheSecondTime() throws Exception
	{
		showFolder("Work", 2);
		for (int run = 1; run <= 2; run++)
		{
			SwingUtilities.invokeAndWait(panel.downloadAllButton::doClick);
			// the folder shown is ticked in the Download Folder(s) dialog
			Window folders = TestSupport.waitForWindow(w -> w instanceof java.awt.Dialog && "Download Folder(s)".equals(((java.awt.Dialog) w).getTitle()));
			TestSupport.clickLater(folders, " Download ");
			Window confirm = TestSupport.waitForWindow(w -> w != folders && w instanceof java.awt.Dialog
					&& "Download Folder(s)".equals(((java.awt.Dialog) w).getTitle()));
			// shown from a task thread: once its tree lock is free the option pane's "shown" reset is queued before the click
			synchronized (confirm.getTreeLock())
			{
				TestSupport.clickLater(confirm, "Yes");
			}
			ImapDownloader session = finish();
			assertEquals(run == 1 ? 2 : 0, session.totalSuccess);
			assertEquals(run == 1 ? 0 : 2, session.totalIdentical);
			assertEquals(2, home.resolve("RalleRo/Data/alice@localhost/Work").toFile().list().length);
		}
	}

	@Test
	void restoresADroppedEmlFileIntoTheFolderShown() throws Exception
	{
		showFolder("Restored", 1);
		// dropped from the file manager, then as a serialized hashtable of files (the handler's hashtable flavor alone)
		for (int run = 1; run <= 2; run++)
		{
			MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
			message.setSubject("Restored from disk " + run);
			message.setText("kept on disk");
			message.saveChanges();
			File eml = home.resolve("restored" + run + ".eml").toFile();
			try (OutputStream out = Files.newOutputStream(eml.toPath()))
			{
				message.writeTo(out);
			}
			if (run == 1)
			{
				drop(DataFlavor.javaFileListFlavor, List.of(eml));
			}
			else
			{
				drop(FileDropHandler.hashtableFlavor, new Hashtable<>(Map.of("NativeFileList", new File[] { eml })));
			}
			assertEquals(1, finish().totalSuccess);
			List<StoredMessage> restored = mail.getManagers().getImapHostManager()
					.getFolder(mail.getManagers().getUserManager().getUser("alice@localhost"), "Restored").getMessages();
			assertEquals(1 + run, restored.size());
			assertEquals("Restored from disk " + run, restored.get(run).getMimeMessage().getSubject());
			for (File fd : new File("/proc/self/fd").listFiles())
			{
				assertFalse(eml.getCanonicalPath().equals(fd.getCanonicalPath()), "the restored file is still open");
			}
		}
	}

	@Test
	void aFileThatIsNotAMessageIsReportedAndSkipped() throws Exception
	{
		showFolder("INBOX", 3);
		File junk = Files.writeString(home.resolve("junk.eml"), "this is no mail message").toFile();
		drop(DataFlavor.javaFileListFlavor, List.of(junk));
		ImapDownloader session = panel.imapSession;
		waitUntil(() -> !session.taskQueue.isRunning("Restore") && session.progressDialog.stopButton != null);
		// the only failure is instant and may come before the dialog is built (its count is then not shown): stop it
		SwingUtilities.invokeAndWait(session.progressDialog::stopProcess);
		waitUntilClosed(session.progressDialog);
		assertEquals(1, session.totalFailed);
		assertEquals(3, mail.getManagers().getImapHostManager().getInbox(mail.getManagers().getUserManager().getUser("alice@localhost")).getMessageCount());
	}

	@Test
	void theAttachmentIconFollowsTheShowAttachmentPreference() throws Exception
	{
		for (boolean shown : new boolean[] { true, false })
		{
			Window preferences = TestSupport.openFromFileMenu(((BackupHomePanel) TestSupport.find(frame, BackupHomePanel.class::isInstance)).owner, "Preferences");
			JCheckBox showAttachment = (JCheckBox) TestSupport.find(preferences, c -> c instanceof JCheckBox && "Show Attachment".equals(((JCheckBox) c).getText()));
			SwingUtilities.invokeAndWait(() -> showAttachment.setSelected(shown));
			TestSupport.click(preferences, "Save");
			showFolder("Work", 2);
			showFolder("Attached", 2);
			for (int row = 0; row < 2; row++)
			{
				boolean withFile = "With file".equals(panel.messageTableModel.getValueAt(row, 4));
				assertEquals(shown && withFile, panel.messageTableModel.getValueAt(row, 1) instanceof Icon, "row " + row);
			}
		}
	}

	@Test
	void aWrongPasswordEndsInTheCodesMessageAndKeepsTheConnectedAccount() throws Exception
	{
		quickConnect("Carol");
		JComboBox<?> status = (JComboBox<?>) TestSupport.find(frame, JComboBox.class::isInstance);
		waitUntil(() -> "Connection failed for the profile Carol.".equals(status.getSelectedItem()));
		assertEquals("Quick Connect (Alice)", panel.quickConnectButton.getText());
		assertTrue(panel.imapSession.openFolder("INBOX"));
		panel.imapSession.closeFolder();
	}

	/** Chooses the profile in the quick connect menu. */
	private static void quickConnect(String profile) throws Exception
	{
		SwingUtilities.invokeAndWait(panel::buildQuickConnectMenu);
		JMenuItem item = (JMenuItem) TestSupport.find(panel.quickConnectMenu, c -> c instanceof JMenuItem && profile.equals(((JMenuItem) c).getText()));
		SwingUtilities.invokeAndWait(item::doClick);
	}

	private static JXHyperlink link(String folder)
	{
		return (JXHyperlink) panel.folderLinks.get(folder);
	}

	/** Clicks the folder's link, unless it is shown, and waits for the end of the listing of its messages. */
	private static void showFolder(String folder, int messages) throws Exception
	{
		if (!folder.equals(panel.currentFolder))
		{
			SwingUtilities.invokeAndWait(link(folder)::doClick);
		}
		waitUntil(() -> folder.equals(panel.currentFolder) && !panel.imapSession.taskQueue.isRunning("Listing")
				&& panel.messageTableModel.getRowCount() == messages && folder.equals(panel.messageTableModel.getValueAt(0, 6)));
	}

	/** Drops the data on the message table in the one flavor given, as from the file manager. */
	private static void drop(DataFlavor only, Object data) throws Exception
	{
		Transferable files = new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] { only };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return only.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor)
			{
				return data;
			}
		};
		SwingUtilities.invokeAndWait(() -> panel.messageTable.getTransferHandler().importData(new TransferHandler.TransferSupport(panel.messageTable, files)));
	}

	/** Waits until the shown progress dialog of the panel's session says Close, closes it, and returns the session. */
	private static ImapDownloader finish() throws Exception
	{
		waitUntil(() -> panel.imapSession.progressDialog != null && panel.imapSession.progressDialog.dialog != null
				&& panel.imapSession.progressDialog.dialog.isShowing() && "Close".equals(panel.imapSession.progressDialog.stopButton.getText()));
		ProgressBarDialog dialog = panel.imapSession.progressDialog;
		SwingUtilities.invokeAndWait(dialog.stopButton::doClick);
		waitUntilClosed(dialog);
		return panel.imapSession;
	}

	/** The dialog's task ends once it is gone: a new dialog is shown only then. */
	private static void waitUntilClosed(ProgressBarDialog dialog) throws InterruptedException
	{
		waitUntil(() -> !dialog.dialog.isShowing() && !panel.imapSession.taskQueue.isRunning("ShowProgressDialog"));
	}
}
