package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The "Proxy Authentication" box of the proxy tab: enables the user name, password and domain fields. */
final class AuthBoxListener implements ActionListener
{
	private ProxySettings2 panel;

	AuthBoxListener(ProxySettings2 panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		panel.updateAuthFields(true);
	}
}
