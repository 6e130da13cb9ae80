/*
 * Pops up the quick connect menu under the quick connect button on mouse press and on release,
 * only while that button is enabled.
 */
package com.rallero.main;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.solrovex.log.AppLogger;

class QuickConnectMouseListener implements MouseListener {

    private MainDownloadPanel frame;

    QuickConnectMouseListener(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void mouseClicked(final MouseEvent event) {

    }

    @Override
    public final void mousePressed(final MouseEvent event) {

        if (this.frame.quickConnectButton.isEnabled()) {

            // The menu is rebuilt on each press but not on release, which reuses what the press
            // built.
            this.frame.buildQuickConnectMenu();
            try {
                this.frame.quickConnectMenu.setVisible(true);
                // Placed at x 0 and at the button's own y plus 23, in the button's coordinates; a
                // button at y 10 puts the menu at 33.
                this.frame.quickConnectMenu.show(this.frame.quickConnectButton, 0,
                    this.frame.quickConnectButton.getY() + 23);
            } catch (final Exception exception) {
                AppLogger.error("Exception Caught while showing quick connect popup:",
                    exception);
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent event) {

        if (this.frame.quickConnectButton.isEnabled()) {

            // Unlike the press handler, an exception here is neither caught nor logged.
            this.frame.quickConnectMenu.setVisible(true);
            this.frame.quickConnectMenu.show(this.frame.quickConnectButton, 0,
                this.frame.quickConnectButton.getY() + 23);
        }

    }

    @Override
    public final void mouseEntered(final MouseEvent event) {

    }

    @Override
    public final void mouseExited(final MouseEvent event) {

    }
}
