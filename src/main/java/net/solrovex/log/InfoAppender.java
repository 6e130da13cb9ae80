/*
 * Rolling Log4j file appender for information messages that writes to directory/Logs/name.log,
 * appends across runs and rotates at the given size.
 */
package net.solrovex.log;

import java.io.File;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public final class InfoAppender extends RollingFileAppender {


	public InfoAppender() {
		this(ActivationLogger.infoLogName, ActivationLogger.tempHome, "1MB");
	}

	public InfoAppender(String name,String logDirectory,String fileSize ){
		  final String infoPath;
		  if (logDirectory != null && (! logDirectory.equalsIgnoreCase(""))){
			  infoPath = logDirectory + File.separator + "Logs" + File.separator + name + ".log";
		  }else{
			  infoPath = new StringBuilder().append("Logs").append(File.separator).append(name).append(".log").toString();
		  }
		  super.setFile(infoPath);
		  setMaxFileSize(fileSize);
		  setMaxBackupIndex(2);
		  setAppend(true);
		  // Each line holds the date, the level padded to five characters, the last part of the
		  // logger name and the message.
		  setLayout(new PatternLayout("%d{DATE}  %-5p %c{1} : %m%n"));
		  
		  // Opens the file using the path and options set above.
		  activateOptions();
		  
	  }
	
}
