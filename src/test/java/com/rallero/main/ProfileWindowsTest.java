package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.rallero.main.TestSupport.config;
import static com.rallero.main.TestSupport.waitUntil;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.solrovex.gui.Crypto;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;

/**
 * The IMAP and SMTP profile windows (jobs 10, 11), opened from the File menu of the running main window and
 * used through their buttons and tree, against GreenMail; a profile saved with a password refuses a wrong one.
 */
class ProfileWindowsTest
{
	@TempDir
	static Path home;

	static GreenMail mail;
	static MainFrame window;

	@BeforeAll
	static void startMainWindow() throws Exception
	{
		mail = TestSupport.startWindowTest(home);
		window = TestSupport.startMainWindow();
	}

	@AfterAll
	static void stop()
	{
		for (Window w : Window.getWindows())
		{
			w.dispose();
		}
		if (mail != null)
		{
			mail.stop();
		}
	}

	@Test
	void imapProfileIsSavedEncryptedReadBackDecryptedAndDeleted() throws Exception
	{
		Window dialog = TestSupport.openFromFileMenu(window, "Add/Manage IMAP Profile");
		saveNewImapProfile(dialog, "Alice", "Save Without Password");
		TestSupport.click(TestSupport.waitForText("Profile alice has been saved successfully."), "OK");

		String stored = config("//ImapConfig[@DisplayName='alice']/Password");
		assertNotEquals("secret", stored);
		assertEquals("secret", new Crypto("testhost").decrypt(stored));
		JTree tree = (JTree) TestSupport.find(dialog, JTree.class::isInstance);
		clickNode(tree, "alice");
		waitUntil(() -> "secret".equals(ImapProfilePanel.passwordField.getText()));
		assertEquals("alice@localhost", ImapProfilePanel.emailField.getText());
		assertEquals("Edit", ImapProfilePanel.saveButton.getText());

		deleteProfile(dialog, tree, "alice");
		assertEquals("", config("//ImapConfig[@DisplayName='alice']/EmailId"));
		assertFalse(BackupConfigHelper.imapProfiles.containsKey("alice"));
		TestSupport.click(dialog, "Close");
	}

	@Test
	void aProfileSavedWithAPasswordIsNotOpenedWithAWrongOne() throws Exception
	{
		Window dialog = TestSupport.openFromFileMenu(window, "Add/Manage IMAP Profile");
		saveNewImapProfile(dialog, "Carol", "Save With Password");
		enterPassword("Encrypt", "userkey");
		TestSupport.click(TestSupport.waitForText("Profile carol has been saved successfully."), "OK");

		JTree tree = (JTree) TestSupport.find(dialog, JTree.class::isInstance);
		clickNode(tree, "carol");
		enterPassword("Password of the profile carol", "wrongkey");
		TestSupport.click(TestSupport.waitForText("Unable to decrypt the password of the profile carol. Enter the right password."), "OK");
		waitUntil(() -> "carol".equals(ImapProfilePanel.profileNameField.getText()));
		assertEquals("", ImapProfilePanel.passwordField.getText());

		deleteProfile(dialog, tree, "carol");
		TestSupport.click(dialog, "Close");
	}

	@Test
	void imapTestConnectionRightAndWrongPasswordAndABlankNameIsRefused() throws Exception
	{
		Window dialog = TestSupport.openFromFileMenu(window, "Add/Manage IMAP Profile");
		TestSupport.click(dialog, "New");
		TestSupport.clickLater(dialog, "Save");
		TestSupport.click(TestSupport.waitForText("Profile name can not be blank."), "OK");

		fillImap("Bob", "secret");
		TestSupport.clickLater(dialog, "Test Connection");
		TestSupport.click(TestSupport.waitForText("Connection Tested Successfully."), "OK");
		SwingUtilities.invokeAndWait(() -> ImapProfilePanel.passwordField.setText("wrong"));
		TestSupport.clickLater(dialog, "Test Connection");
		TestSupport.click(TestSupport.waitForText("Authentication Failed: Invalid credentials."), "OK");

		// closing with unsaved changes asks first
		TestSupport.clickLater(dialog, "Close");
		TestSupport.click(TestSupport.waitForText("Do you want to save changes to Bob profile"), "No");
		waitUntil(() -> !dialog.isShowing());
		assertEquals("", config("//ImapConfig[@DisplayName='bob']/EmailId"));
	}

