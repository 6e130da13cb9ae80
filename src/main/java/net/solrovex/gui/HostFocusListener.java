package net.solrovex.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** The host field of the proxy tab: the host name is kept in lower case. */
final class HostFocusListener extends FocusAdapter
{
	private ProxySettings2 panel;

	HostFocusListener(ProxySettings2 panel)
	{
		this.panel = panel;
	}

	@Override
	public final void focusLost(FocusEvent event)
	{
		panel.hostField.setText(panel.hostField.getText().toLowerCase());
	}
}
