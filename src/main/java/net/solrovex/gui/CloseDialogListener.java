package net.solrovex.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the tip dialog's window closes it as its Close button does (the start-up choice is saved). */
final class CloseDialogListener extends WindowAdapter
{
	private TipOfDayDialog dialog;

	CloseDialogListener(TipOfDayDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event)
	{
		dialog.close();
	}
}
