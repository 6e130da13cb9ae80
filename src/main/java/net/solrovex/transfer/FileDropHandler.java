package net.solrovex.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import net.solrovex.log.AppLogger;

// a handler class for the file drag event.
// This class will look at the files which is dropped on the drop target
// and then call the import call back function.

public final class FileDropHandler extends TransferHandler {

	private static DataFlavor uriListFlavor;
	public static DataFlavor localObjectFlavor;
	public static DataFlavor hashtableFlavor;
	// The LocalObjectMime Type
	private static String localObjectMimeType = DataFlavor.javaJVMLocalObjectMimeType
			+ ";class=java.util.Hashtable";

	// import callback
	private ImportCallback m_importCallback;

	// the transfer source
	private TransferSource transferSource;

	{
		// initialize the LocalObject & uri flavor
		try {
			localObjectFlavor = new DataFlavor(localObjectMimeType);
		} catch (ClassNotFoundException e) {
			// omission
		}

		try {
			uriListFlavor = new DataFlavor("text/uri-list;class=java.lang.String");
		} catch (ClassNotFoundException e) {
			// omission
		}

		// HashtableTransferable flavor
		hashtableFlavor = new DataFlavor(Hashtable.class, "Hashtable");

	}

	// the source component
	private JComponent sourceComponent = null;

	public FileDropHandler(ImportCallback importCallback,
			TransferSource transferSource) {
		// save the import callback
		m_importCallback = importCallback;

		this.transferSource = transferSource;
	}

	public int getSourceActions(JComponent comp) {
        return TransferHandler.COPY_OR_MOVE;
    }

    /**
     * Remembers the component where the drag starts. With no TransferSource, an empty hashtable is
     * dragged instead.
     */
    public Transferable createTransferable(final JComponent comp) {
        sourceComponent = comp;

        // if the transferable source has not been initialized
        // then use an empty hashtable transferable.
        if (transferSource == null) {
            return new HashtableTransferable(new Hashtable());
        }

        // use the transferable.
        return transferSource.getTransferable();
    }

    public void exportDone(JComponent comp, Transferable t, int action)  {
    }

	/*
	 * Return true if we can accept the drops. At least one of the flavors for
	 * the drop must be acceptable.
	 */
	public boolean canImport(TransferHandler.TransferSupport support) {
		if (!(support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
				|| support.isDataFlavorSupported(uriListFlavor)
				|| support.isDataFlavorSupported(localObjectFlavor) || support
					.isDataFlavorSupported(hashtableFlavor))) {
			return false;
		}
		return true;

	}

	/**
	 * Every accepted drop reaches the callback as a Hashtable. Native file drops are stored under
	 * "NativeFileList" as a File[].
	 */
	public boolean importData(TransferHandler.TransferSupport support) {
		Transferable t;

		Hashtable data = null;

		boolean droppedOnSelf = support.getComponent().equals(sourceComponent);

		try {
			if (!canImport(support)) {
				return false;
			}

			t = support.getTransferable();

			// if it is localObjectFlavor
			if (t.isDataFlavorSupported(localObjectFlavor)) {
				data = (Hashtable) t.getTransferData(localObjectFlavor);
			} else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
				File[] fileArr = new File[files.size()];
				files.toArray(fileArr);

				data = new Hashtable();
				data.put("NativeFileList", fileArr);
			} else if (t.isDataFlavorSupported(uriListFlavor)) {
				// This is the text/uri-list form of a file drop, converted to the same File[]
				// shape as a native file list.
				String s = (String) t.getTransferData(uriListFlavor);
				List files = parseUriList(s);

				File[] fileArr = new File[files.size()];
				files.toArray(fileArr);
				data = new Hashtable();
				data.put("NativeFileList", fileArr);
			} else if (t.isDataFlavorSupported(hashtableFlavor)) {
				data = (Hashtable) t.getTransferData(hashtableFlavor);
			}

			// data stays null only when the transferable offers none of the four flavors checked
			// above.
			m_importCallback.onDataReceived(data);
			return true;

		} catch (UnsupportedFlavorException ufe) {
			return false;
		} catch (Exception e) {
			AppLogger.error("Unable to import the dropped data: ", e);
			return false;
		}
	}

	/**
	 * Turns a text/uri-list into a list of files, skipping comment lines
	 * and entries that are no valid file URIs.
	 * @param path
	 * @return
	 */
	private static List parseUriList(String path) {
		List list = new ArrayList(1);
		StringTokenizer st = new StringTokenizer(path, "\r\n");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// If it starts with a sharp it is a comment
			if (!s.startsWith("#")) {
				try {
					// Bad URI syntax, or a URI that File cannot take (a non-file scheme, for
					// example), is skipped silently.
					URI uri = new URI(s);
					File f = new File(uri);
					list.add(f);
				} catch (URISyntaxException ex) {
				} catch (IllegalArgumentException iae) {
				}
			}
		}
		return list;
	}
}
