/*
 * Adapts the SwingX ErrorReporter interface to an ErrorReportDialog, forwarding each report to
 * that dialog's sendReport.
 */
package net.solrovex.gui;

import org.jdesktop.swingx.error.ErrorInfo;
import org.jdesktop.swingx.error.ErrorReporter;

/*Class To Adapt the source.*/

final class ErrorReporterAdapter implements ErrorReporter
{
  /////////////////////////////////////////////////////////////////////////////
                                 //Member Data//
  /////////////////////////////////////////////////////////////////////////////

  private ErrorReportDialog handler;

  /////////////////////////////////////////////////////////////////////////////
                             //Constructor//
  /////////////////////////////////////////////////////////////////////////////

  ErrorReporterAdapter(ErrorReportDialog handler)
  {
    this.handler = handler;
  }

  /**
   * The ErrorInfo argument is not read; the dialog's own title and details fields are sent, so
   * they must be set before this runs.
   */
  public final void reportError(ErrorInfo error)
  {
    //Report the notfication in case of error.
    handler.sendReport(handler.title, handler.details);
  }
}
