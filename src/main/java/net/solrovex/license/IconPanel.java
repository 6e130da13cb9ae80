/*
 * Panel that draws a given image at its top-left corner as a background, then paints itself and
 * its children over it.
 */
package net.solrovex.license;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

final class IconPanel extends JPanel {

    private ImageIcon icon;

    IconPanel(LicenseDialog owner, LayoutManager layoutmanager, ImageIcon icon) {
        super(layoutmanager);
        this.icon = icon;
    }

    protected final void paintComponent(Graphics g) {
        // The icon must be non-null, or painting throws.
        g.drawImage(icon.getImage(), 0, 0, null);
        super.paintComponent(g);
    }
}
