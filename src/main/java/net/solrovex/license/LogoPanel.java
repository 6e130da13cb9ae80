/*
 * Panel that paints the owning dialog's current logoIcon at its top-left on every repaint, then
 * its children. The icon must be non-null when painting.
 */
package net.solrovex.license;

import java.awt.Graphics;

import javax.swing.JPanel;

final class LogoPanel extends JPanel {
    private LicenseDialog owner;

    LogoPanel(LicenseDialog owner) {
        super();
        this.owner = owner;
    }

    protected final void paintComponent(Graphics g) {
        g.drawImage(owner.logoIcon.getImage(), 0, 0, null);
        super.paintComponent(g);
    }
}
