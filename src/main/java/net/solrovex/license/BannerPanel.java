/*
 * Panel that paints the imagelic2.png banner at its top-left corner and then paints itself and its
 * children, such as the team login box.
 */
package net.solrovex.license;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

final class BannerPanel extends JPanel {

    BannerPanel(LicenseDialog owner, LayoutManager layoutmanager) {
        super(layoutmanager);
    }

    protected final void paintComponent(Graphics g) {
        URL imglic2url = LicenseDialog.class.getResource("/images/imagelic2.png");
        g.drawImage(new ImageIcon(imglic2url).getImage(), 0, 0, null);
        // The image survives this call only because LicenseDialog makes the panel non-opaque, so
        // no background is filled over it.
        super.paintComponent(g);
    }
}
