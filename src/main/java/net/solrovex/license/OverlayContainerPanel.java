/*
 * Returns false from isOptimizedDrawingEnabled so Swing paints this panel's overlapping children
 * correctly.
 */
package net.solrovex.license;

import javax.swing.JPanel;

final class OverlayContainerPanel extends JPanel {
    OverlayContainerPanel(LicenseDialog dialog) {
    }

    public final boolean isOptimizedDrawingEnabled() {
        return false;
    }
}
