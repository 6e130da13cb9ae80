package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.XmlConfig;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The GUI start behind the licence check: after the set-up AppLauncher does, MainFrame.start()
 * opens the main window through the first-start prompts (the Commander's start: CommanderTest).
 */
class MainFrameStartTest
{
	@TempDir
	Path home;

	@BeforeEach
	void setUp() throws Exception
	{
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		TestSupport.behindLicenceCheck(home);
		// the maker's version check and tips answer from the stand-in: same version, no tips
		TestSupport.startWebServices(home, "1.0");
	}

	@Test
	void firstStartPromptsThenShowsHomeCardAndMenusAndClosingAChildReturnsHome() throws Exception
	{
		// first start: the data-path prompt (OK keeps the proposed folder), then the Welcome dialog (no IMAP profile)
		AppContext frame = TestSupport.startMainWindow().frame;

		assertEquals(home.toString(), XmlConfig.getTextValue("/root/DownloadPath", XmlConfig.loadDocument(AppConfig.configFilePath)));
		assertTrue(frame.getTitle().startsWith("Beyond Inbox"), frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		assertEquals("[File, Tools, Help]", menuTexts(bar));
		assertEquals("[New Window, Add/Manage IMAP Profile, SMTP Server Profile, Preferences, Exit]", itemTexts(bar.getMenu(0)));
		assertEquals("[Preferences, Debug, Error-Action, Backup Report]", itemTexts(bar.getMenu(1)));
		assertTrue(itemTexts(bar.getMenu(2)).contains("Check For Update, Tips and Tricks"), itemTexts(bar.getMenu(2)));

		BackupHomePanel homeCard = (BackupHomePanel) TestSupport.find(frame, c -> c instanceof BackupHomePanel);
		assertTrue(homeCard.isShowing());
		// Advanced opens its panel in the child card; the window's close button then goes back home
		SwingUtilities.invokeAndWait(((AbstractButton) TestSupport.find(homeCard, c -> c instanceof AbstractButton
				&& "Click here to Backup/Restore email".equals(((AbstractButton) c).getToolTipText())))::doClick);
		assertTrue(TestSupport.find(frame, c -> c instanceof MainDownloadPanel).isShowing());
		AppContext window = frame;
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		assertTrue(homeCard.isShowing());
		assertTrue(homeCard.owner.homeShown);
		frame.dispose();
	}

	@Test
	void dataPathPromptRefusesAMissingFolderKeepsDoNotPromptAndWelcomeLinkOpensImapProfiles() throws Exception
	{
		Thread start = new Thread(MainFrame::start);
		start.start();
		Window prompt = TestSupport.waitForWindowWith(DataPathPanel.class);
		DataPathPanel panel = (DataPathPanel) TestSupport.find(prompt, DataPathPanel.class::isInstance);
		SwingUtilities.invokeAndWait(() -> panel.pathField.setText(home.resolve("missing").toString()));
		TestSupport.clickLater(prompt, "OK");
		TestSupport.click(TestSupport.waitForText("Enter valid directory path."), "OK");
		assertTrue(prompt.isShowing());

		Path data = Files.createDirectory(home.resolve("data"));
		SwingUtilities.invokeAndWait(() -> panel.pathField.setText(data.toString()));
		TestSupport.click(prompt, "Do not prompt me again");
		TestSupport.click(prompt, "OK");
		// the Welcome dialog's link opens the IMAP profile window
		TestSupport.clickLater(TestSupport.waitForWindowWith(WelcomePanel.class), "Click here to create a new Imap Profile");
		Window profiles = TestSupport.waitForWindow(w -> w instanceof Dialog && "Add/Manage IMAP Profile".equals(((Dialog) w).getTitle()));
		SwingUtilities.invokeAndWait(profiles::dispose);
		start.join(20000);
		TestSupport.waitForTasks(((BackupHomePanel) TestSupport.find(prompt.getOwner(), BackupHomePanel.class::isInstance)).owner);

		Document config = XmlConfig.loadDocument(AppConfig.configFilePath);
		assertEquals(data.toString(), XmlConfig.getTextValue("/root/DownloadPath", config));
		assertEquals(data.toString(), AppConfig.userHome);
		assertEquals("Yes", XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt", config));
		SwingUtilities.invokeAndWait(prompt.getOwner()::dispose);
	}

	private static String menuTexts(JMenuBar bar)
	{
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			texts.add(bar.getMenu(i).getText());
		}
		return texts.toString();
	}

	private static String itemTexts(JMenu menu)
	{
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			if (menu.getItem(i) != null)
			{
				texts.add(menu.getItem(i).getText());
			}
		}
		return texts.toString();
	}
}
