/*
 * Rolling Log4j file appender for debug messages that AppLogger attaches to its debug logger,
 * writing dated lines to a Logs folder with two rotated backups.
 */
package net.solrovex.log;

import java.io.File;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public final class DebugAppender extends RollingFileAppender {

	
	public DebugAppender() {
		this(ActivationLogger.debugLogName, ActivationLogger.tempHome, "1MB");
	}

	public DebugAppender(String name,String logDirectory,String fileSize ){
		  final String debugPath;	
		  // A null or empty directory gives a relative path, so name X becomes Logs/X.log under
		  // the working directory.
		  if (logDirectory != null && (! logDirectory.equalsIgnoreCase(""))){
			  debugPath = logDirectory + File.separator + "Logs" + File.separator + name + ".log";
		  }else{
			  debugPath = new StringBuilder().append("Logs").append(File.separator).append(name).append(".log").toString();
		  }
		  super.setFile(debugPath);
		  setMaxFileSize(fileSize);
		  setMaxBackupIndex(2);
		  setAppend(true);
		  setLayout(new PatternLayout("%d{DATE}  %-5p %c{1} : %m%n"));
		  
		  // Must run after the setters so the file opens with these settings.
		  activateOptions();
		  
		  
	  } 
	  
}
