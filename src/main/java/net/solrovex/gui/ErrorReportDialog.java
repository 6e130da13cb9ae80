package net.solrovex.gui;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

/*
 * Offers to report the warnings found in the error log to the support team: a swingx
 * JXErrorPane whose Report button marks them in the error log as sent.
 */

public class ErrorReportDialog
{
  String title = "Report to Support Team";
  String details;
  private JXErrorPane pane = new JXErrorPane();

  public ErrorReportDialog(String message, String details, Exception e, boolean reportable, String supportEmail)
  {
    this.details = details;
    pane.setErrorInfo(new ErrorInfo(title, message, details, null, e, Level.WARNING, null));
    if (reportable)
    {
      pane.setErrorReporter(new ErrorReporterAdapter(this));
    }
  }

  public void displayOn(Component owner)
  {
    JXErrorPane.showDialog(owner, pane);
  }

  public void display()
  {
    displayOn(null);
  }

  /* Marks the errors logged so far as sent, so that they are not offered again. */
  void sendReport(String title, String details)
  {
    File errorLog = new File(System.getProperty("product.temp.home"), "Logs" + File.separator + AppLogger.getErrorLogName() + ".log");
    try (FileWriter writer = new FileWriter(errorLog, true))
    {
      writer.write("#Errors sent to Support Team: " + title + System.lineSeparator());
    }
    catch (IOException e)
    {
      AppLogger.error("Exception while marking the reported errors in the error log: ", e);
    }
  }
}
