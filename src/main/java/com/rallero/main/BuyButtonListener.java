/*
 * Starts a new BuyButtonThread on each click, passing this listener, whose owner field is visible
 * within the package.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuyButtonListener implements ActionListener {
    final HelpMenuOperation owner;

    BuyButtonListener(final HelpMenuOperation owner) {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        (new BuyButtonThread(this)).start();
    }
}
