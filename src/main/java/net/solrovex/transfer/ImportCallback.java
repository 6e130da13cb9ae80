package net.solrovex.transfer;

import java.util.Hashtable;

// Callback interface for the drag list import operation
// Every type of drop target should be able to use this class
// to do its import operation, once it receives the drop operation.

public abstract class ImportCallback {
  /**
   * data may be null. Drops of native files arrive under "NativeFileList" as a File[].
   */
  public abstract void onDataReceived(Hashtable data);
}
