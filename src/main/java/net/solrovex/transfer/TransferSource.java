package net.solrovex.transfer;

import java.awt.datatransfer.Transferable;

// this interface is meant for FileDropHandler to get the transferable of a drag.
public interface TransferSource {
    /**
     * Called when a drag starts. When there is no source, FileDropHandler drags an empty hashtable
     * instead.
     */
    Transferable getTransferable();
}
