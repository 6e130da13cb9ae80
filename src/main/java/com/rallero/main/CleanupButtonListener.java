package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CleanupButtonListener implements ActionListener {
    final HelpMenuOperation owner;

    CleanupButtonListener(final HelpMenuOperation owner) {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        (new CleanupThread(this)).start();
    }
}
