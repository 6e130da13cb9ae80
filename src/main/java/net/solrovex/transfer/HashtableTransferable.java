package net.solrovex.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Hashtable;

/**
 * 	This class is used in drag and drop feature. 
 */

// a hashtable transferable
public final class HashtableTransferable implements Transferable {
	/**
	 * The map is handed out as is, with the same instance for every request.
	 */
	private Hashtable data;

	/**
	 * Create a transferable object out of the hashtable
	 * @param data
	 */
	public HashtableTransferable(Hashtable data) {
		this.data = data;
	}

	/**
	 * Relies on FileDropHandler having set these static flavors first.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FileDropHandler.localObjectFlavor,FileDropHandler.hashtableFlavor };
	}

	/**
	 * Only the two hashtable flavors are supported, so native file drops never come from this
	 * class.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (FileDropHandler.localObjectFlavor.equals(flavor)) {
			return true;
		}

		if (FileDropHandler.hashtableFlavor.equals(flavor)) {
			return true;
		}

		return false;
	}

	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {

		// throw unsupported flavor exception
		if (isDataFlavorSupported(flavor) == false) {
			throw new UnsupportedFlavorException(flavor);
		}
		return data;
	}
}
