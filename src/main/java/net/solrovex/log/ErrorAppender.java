/*
 * Rolling Log4j file appender for the error log, built by AppLogger with its configured name,
 * directory and size limit.
 */
package net.solrovex.log;

import java.io.File;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public final class ErrorAppender extends RollingFileAppender  {

	public ErrorAppender() {
		// The no-argument form takes its name and directory from ActivationLogger with a fixed 1MB
		// limit.
		this(ActivationLogger.errorLogName, ActivationLogger.tempHome, "1MB");
	}

	public ErrorAppender(String name,String logDirectory,String fileSize ){
		  final String errorPath;
		  if (logDirectory != null && (! logDirectory.equalsIgnoreCase(""))){
			  errorPath = logDirectory + File.separator + "Logs" + File.separator + name + ".log";
		  }else{
			  errorPath = new StringBuilder().append("Logs").append(File.separator).append(name).append(".log").toString();
		  }
		  super.setFile(errorPath);
		  setMaxFileSize(fileSize);
		  // Keeps at most two rotated copies beside the current file, such as X.log.1 and X.log.2.
		  setMaxBackupIndex(2);
		  setAppend(true);
		  setLayout(new PatternLayout("%d{DATE}  %-5p %c{1} : %m%n"));
		  
		  activateOptions();
	 }
	  
}
