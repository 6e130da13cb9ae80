package com.rallero.main;

import javax.swing.JPanel;

/** Panel whose children overlap (OverlayLayout), so it is painted without optimized drawing.
 */

final class NonOptimizedPanel extends JPanel{
	NonOptimizedPanel(BackupHomePanel owner){
	}

	public final boolean isOptimizedDrawingEnabled() {
		return false;
	}
}//End of NonOptimizedPanel.
