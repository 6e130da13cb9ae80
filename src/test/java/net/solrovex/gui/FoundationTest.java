package net.solrovex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class FoundationTest
{
	@TempDir
	File home;

	@Test
	void cryptoRoundTripsAndAWrongKeyFails() throws Exception
	{
		String sealed = new Crypto("machine1").encrypt("s3cret pässword");
		assertNotEquals("s3cret pässword", sealed);
		assertEquals("s3cret pässword", new Crypto("machine1").decrypt(sealed));
		assertThrows(Exception.class, () -> new Crypto("machine2").decrypt(sealed));
	}

	@Test
	void proxyTabSavesTheEncryptedPasswordAndShowsItAgain() throws Exception
	{
		System.setProperty("productmachinename", "testhost");
		PropertyKeys.setMachineNameKey("productmachinename");
		String file = new File(home, "RalleRo.xml").getPath();
		XmlConfig.createConfig(file);

		ProxySettings2 tab = openTab(file);
		tab.useProxyBox.setSelected(true);
		tab.autoDetectBox.setSelected(false);
		tab.hostField.setText("proxy.local");
		tab.portField.setText("3128");
		tab.authBox.setSelected(true);
		tab.userNameField.setText("bob");
		tab.passwordField.setText("pw1");
		new ProxySaveListener(tab).actionPerformed(null);

		Document doc = XmlConfig.loadDocument(file);
		assertEquals("proxy.local", XmlConfig.getTextValue("/root/ProxySetting/Host", doc));
		String stored = XmlConfig.getTextValue("/root/ProxySetting/Password", doc);
		assertNotEquals("pw1", stored);
		assertEquals("pw1", new Crypto("testhost").decrypt(stored));

		ProxySettings2 again = openTab(file);
		assertEquals("proxy.local", again.hostField.getText());
		assertEquals("3128", again.portField.getText());
		assertTrue(again.authBox.isSelected());
		assertEquals("pw1", new String(again.passwordField.getPassword()));
	}

	private static ProxySettings2 openTab(String file)
	{
		ProxySettings2 tab = new ProxySettings2();
		tab.setMainFrame(new AppContext2());
		tab.setDialog(new JDialog());
		tab.setSettingsFile(file);
		tab.buildPanel();
		return tab;
	}
}
