package net.solrovex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The "Automatically detect settings" box of the proxy tab: disables the proxy fields, and is exclusive with "Use a Proxy server". */
final class AutoDetectListener implements ActionListener
{
	private ProxySettings2 panel;

	AutoDetectListener(ProxySettings2 panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		boolean useProxy = !panel.autoDetectBox.isSelected();
		panel.useProxyBox.setSelected(useProxy);
		panel.hostField.setEnabled(useProxy);
		panel.portField.setEnabled(useProxy);
		panel.updateAuthFields(useProxy);
	}
}
