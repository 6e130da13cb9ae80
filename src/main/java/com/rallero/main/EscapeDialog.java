/*
 * Creates a dialog whose root pane binds the Escape key, while any component in the window has
 * focus, to a DisposeAction built with this dialog. The public constructors produce a non-modal
 * dialog, and callers set modality afterwards.
 */
package com.rallero.main;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * This Class is used to close About us dialog box on pressing ESCAPE on the
 * keyboard.
 * 
 */
public final class EscapeDialog extends JDialog
{
	public EscapeDialog()
	{

		this(null, false);
	}

	private EscapeDialog(Frame owner, boolean modal)
	{
		this(null, null, false);

	}

	public EscapeDialog(Frame owner, String title)
	{
		this(owner, title, false);
	}

	private EscapeDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);

	}

	@Override
	protected final JRootPane createRootPane()
	{
		JRootPane rootPane = new JRootPane();
		String escKey = "ESCAPE";
		KeyStroke escKeyStroke = KeyStroke.getKeyStroke(escKey);
		DisposeAction escAction = new DisposeAction(this);

		// WHEN_IN_FOCUSED_WINDOW lets Escape reach the action whichever child of the dialog holds
		// focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(escKeyStroke, escKey);

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put(escKey, escAction);
		return rootPane;
	}
}
