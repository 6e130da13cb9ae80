/*
 * Disposes the escape dialog given at construction each time the action fires; it keeps no other
 * state.
 */
package com.rallero.main;

/**
 * Action that disposes a dialog.
 */
final class DisposeAction extends javax.swing.AbstractAction
{

    private EscapeDialog dialog;

    DisposeAction(EscapeDialog dialog)
    {
        super();
        this.dialog = dialog;
    }
    
    public final void actionPerformed(java.awt.event.ActionEvent e)
    {
        dialog.dispose();
    } // actionPerformed()

}
