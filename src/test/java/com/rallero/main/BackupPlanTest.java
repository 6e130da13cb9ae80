package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.rallero.main.TestSupport.waitUntil;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.XmlConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.icegreen.greenmail.util.GreenMail;

/**
 * In the running main window, one after the other on one plan: Backup on the home card (manage, run,
 * run again, full run in the background), errors during a run (the shipped Ask rules, Ignore, Ask/Abort, with GreenMail
 * stopped in the middle of a folder),
 * Tools > Error-Action and Tools > Backup Report; the progress dialog's failed report.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BackupPlanTest
{
	@TempDir
	static Path home;

	static GreenMail mail;

	static AppContext frame;

	@BeforeAll
	static void startMainWindow() throws Exception
	{
		mail = TestSupport.startWindowTest(home);
		TestSupport.addImapProfile("alice", "alice@localhost");
		deliverMail("recent", 1, 10);
		TestSupport.deliver(mail, "alice@localhost", "Work", "work", daysAgo(10));
		// behind 13 empty months: a run from the beginning reaches it in its last, long term
		TestSupport.deliver(mail, "alice@localhost", "INBOX", "old", daysAgo(1000));
		new Thread(MainFrame::start).start();
		TestSupport.click(TestSupport.waitForWindowWith(DataPathPanel.class), "OK");
		frame = (AppContext) TestSupport.waitForWindowWith(BackupHomePanel.class);
	}

	@AfterAll
	static void stop() throws Exception
	{
		for (Window window : Window.getWindows())
		{
			window.dispose();
		}
		if (mail != null)
		{
			mail.stop();
		}
		// the rules live in a path fixed at class loading: leave none behind for the next test class
		Files.writeString(Paths.get(AppConfig.errorActionFilePath), "<root><Errors/></root>");
		AppConfig.errorActions.clear();
		AppConfig.mailDelayMillis = 100;
	}

	@Test
	@Order(1)
	void newPlanIsRefusedWithoutNameOrFolderThenSavedAndListed() throws Exception
	{
		Window planWindow = openPlanWindow();
		clickTip(planWindow, "Click here to create or update Pre-saved backup plan");
		Window manageWindow = TestSupport.waitForWindowWith(ManageBackupPlanPanel.class);
		ManageBackupPlanPanel manage = (ManageBackupPlanPanel) TestSupport.find(manageWindow, ManageBackupPlanPanel.class::isInstance);
		TestSupport.click(manageWindow, "New");
		TestSupport.clickLater(manageWindow, "Save");
		TestSupport.click(TestSupport.waitForText("Backup Plan name cannot be left blank."), "OK");

		SwingUtilities.invokeAndWait(() -> manage.txtPlanName.setText("Daily"));
		TestSupport.click(manageWindow, "Connect");
		waitUntil(() -> manage.tableModel.getRowCount() == 2, "the folders of alice");
		TestSupport.clickLater(manageWindow, "Save");
		TestSupport.click(TestSupport.waitForText("Select at least one folder to create backup plan."), "OK");

		TestSupport.click(manageWindow, "All");
		// an unreadable configuration: the plan is not saved and stays in the fields
		Path configFile = Paths.get(AppConfig.configFilePath);
		byte[] saved = Files.readAllBytes(configFile);
		Files.writeString(configFile, "<root>");
		TestSupport.clickLater(manageWindow, "Save");
		TestSupport.click(TestSupport.waitForText("Profile Daily could not be saved in the configuration."), "OK");
		Files.write(configFile, saved);
		assertEquals("Daily", manage.txtPlanName.getText());
		TestSupport.clickLater(manageWindow, "Save");
		TestSupport.click(TestSupport.waitForText("Profile Daily has been saved successfully."), "OK");
		// picked from the tree and edited: Yes when New asks saves the plan, then a new one can be entered
		SwingUtilities.invokeAndWait(() ->
		{
			TreePath daily = new TreePath(((DefaultMutableTreeNode) manage.rootNode.getChildAt(0)).getPath());
			manage.planTree.setSelectionPath(daily);
			Rectangle row = manage.planTree.getPathBounds(daily);
			manage.planTree.dispatchEvent(new MouseEvent(manage.planTree, MouseEvent.MOUSE_CLICKED, 0, 0, row.x + 1, row.y + 1, 1, false));
		});
		TestSupport.click(manageWindow, "Edit");
		TestSupport.clickLater(manageWindow, "New");
		TestSupport.click(TestSupport.waitForWindow(w -> isDialog(w, "Save Changes")), "Yes");
		TestSupport.click(TestSupport.waitForText("Profile Daily has been saved successfully."), "OK");
		waitUntil(() -> manage.txtPlanName.isEnabled() && !manage.btnNew.isEnabled(), "a new plan to enter");
		Document config = XmlConfig.loadDocument(AppConfig.configFilePath);
		assertEquals("aliceId", XmlConfig.getTextValue("//BackupPlan[@DisplayName='Daily']/ImapProfile", config));
		assertEquals(2, XmlConfig.selectNodes(config, "//BackupPlan[@DisplayName='Daily']/Folders/Folder").getLength());
		assertEquals(home.toFile().getCanonicalPath(), XmlConfig.getTextValue("//BackupPlan[@DisplayName='Daily']/TargetPath", config));
		assertEquals("Daily", manage.rootNode.getChildAt(0).toString());

		TestSupport.click(manageWindow, "Close");
		JComboBox plans = (JComboBox) TestSupport.find(planWindow, JComboBox.class::isInstance);
		waitUntil(() -> plans.getItemCount() == 1, "the plan listed");
		assertEquals("Daily", plans.getItemAt(0));
		TestSupport.click(planWindow, "Close");
	}

	@Test
	@Order(2)
	void runWritesEmlFilesReportAndStateThenASecondRunTakesOnlyNewMail() throws Exception
	{
		runPlan(false);
		assertEquals(3, emlFiles().size());
		assertEquals("Completed", planValue("BackupStatus"));
		// backed up till the end of last month, where the engine's month terms of the next run stop
		Date today = new Date();
		assertEquals(new Date(today.getYear(), today.getMonth(), 1).getTime() - 1, Long.parseLong(planValue("BackupTillDate")));
		// a completed run leaves no resume point
		assertEquals(0, XmlConfig.selectNodes(XmlConfig.loadDocument(AppConfig.downloadTempPath), "//ProfileName").getLength());
		int items = reportItems().getLength();
		assertTrue(items > 0);

		// arrived after the first run
		deliverMail("new", 1, 0);
		runPlan(false);
		assertEquals(4, emlFiles().size());
		int success = 0;
		NodeList report = reportItems();
		for (int i = items; i < report.getLength(); i++)
		{
			success += Integer.parseInt(((Element) report.item(i)).getAttribute("Success"));
		}
		assertEquals(1, success);
	}

	@Test
	@Order(3)
	void fullRunAfterResettingTheHistoryBacksUpEverythingAgainInTheBackground() throws Exception
	{
		for (Path eml : emlFiles())
		{
			Files.delete(eml);
		}
		// 2 s after each message: the run is still going once its first months are done
		AppConfig.mailDelayMillis = 2000;
		Window progress = startRun(true);
		waitUntil(() -> emlFiles().size() == 3, "three messages saved");
		AbstractButton background = button(progress, "Run In Background");
		assertTrue(background.isVisible());
		SwingUtilities.invokeAndWait(background::doClick);
		assertEquals(JFrame.ICONIFIED, frame.getExtendedState());
		waitUntil(() -> button(progress, "Show Report").isVisible(), "the end of the run");
		assertFalse(background.isVisible());
		assertEquals(4, emlFiles().size());
		assertEquals("Completed", planValue("BackupStatus"));
		TestSupport.click(progress, "Close");
		SwingUtilities.invokeAndWait(() -> frame.setExtendedState(JFrame.NORMAL));
		AppConfig.mailDelayMillis = 100;
	}

	@Test
	@Order(4)
	void aLostConnectionAsksOnTheShippedRulesThenTheRunEndsInterruptedAndTheNextRunResumes() throws Exception
	{
		String rules = Files.readString(Paths.get(AppConfig.errorActionFilePath));
		for (String error : new String[] { "javax.mail.FolderClosedException", "javax.mail.StoreClosedException" })
		{
			assertTrue(rules.contains("<Error Action=\"AskForAction\" Time=\"0\">" + error + "</Error>"), rules);
		}
		String till = planValue("BackupTillDate");
		int before = emlFiles().size();
		Window progress = failInTheMiddleOfARun("lost");
		// Ignore goes on with the next message, which fails and asks again
		Window alert = TestSupport.waitForWindow(w -> isDialog(w, "Alert Message"));
		TestSupport.click(alert, "Ignore");
		Window again = TestSupport.waitForWindow(w -> w != alert && isDialog(w, "Alert Message"));
		String error = ((javax.swing.text.JTextComponent) TestSupport.find(again, StyledTextPane.class::isInstance)).getText().trim();
		TestSupport.click(again, "Ignore Permanently");
		assertTrue(Files.readString(Paths.get(AppConfig.errorActionFilePath)).contains("<Error Action=\"Ignore\" Time=\"0\">" + error + "</Error>"), error);
		waitUntil(() -> TestSupport.find(progress, c -> c instanceof JLabel && "Interrupted".equals(((JLabel) c).getText())) != null
				&& button(progress, "Close") != null, "the run interrupted");
		assertEquals("NotCompleted", planValue("BackupStatus"));
		assertEquals(till, planValue("BackupTillDate"));
		String startedAt = planValue("BackupStartFromDate");
		assertTrue(Long.parseLong(startedAt) <= System.currentTimeMillis(), startedAt);
		TestSupport.click(progress, "Close");

		// the server is back: INBOX is done again from the interrupted run's start
		mail = TestSupport.startMailServer();
		deliverMail("lost", 3, 0);
		TestSupport.deliver(mail, "alice@localhost", "Work", "work", daysAgo(10));
		runPlan(false);
		assertEquals("Completed", planValue("BackupStatus"));
		// the two unsaved messages too (delivered again, every message has a new Message-ID)
		assertTrue(emlFiles().size() >= before + 3);
		AppConfig.mailDelayMillis = 100;
	}

	@Test
	@Order(5)
	void errorActionEditorSavesItsRulesAndShowsThemAgain() throws Exception
	{
		ErrorActionPanel editor = openErrorActionEditor();
		SwingUtilities.invokeAndWait(() ->
		{
			editor.errorField.setText("FolderClosedException");
			editor.actionCombo.setSelectedItem("Ignore");
		});
		TestSupport.click(editor, "Add");
		TestSupport.click(editor, "Ok");
		assertTrue(Files.readString(Paths.get(AppConfig.errorActionFilePath)).contains("<Error Action=\"Ignore\" Time=\"0\">FolderClosedException</Error>"));

		// listed with the shipped rule that no alert turned into Ignore
		ErrorActionPanel again = openErrorActionEditor();
		String rows = again.tableModel.getDataVector().toString();
		assertTrue(rows.contains("[FolderClosedException, Ignore,") && rows.contains("[javax.mail.StoreClosedException, AskForAction,"), rows);
		TestSupport.click(again, "Cancel");
	}

	@Test
	@Order(6)
	void underTheIgnoreRuleTheRunGoesOnAndTheFailureIsInTheReport() throws Exception
	{
		int items = reportItems().getLength();
		failInTheMiddleOfARun("again");
		waitUntil(() -> reportItems().getLength() > items && failures(items) > 0, "a failure in the report");
		assertTrue(Stream.of(Window.getWindows()).noneMatch(w -> w.isShowing() && isDialog(w, "Alert Message")));
		// the messages after the first one all failed: none was stopped by an alert
		assertEquals(2, failures(items));
		closeAll();
	}

	@Test
	@Order(7)
	void underTheAskRuleAbortStopsTheRunAndKeepsWhereItStopped() throws Exception
	{
		Files.writeString(Paths.get(AppConfig.errorActionFilePath),
				"<root><Errors><Error Action=\"AskForAction\" Time=\"0\">FolderClosedException</Error></Errors></root>");
		// the editor reads the rules again
		TestSupport.click(openErrorActionEditor(), "Cancel");
		failInTheMiddleOfARun("again");
		Window alert = TestSupport.waitForWindow(w -> isDialog(w, "Alert Message"));
		assertTrue(TestSupport.find(alert, c -> c instanceof JComponent && String.valueOf(c instanceof javax.swing.text.JTextComponent
				? ((javax.swing.text.JTextComponent) c).getText() : "").contains("FolderClosedException")) != null);
		TestSupport.click(alert, "Abort");
		waitUntil(() -> Stream.of(Window.getWindows()).noneMatch(w -> w.isShowing() && isDialog(w, "Backup plan running : Daily"))
				&& XmlConfig.selectNodes(XmlConfig.loadDocument(AppConfig.downloadTempPath),
						"//ProfileName[@DisplayName='Daily']/Interrupted/Folder[@Name='INBOX']").getLength() == 1, "the run stopped where it was");
		assertEquals("NotCompleted", planValue("BackupStatus"));
	}

	@Test
	@Order(8)
	void backupReportShowsOneRowPerItemOfThePlanAndClearsIt() throws Exception
	{
		int items = reportItems().getLength();
		clickMenu("Backup Report");
		Window choose = TestSupport.waitForWindow(w -> isDialog(w, "Select Backup Profile"));
		TestSupport.click(choose, "OK");
		Window report = TestSupport.waitForWindow(w -> w instanceof JFrame && ((JFrame) w).getTitle().startsWith("Backup report of profile ' Daily"));
		JTable table = (JTable) TestSupport.find(report, JTable.class::isInstance);
		assertEquals(items, table.getRowCount());
		assertEquals("Completed", table.getValueAt(0, 8));
		// Time Taken is a duration, Total Process Size a size
		assertTrue(String.valueOf(table.getValueAt(0, 10)).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"), String.valueOf(table.getValueAt(0, 10)));
		assertTrue(String.valueOf(table.getValueAt(items - 1, 11)).matches("[\\d.]+ (Bytes|KB)"), String.valueOf(table.getValueAt(items - 1, 11)));

		TestSupport.clickLater(report, "Clear");
		TestSupport.click(TestSupport.waitForWindow(w -> isDialog(w, "Clear Backup Report")), "Yes");
		// the table is emptied before the file is deleted
		waitUntil(() -> table.getRowCount() == 0 && !Files.exists(reportFile()), "an empty report and no report file");
		TestSupport.click(report, "Close");
	}

	@Test
	@Order(9)
	void errorActionEditorTurnsMinutesIntoHoursUnderADecimalCommaAndSavesAnEmptyTable() throws Exception
	{
		ErrorActionPanel editor = openErrorActionEditor();
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			SwingUtilities.invokeAndWait(() ->
			{
				editor.timeField.setText("90");
				editor.timeUnitCombo.setSelectedItem("hr");
			});
		}
		finally
		{
			Locale.setDefault(locale);
		}
		assertEquals("1.5", editor.timeField.getText());

		// every rule deleted: Ok empties the file, and the editor shows no rule again
		SwingUtilities.invokeAndWait(editor.errorTable::selectAll);
		TestSupport.clickLater(editor, "Delete");
		TestSupport.click(TestSupport.waitForWindow(w -> isDialog(w, "Delete Error")), "Yes");
		TestSupport.clickLater(editor, "Ok");
		TestSupport.click(TestSupport.waitForText("There is no entry in Error-Action Table to save in configuration."), "OK");
		waitUntil(() -> !editor.isShowing(), "the editor closed");
		assertFalse(Files.readString(Paths.get(AppConfig.errorActionFilePath)).contains("<Error "));
		ErrorActionPanel again = openErrorActionEditor();
		assertEquals(0, again.tableModel.getRowCount());
		TestSupport.click(again, "Cancel");
	}

	@Test
	@Order(10)
	void failedReportListsAMessageWithoutMessageIdOrSender() throws Exception
	{
		ProgressBarDialog progress = new ProgressBarDialog(null);
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setSubject("no id");
		progress.failedMessages.put(message, "Message Id not found for copy/move.");
		SwingUtilities.invokeLater(progress::showFailedReport);
		Window report = TestSupport.waitForWindow(w -> isDialog(w, "Failed Report"));
		JTable table = (JTable) TestSupport.find(report, JTable.class::isInstance);
		assertEquals("no id", table.getValueAt(0, 1));
		TestSupport.click(report, "OK");
	}

	@Test
	@Order(11)
	void aFolderWithAnApostropheLeavesItsResumePointWhenItCompletes() throws Exception
	{
		TempDownloadXmlHandler state = new TempDownloadXmlHandler();
		state.updateFolder(false, "Bob's", "1000", "Daily");
		state.updateFolder(true, "Bob's", "", "Daily");
		assertEquals("done", state.loadProfile("Daily").get("Bob's"));
	}

	/** A new GreenMail (without the Work folder) stops once the run has saved the first of three new messages (2 s pause after each one). */
	private static Window failInTheMiddleOfARun(String subject) throws Exception
	{
		mail.stop();
		mail = TestSupport.startMailServer();
		deliverMail(subject, 3, 0);
		AppConfig.mailDelayMillis = 2000;
		int before = emlFiles().size();
		Window progress = startRun(false);
		waitUntil(() -> emlFiles().size() > before, "the first message saved");
		mail.stop();
		return progress;
	}

	private static void deliverMail(String subject, int count, int daysAgo) throws Exception
	{
		Date received = daysAgo(daysAgo);
		for (int i = 0; i < count; i++)
		{
			TestSupport.deliver(mail, "alice@localhost", "INBOX", subject + i, received);
		}
	}

	/** Midnight of a day: GreenMail's SEARCH ON, which the engine's day terms use, matches only that time of the day. */
	private static Date daysAgo(int days)
	{
		Date today = new Date();
		return new Date(today.getYear(), today.getMonth(), today.getDate() - days);
	}

	private static Window openPlanWindow() throws Exception
	{
		clickTip(frame, "Click here to create or run Backup Plan");
		return TestSupport.waitForWindowWith(PreSavedBackupPanel.class);
	}

	private static Window startRun(boolean full) throws Exception
	{
		Window planWindow = openPlanWindow();
		PreSavedBackupPanel plans = (PreSavedBackupPanel) TestSupport.find(planWindow, PreSavedBackupPanel.class::isInstance);
		SwingUtilities.invokeAndWait(() -> plans.fullBackupCheckBox.setSelected(full));
		clickTip(planWindow, "Click here to run Pre-saved backup plan");
		return TestSupport.waitForWindow(w -> isDialog(w, "Backup plan running : Daily"));
	}

	/** Runs the plan from the Backup Plan window and waits for its end (Show Report appears). */
	private static void runPlan(boolean full) throws Exception
	{
		Window progress = startRun(full);
		waitUntil(() -> button(progress, "Show Report").isVisible(), "the end of the run");
		TestSupport.click(progress, "Close");
	}

	private static AbstractButton button(Container window, String text)
	{
		return (AbstractButton) TestSupport.find(window, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}

	private static ErrorActionPanel openErrorActionEditor() throws Exception
	{
		clickMenu("Error-Action");
		return (ErrorActionPanel) TestSupport.find(TestSupport.waitForWindowWith(ErrorActionPanel.class), ErrorActionPanel.class::isInstance);
	}

	private static void clickMenu(String item)
	{
		JMenuItem menuItem = (JMenuItem) TestSupport.find(frame.getJMenuBar().getMenu(1).getPopupMenu(),
				c -> c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()));
		SwingUtilities.invokeLater(menuItem::doClick);
	}

	private static void clickTip(Container window, String toolTip)
	{
		AbstractButton button = (AbstractButton) TestSupport.find(window, c -> c instanceof AbstractButton
				&& toolTip.equals(((AbstractButton) c).getToolTipText()));
		SwingUtilities.invokeLater(button::doClick);
	}

	private static void closeAll() throws Exception
	{
		for (Window window : Window.getWindows())
		{
			if (window != frame && window.isShowing())
			{
				SwingUtilities.invokeAndWait(window::dispose);
			}
		}
	}

	private static boolean isDialog(Window window, String title)
	{
		return window instanceof JDialog && title.equals(((JDialog) window).getTitle());
	}

	private static List<Path> emlFiles()
	{
		try (Stream<Path> files = Files.walk(home))
		{
			return files.filter(p -> p.toString().endsWith(".eml") && p.startsWith(home.resolve("RalleRo"))).collect(Collectors.toList());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static String planValue(String element)
	{
		return XmlConfig.getTextValue("//BackupPlan[@DisplayName='Daily']/" + element, XmlConfig.loadDocument(AppConfig.configFilePath));
	}

	private static Path reportFile()
	{
		return Paths.get(AppConfig.workAreaDir, BackupConfigHelper.backupPlans.get("Daily") + ".xml");
	}

	private static NodeList reportItems()
	{
		Document report = XmlConfig.loadDocument(reportFile().toString());
		return report == null ? XmlConfig.parseXmlString("<Report/>").getElementsByTagName("Item") : report.getElementsByTagName("Item");
	}

	private static int failures(int from)
	{
		int failed = 0;
		NodeList report = reportItems();
		for (int i = from; i < report.getLength(); i++)
		{
			failed += Integer.parseInt(((Element) report.item(i)).getAttribute("Failed"));
		}
		return failed;
	}
}
