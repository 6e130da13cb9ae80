package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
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

/**
 * The two starts behind the licence check (jobs 1, 3-6, 20): after the set-up AppLauncher does,
 * MainFrame.start() opens the main window through the first-start prompts, and the Commander prints its usage.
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
		Thread start = new Thread(MainFrame::start);
		start.start();
		// first start: the data-path prompt (OK keeps the proposed folder), then the Welcome dialog (no IMAP profile)
		TestSupport.click(TestSupport.waitForWindowWith(DataPathPanel.class), "OK");
		TestSupport.click(TestSupport.waitForWindowWith(WelcomePanel.class), "Close");
		start.join(20000);

		assertEquals(home.toString(), XmlConfig.getTextValue("/root/DownloadPath", XmlConfig.loadDocument(AppConfig.configFilePath)));
		AppContext frame = null;
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof AppContext && f.isVisible())
			{
				frame = (AppContext) f;
			}
		}
		assertNotNull(frame);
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
		assertTrue(homeCard.owner.ready);
		frame.dispose();
	}

	@Test
	void commanderHelpPrintsTheUsage() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			Commander.main(new String[] { "-help" });
		}
		finally
		{
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		assertTrue(text.contains("Usage: RalleRoCommander.exe -action:<Action> -imapprofilename:<IMAP Profile Name>"), text);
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
