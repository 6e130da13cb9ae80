package net.solrovex.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rallero.main.RalleRoEntry;
import com.rallero.main.TestSupport;
import com.rallero.standin.WebServicesStandIn;

/**
 * The licence check of the GUI start and the console licence check of the Commander, set up
 * as AppLauncher does it, against the licence-server stand-in. No licence is made: every check must refuse.
 */
class LicenseCheckTest {

	@TempDir
	Path home;

	@BeforeEach
	void setUp() {
		// the licence classes open a (hidden) frame when loaded
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		LicenseEntryPoint.setCurrentVersion("1.0");
		LicenseEntryPoint.setProductId("8");
		LicenseEntryPoint.setSubProductId("1");
		LicenseEntryPoint.setProductName("RalleRo");
		LicenseEntryPoint.setInstanceType("RalleRoCommander");
		LicenseEntryPoint.setTempPropertyName("product.temp.home");
		LicenseEntryPoint.setConfigPropertyName("product.home");
		LicenseEntryPoint.setProductConfigName("config" + File.separator + "RalleRo.xml");
		LicenseEntryPoint.setImageLogo(new ImageIcon(LicenseCheckTest.class.getResource("/images/beyondinboxlicupper.png")), null, null);
		LicenseEntryPoint.setLogsName("RalleRoInfo", "RalleRoDebug", "RalleRoError");
		LicenseEntryPoint.productConfigHome = home.toString();
		LicenseEntryPoint.productTempHome = home.toString();
	}

	@Test
	void consoleCheckWithoutLicenseAsksAndDoesNotPass() throws Exception {
		String out = console("no\nno\n", LicenseEntryPoint::checkLiteLicense);
		assertTrue(out.contains("Sorry, we did not find license for RalleRoCommander"), out);
		assertTrue(out.contains("Do you want to activate the product [YES/NO] : "), out);
	}

	@Test
	void activationEndsInTheServersRefusalAndNoLicense() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Path tips = Files.writeString(home.resolve("tips.xml"), "<Tips/>");
		WebServicesStandIn.main(new String[] { String.valueOf(port), "1.1", tips.toString() });
		System.setProperty("rallero.activation.url", "http://localhost:" + port + "/LicenseActivation.aspx");
		LicenseEntryPoint.initializeProperties();
		LicenseEntryPoint.loadLoggers();

		String out = console("yes\nalice@example.com\nKEY-1234\nno\n", () -> LicenseActivator.promptLicenseChoice(1));
		assertTrue(out.contains("Activation is refused"), out);
		assertFalse(Files.exists(home.resolve("RalleRoCommanderalice.lic")));
		assertThrows(de.schlichtherle.license.NoLicenseInstalledException.class, LicenseVerifier::verify);
	}

	@Test
	void verifierRefusesAFileThatIsNoLicense() throws Exception {
		// TrueLicense 1.33 cannot even decrypt it
		Files.writeString(home.resolve("RalleRoCommanderbob.lic"), "this is not a licence");
		assertThrows(GeneralSecurityException.class, LicenseVerifier::verify);
	}

	@Test
	void guiStartThroughRalleRoEntryStopsAtTheLicenceDialog() throws Exception {
		// the start as the jar runs it: no licence, so the licence dialog shows and closing it ends the start
		Thread start = new Thread(() -> RalleRoEntry.main(new String[0]));
		start.start();
		LicenseDialog dialog = (LicenseDialog) TestSupport.waitForWindow(LicenseDialog.class::isInstance);
		assertEquals("Get 30 days Free-Trial License", dialog.trialButton.getText());
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		start.join(10000);
		assertFalse(start.isAlive() || dialog.activated);
	}

	// runs a check that must not pass with the given answers on standard input, returns what it printed
	private static String console(String answers, Callable<Boolean> check) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(answers.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			assertFalse(check.call());
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}
}
