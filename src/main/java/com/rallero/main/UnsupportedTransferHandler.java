/*
 * Transfer source for the copy/move panel that offers no data: asking it for a transferable throws
 * UnsupportedOperationException.
 */
package com.rallero.main;

import java.awt.datatransfer.Transferable;

import net.solrovex.transfer.TransferSource;

final class UnsupportedTransferHandler implements TransferSource {
    UnsupportedTransferHandler(CopyMovePanel panel) {
    }

    @Override
    public final Transferable getTransferable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
