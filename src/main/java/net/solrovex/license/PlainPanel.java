/*
 * Turns off optimized drawing so overlapping OverlayLayout children paint correctly.
 */
package net.solrovex.license;

import javax.swing.JPanel;

final class PlainPanel extends JPanel {
    PlainPanel(LicenseDialog dialog) {
    }

    public final boolean isOptimizedDrawingEnabled() {
        return false;
    }
}