	@Test
	void smtpProfileIsSavedListedAnInvalidAddressRefusedAndDeleted() throws Exception
	{
		Window dialog = TestSupport.openFromFileMenu(window, "SMTP Server Profile");
		TestSupport.click(dialog, "New");
		SwingUtilities.invokeAndWait(() -> {
			SmtpConfigPanel.profileName.setText("Report");
			SmtpConfigPanel.serverName.setText("localhost");
			SmtpConfigPanel.from.setText("alice@localhost.com");
			SmtpConfigPanel.password.setText("secret");
			SmtpConfigPanel.toEmail.setText("bob");
			SmtpConfigPanel.port.setText("3025");
		});
		TestSupport.clickLater(dialog, "Save");
		TestSupport.click(TestSupport.waitForText("Enter valid email ID in To field."), "OK");
		SwingUtilities.invokeAndWait(() -> SmtpConfigPanel.toEmail.setText("bob@localhost.com"));
		TestSupport.clickLater(dialog, "Save");
		TestSupport.click(TestSupport.waitForText("Profile report has been saved successfully."), "OK");
		assertEquals("bob@localhost.com", config("//SMTPServerConfig[@DisplayName='report']/To"));
		assertEquals("secret", new Crypto("testhost").decrypt(config("//SMTPServerConfig[@DisplayName='report']/Password")));

		JTree tree = (JTree) TestSupport.find(dialog, JTree.class::isInstance);
		clickNode(tree, "report");
		waitUntil(() -> "secret".equals(SmtpConfigPanel.password.getText()));
		// a rename that is not confirmed leaves the profile under its name
		SwingUtilities.invokeAndWait(() -> SmtpConfigPanel.profileName.setText("Report2"));
		TestSupport.clickLater(dialog, "Save");
		TestSupport.click(TestSupport.waitForText("Do you want to update report2 profile?"), "No");
		waitUntil(() -> BackupConfigHelper.smtpProfiles.containsKey("report"));

		clickNode(tree, "report");
		waitUntil(() -> "report".equals(SmtpConfigPanel.profileName.getText()));
		TestSupport.clickLater(dialog, "Delete");
		TestSupport.click(TestSupport.waitForText("Are you sure, you want to delete report profile"), "Yes");
		waitUntil(() -> ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildCount() == 0);
		assertEquals("", config("//SMTPServerConfig[@DisplayName='report']/To"));
		assertFalse(BackupConfigHelper.smtpProfiles.containsKey("report"));
		TestSupport.click(dialog, "Close");
	}

	/** GreenMail's IMAP for alice, no SSL. */
	private static void fillImap(String name, String password) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			ImapProfilePanel.profileNameField.setText(name);
			ImapProfilePanel.emailField.setText("alice@localhost");
			ImapProfilePanel.passwordField.setText(password);
			ImapProfilePanel.imapServerField.setText("localhost");
			ImapProfilePanel.portField.setText("3143");
			ImapProfilePanel.sslComboBox.setSelectedItem("No");
		});
	}

	/** New, the form filled for alice on GreenMail, Save, and the given answer to "Save Credentials". */
	private static void saveNewImapProfile(Window dialog, String name, String credentials) throws Exception
	{
		TestSupport.click(dialog, "New");
		fillImap(name, "secret");
		TestSupport.clickLater(dialog, "Save");
		TestSupport.click(TestSupport.waitForText("Do you want to Save Credentials"), credentials);
	}

	/** Deletes the selected profile, the only one in the tree. */
	private static void deleteProfile(Window dialog, JTree tree, String name) throws Exception
	{
		TestSupport.clickLater(dialog, "Delete");
		TestSupport.click(TestSupport.waitForText("Are you sure, you want to delete " + name + " profile"), "Yes");
		waitUntil(() -> ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildCount() == 0);
	}

	/** Types the password into the password dialog of that title and clicks OK. */
	private static void enterPassword(String title, String password) throws Exception
	{
		Window prompt = TestSupport.waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
		SwingUtilities.invokeAndWait(() -> ((JPasswordField) TestSupport.find(prompt, JPasswordField.class::isInstance)).setText(password));
		TestSupport.click(prompt, "OK");
	}

	/** Selects and clicks the profile in the tree, as the user does. */
	private static void clickNode(JTree tree, String name)
	{
		SwingUtilities.invokeLater(() -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++)
			{
				if (name.equals(root.getChildAt(i).toString()))
				{
					TreePath path = new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath());
					tree.setSelectionPath(path);
					Rectangle r = tree.getPathBounds(path);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
				}
			}
		});
	}
}
