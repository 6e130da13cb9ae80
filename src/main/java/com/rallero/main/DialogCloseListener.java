/*
 * Marks the retry countdown as aborted when the user closes its window.
 */
package com.rallero.main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class DialogCloseListener
        implements WindowListener {
    DialogCloseListener(ImapDownloader owner, RetryMessagePanel countdownPanel) {
        super();
        this.countdownPanel = countdownPanel;
    }

    public final void windowActivated(WindowEvent e) {
    }

    public final void windowClosed(WindowEvent windowevent) {
    }

    public final void windowDeactivated(WindowEvent windowevent) {
    }

    public final void windowDeiconified(WindowEvent windowevent) {
    }

    public final void windowIconified(WindowEvent windowevent) {
    }

    public final void windowOpened(WindowEvent e) {
    }

    public final void windowClosing(WindowEvent e) {
        // CountdownTask checks this flag before each 5-second wait; once it is set, the task
        // disposes the dialog and skips the retry.
        countdownPanel.aborted = true;
    }

    private RetryMessagePanel countdownPanel;
}
