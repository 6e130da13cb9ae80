package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The "Use a Proxy server" box of the proxy tab: enables the proxy fields, and is exclusive with auto-detect. */
final class UseProxyListener implements ActionListener
{
	private ProxySettings2 panel;

	UseProxyListener(ProxySettings2 panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		boolean useProxy = panel.useProxyBox.isSelected();
		panel.autoDetectBox.setSelected(!useProxy);
		panel.hostField.setEnabled(useProxy);
		panel.portField.setEnabled(useProxy);
		panel.updateAuthFields(useProxy);
	}
}
