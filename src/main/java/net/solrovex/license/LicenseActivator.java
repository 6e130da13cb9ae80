/*
 * Drives product activation from a console prompt. The user picks trial or activation and gives an
 * email, a key and an optional proxy; activateLicense then posts these to the licensing server
 * through postActivationRequest. requestLicense treats a server reply that starts with http as a
 * download URL, fetches the license file with downloadLicense in up to three attempts, verifies
 * it, and posts a second confirmation carrying timing, retry count and outcome. Proxy settings,
 * help and contact links and the loggers live in static fields shared by every method, so
 * initLoggers must run before any method that logs, and the proxy setters must run before a
 * request goes out. A marker file in the temp directory, named from a hash of instance type and
 * version, records when a trial started, and showErrorDialog renders failures in Swing.
 */
package net.solrovex.license;

import org.apache.xerces.impl.dv.util.Base64;

import de.schlichtherle.license.LicenseContentException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.NoHttpResponseException;
import org.apache.commons.httpclient.ProxyHost;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXHyperlink;

import net.solrovex.log.ActivationLogger;
import net.solrovex.log.DebugAppender;
import net.solrovex.log.ErrorAppender;
import net.solrovex.log.InfoAppender;
import net.solrovex.gui.EmailUtils;

public class LicenseActivator {
	/**
	 * Proxy settings read by both postActivationRequest and downloadLicense on every request;
	 * promptLicenseChoice fills them through the setters below, and proxyPort holds 0 until it is
	 * set.
	 */
	private static String proxyHost;
	private static int proxyPort;
	private static String proxyUser;
	private static String proxyPassword;
	private static String proxyDomain;
	/**
	 * Overwritten from response headers on each postActivationRequest call, and reset to null when
	 * the header is absent; activateLicense and showErrorDialog read them to offer help and
	 * contact targets.
	 */
	static String helpLink = null;
	static String contactLink = null;
	/**
	 * Null until initLoggers runs, and most methods here log through them without a null check.
	 */
	static Logger infoLogger;
	static Logger errorLogger;
	static Logger debugLogger;	
	/**
	 * Kept in a field so activateLicense can register it with ActivationLogger only after an
	 * activation fails.
	 */
	private static ErrorAppender errorAppender;
	/**
	 * Passed as the state argument to every ActivationLogger.log call in this class.
	 */
	static String loggingState = "on";
	
	/**
	 * Creates three loggers named after this class plus a suffix, each with its own appender. Only
	 * the info and debug appenders are registered with ActivationLogger here; the error appender
	 * joins later, when an activation fails.
	 */
	public static void initLoggers() {
		infoLogger = Logger.getLogger(LicenseActivator.class.getName() + "Info");
		errorLogger = Logger.getLogger(LicenseActivator.class.getName() + "Error");
		debugLogger = Logger.getLogger(LicenseActivator.class.getName() + "Debug");

		InfoAppender infoAppender = new InfoAppender();
		infoLogger.addAppender(infoAppender);

		errorAppender = new ErrorAppender();
		errorLogger.addAppender(errorAppender);
		
		DebugAppender debugAppender = new DebugAppender();
		debugLogger.addAppender(debugAppender);
		
		ActivationLogger.register(debugAppender);
		ActivationLogger.register(infoAppender);
	}
	public static void setLogNames(String infoLogName, String debugLogName, String errorLogName) {
		ActivationLogger.setLogNames(infoLogName, debugLogName, errorLogName);
	}

	public static void setProxyHost(String host) {
		proxyHost = host;
	}

	public static void setProxyPort(int port) {
		proxyPort = port;
	}

	public static void setProxyUser(String username) {
		proxyUser = username;
	}

	public static void setProxyPassword(String password) {
		proxyPassword = password;
	}

	public static void setProxyDomain(String domain) {
		proxyDomain = domain;
	}
	
	/**
	 * Posts the activation parameters, downloads and verifies the license the server points to,
	 * reports the outcome in a second post, and throws with a user-facing message on any failure.
	 * A null filePath returns at once without contacting the server. The parameters table is
	 * mutated: verificationcode, error, requestId and clientStatus are added so that the
	 * confirmation post carries them.
	 */
	public static void requestLicense(Hashtable parameters, String filePath) throws Exception {
		if(filePath==null) return;

		// Counts retries, not attempts: it ends at 0 when the first download succeeds and at 2 at
		// most.
		int noOfRetry = 0;
		StringBuffer postMsg = new StringBuffer();		
		ElapsedTimer timer = new ElapsedTimer();
		timer.start();
		// post request back
		Hashtable response = postActivationRequest(parameters);
		// Stays 0 when the reply carries no status, which happens when the request failed before
		// any response arrived; the confirmation post below is then skipped.
		Integer statusCode = 0;
		String statusCodeString ;
		if ((statusCodeString = (String) response.get("statusCode"))!=null && !statusCodeString.equalsIgnoreCase("")) {
			statusCode = Integer.parseInt(statusCodeString);
		}
		
		String messageFromServer = (String) response.get("messageFromServer");
		String errorMsg = (String) response.get("error");
		String clientStatus = "Error";
		String statusMsg = "error in downloading.";
		
		// postActivationRequest fills messageFromServer only on a 200 reply with a body; otherwise
		// the error text stands in. Both entries default to empty strings, so the startsWith check
		// below normally sees an empty string rather than null.
		if (messageFromServer==null || messageFromServer.equals("")) messageFromServer = errorMsg;
		
		
		// A reply starting with http is taken as the license download URL; any other reply,
		// including the error text, becomes the message shown to the user.
		if (messageFromServer.startsWith("http")) {
			String downloadStatus;
			// Three attempts in total: each Throwable from downloadLicense triggers the next
			// attempt, and the last one's message becomes the download status instead of
			// propagating.
			try {
				downloadStatus = downloadLicense(messageFromServer, filePath);
			} catch(Throwable e1) {
				infoLogger.info("Retring to download license");
				try {
					noOfRetry+=1;
					downloadStatus = downloadLicense(messageFromServer, filePath);
				} catch(Throwable e2) {
					infoLogger.info("Retring to download license");
					noOfRetry += 1;
					try {
						downloadStatus = downloadLicense(messageFromServer, filePath);
					}catch (Throwable e) {
						downloadStatus = e.getMessage();
					}
				}
			}
			// Cleared so the confirmation post does not echo the download URL back in its
			// MessageFromServer field.
			messageFromServer = "";
			// downloadLicense returns Success only after writing the file; any other returned
			// string, such as the explanation for a non-S3 server, counts as a failed download.
			if (downloadStatus==null || !downloadStatus.equalsIgnoreCase("success")) {
				errorMsg = downloadStatus;
				clientStatus = "Error";
				statusMsg = "error in downloading.";
			} else {
				boolean isLicenseVerified = false;
				try {
					// If verify returns false without throwing, clientStatus stays Error with the
					// default download message.
					isLicenseVerified = LicenseVerifier.verify();
					if (isLicenseVerified) {
						parameters.put("verificationcode", LicenseVerifier.getVerificationCode());
						clientStatus = "Success";
						statusMsg = "downloaded and verified successfully.";
					}
				} catch (Throwable e1) {
					// getErrorMessage may rename a corrupt license file as a side effect, and its
					// text is preferred over the raw exception message.
					String errorMessage = getErrorMessage(e1);
					String message = "License is downloaded but not verified. ";
					if (errorMessage!=null) statusMsg = message + errorMessage;
					else statusMsg = message + e1.getMessage();
					errorMsg = statusMsg + " Cause : " + e1.toString();
					clientStatus = "Error";
				}
			}
		} else {
			clientStatus = "Error";
			statusMsg = messageFromServer;
		}				
			
		timer.stop();
		long runTime = timer.getElapsedMillis();
		// Builds a pipe-delimited summary. For a download that succeeded on its second attempt it
		// reads, e.g.,
		// ProductId:P|SubProductId:S|ProductVersion:5.1|TotalTime:842|TotalRetry:1|MessageFromServer:|Status:Success.
		postMsg.append(	 	"ProductId:" + parameters.get("productid") + "|"
				   + "SubProductId:" + parameters.get("subproductid") + "|"
				   + "ProductVersion:" + parameters.get("version") + "|"
				   + "TotalTime:" + runTime + "|"
				   + "TotalRetry:" + noOfRetry + "|"
				   + "MessageFromServer:" + messageFromServer + "|"
				   + "Status:" + clientStatus);

		String responseId = (String) response.get("requestId");
		parameters.put("error", errorMsg);
		parameters.put("requestId", responseId);
		parameters.put("clientStatus", postMsg.toString());
		
		// The confirmation is sent only when the first post returned 200; its failure is logged
		// but never changes the outcome.
		if (statusCode!=null && statusCode.longValue()==200) {
			try {
				ActivationLogger.log("Sending confirmation for " + statusMsg + " -Started", loggingState, debugLogger);
				postActivationRequest(parameters);
				ActivationLogger.log("Sending confirmation for " + statusMsg + " -Finished", loggingState, debugLogger);
			} catch (Exception ex) {
				LicenseEntryPoint.errorLogger.error("Exception while sending verification request: " + ex.toString());
			}
		}
		
		
		
		// Thrown after the confirmation so the server also hears about failures. An empty
		// statusMsg, for example when the server sent neither a message nor an error, is replaced
		// by a generic text.
		if (clientStatus.equalsIgnoreCase("Error")) {
			LicenseEntryPoint.debugLogger.debug("Error occurred in activation process : " + errorMsg);
			if (statusMsg==null || statusMsg.equals("")) statusMsg = "Unable to perform activation.";			
			throw new Exception(statusMsg);
		}
								
	}
	
	/**
	 * Writes the trial marker into the temp directory and sets its modification time to d, which
	 * isTrialMarkerValid treats as the trial start. The file name is a hash of instance type plus
	 * version, so each version has its own marker. An existing marker is left untouched, so the
	 * first recorded start date wins, and write failures are printed and swallowed.
	 */
	public static void createTrialMarker(Date d) {
		String tmpDir = System.getProperty("java.io.tmpdir");//could be in any folder
		String f = hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
		File tF = new File(tmpDir + "/" + f);
		if(tF.exists()) return;
		try {
			FileWriter tw = new FileWriter(tF);
			// The content is a hash of the full path string; nothing in this class reads it back.
			tw.write (hashToken(tmpDir+f));
			tw.close();
			tF.setLastModified(d.getTime());
		} catch (Exception e) {
			System.out.println(e.toString());
			return;
		}
	}
	
	/**
	 * Returns true only when the marker exists and at least 30 days have passed since its
	 * modification time; a missing or younger marker gives false. For a marker stamped on day 1,
	 * the result turns true from day 31 at the same time of day.
	 */
	public static boolean isTrialMarkerValid() {
		//default behaviour is false;
		boolean isTrialMarkerValid = false;
		
		String tmpDir = System.getProperty("java.io.tmpdir");//could be in any folder
		if(tmpDir == null) return isTrialMarkerValid;
		String f = hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
		File tF = new File(tmpDir + "/" + f);
		isTrialMarkerValid = tF.exists();
		
		if(isTrialMarkerValid) {
			long fileCreationTime = tF.lastModified();
			Calendar cal = Calendar.getInstance(Locale.ENGLISH);
			cal.setTimeInMillis(fileCreationTime);
			cal.add(Calendar.DATE, 30);//file creation+30 days
			long timeFor30DaysAfterFileCreationDate = cal.getTimeInMillis();
			long todaysRealTime = Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
			if((todaysRealTime-timeFor30DaysAfterFileCreationDate)<0) {
				//means that today is less than 30 days after file creationdate
				isTrialMarkerValid = false;
			} else { //means that today is more than 30 days after file creationdate
				isTrialMarkerValid = true;
			}
		}
		return isTrialMarkerValid;
	}
	
	/**
	 * Pins the minimum, preferred and maximum size to one value, so layout managers that honour
	 * these sizes cannot stretch or shrink the component.
	 */
	public static void setFixedSize(Component c, Dimension d) {
		c.setMinimumSize(d);
		c.setPreferredSize(d);
		c.setMaximumSize(d);
	}
	
	/**
	 * Runs the console dialogue and returns whether activation succeeded. A defaultlicTyp of 2
	 * returns true with no prompt, 0 first offers a trial, and any other value goes straight to
	 * the activation question. An answer other than yes, y, no or n to either question returns
	 * false, and so does answering no to both.
	 */
	public static boolean promptLicenseChoice(int defaultlicTyp) {
		String stat = null;
		String f = null;
		String tmp = null;
		String email = null;
		String key = null;
		// One reader serves every prompt below, and it is never closed, so System.in stays open.
		BufferedReader i = new BufferedReader (new InputStreamReader( System.in ));
		
		boolean isLicensed = false;
		
		if(defaultlicTyp==2) {
			return true;
		}
		
		
		try {
			if(defaultlicTyp==0) {
				System.out.print("Do you want to use trial version [YES/NO] : ");
				tmp = i.readLine();
				if (tmp.equalsIgnoreCase("yes") || tmp.equalsIgnoreCase("y")) {
					stat = "trial";
				} else if (tmp.equalsIgnoreCase("no") || tmp.equalsIgnoreCase("n")) {
					// no trial: ask for activation below
				} else {
					System.out.println("Not a valid option.");
					return isLicensed;
				}
				
			}
			if(stat==null) {
				System.out.print("Do you want to activate the product [YES/NO] : ");
				tmp = i.readLine();
				if (tmp.equalsIgnoreCase("yes") || tmp.equalsIgnoreCase("y")) {
					stat = "valid";
				} else if (tmp.equalsIgnoreCase("no") || tmp.equalsIgnoreCase("n")) {
					// no license type chosen
				} else {
					System.out.println("Not a valid option.");
					return isLicensed;
				}
			}
			
		} catch(Exception e) {}	
		
		if(stat==null) return isLicensed;
		
		stat = stat.trim();
				
		String instanceType = LicenseEntryPoint.getInstanceType();
		if (stat.equalsIgnoreCase("trial")) {
			// Trial licenses go to one fixed file per instance type, which activateLicense later
			// recognises by its TrialLicense.lic ending.
			f = LicenseEntryPoint.productConfigHome + File.separator + instanceType + "TrialLicense.lic";		
		
			System.out.print("Would you like to be notified for " + LicenseEntryPoint.getInstanceType() + " updates and new releases ? [YES/NO] : ");
			tmp = null;
			try { 
				tmp = i.readLine(); 
			} catch (Exception ex) { 
				tmp = ""; 
			}
			
			if(tmp!=null && (tmp.trim().equalsIgnoreCase("y") || tmp.trim().equalsIgnoreCase("yes"))) { 
				// Loops until the input passes both the at-sign-and-dot check and
				// EmailUtils.isValidEmail; a read failure becomes an empty string and prompts
				// again.
				do {
					System.out.print("Please enter your email id : ");
					try { 
						email = i.readLine();  
					} catch (Exception ex){ 
						email = "" ; 
					}
					if (email.indexOf("@")==-1 || email.indexOf(".")==-1) {
						email = "";
					}
					if (!EmailUtils.isValidEmail(email)) {
						email = "";
					}
				} while (email==null || email.equalsIgnoreCase(""));
			} else {
				email = ""; 
			}
			
			// Trials send an empty activation key.
			key = ""; 

		} else if (stat.trim().equalsIgnoreCase("valid")) {
			// Activation only requires an at sign and a dot, without the EmailUtils check used for
			// trials.
			do {
				System.out.print("Please enter your email id : ");
				try { 
					email = i.readLine();  
				} catch (Exception ex){ 
					email = "" ; 
				}
				if (email.indexOf("@")==-1 || email.indexOf(".")==-1) {
					email = "";
				}
			} while (email==null || email.equalsIgnoreCase(""));

			String fname = null;
			if(email!=null && !email.equalsIgnoreCase("")) fname = email.replaceAll("[^a-zA-Z0-9@.]", "");

			f = LicenseEntryPoint.productConfigHome + File.separator + instanceType + fname.substring(0,fname.indexOf("@")) + ".lic";
			
			// Prompts again until a non-blank key is read.
			do {
				System.out.print("Please enter activation key : ");
				try { 
					key = i.readLine();  
				} catch (Exception ex){ 
					key = ""; 
				}
			} while (key==null || key.trim().equalsIgnoreCase(""));

		} else {
			System.out.println("Invalid license type specified.");
			return isLicensed;
		}
		
		System.out.print("Do you need to set proxy setting  [YES/NO] : ");
		String answer = null;
		tmp = null;
		int port = -1;
		try {answer = i.readLine(); } catch (Exception e) {}
		String proxyHost = null, password = null, user = null, domain = null;
		if (answer!=null && (answer.equalsIgnoreCase("yes") || answer.equalsIgnoreCase("y"))) {
			do {
				try {
					System.out.print("Please enter proxy ip : ");
					proxyHost = i.readLine(); 
				} catch (Exception ex) {
					proxyHost = ""; 
				}			
			} while (proxyHost==null || proxyHost.equalsIgnoreCase(""));
			
			// Repeats until the input parses as an integer other than -1; -1 marks "no valid
			// port", and postActivationRequest treats it the same way.
			do {
				try {
					System.out.print("Please enter port no : ");
					tmp = i.readLine(); 
					if (tmp!=null) port = Integer.parseInt(tmp);
				} catch (Exception ex) {
					port = -1; 
				}			
			} while (port==-1);
			
			try {
				System.out.print("Please enter username : ");
				user = i.readLine(); 
				
				System.out.print("Please enter password : ");
				password = i.readLine(); 
	
				System.out.print("Please enter domain : ");
				domain = i.readLine(); 
				
			} catch (Exception ex) {
				// The domain is not reset here, so it keeps whatever was read before the failure,
				// or null.
				user = ""; 
				password = "";
			}
			
			// The password is masked in the log, and a null password logs as null.
			infoLogger.info("Proxy settings used: Host:"+proxyHost+", Port: " + port + ", Username: " + user + ", Password: " + (password == null ? null : "****") + ", Domain: " + domain);
			
			// These statics are what postActivationRequest and downloadLicense read; when this
			// block is skipped, they keep any earlier values.
			LicenseActivator.setProxyHost(proxyHost);
			LicenseActivator.setProxyPort(port);
			LicenseActivator.setProxyUser(user);
			LicenseActivator.setProxyPassword (password);
			LicenseActivator.setProxyDomain(domain);		
			
		}
		
		infoLogger.info("Email: " + email);
		infoLogger.info("key: "+key);
		infoLogger.info("Encoded Email: " + email);
		infoLogger.info("Encoded key: " + key);
		infoLogger.info("Encoding " + System.getProperty("file.encoding"));
		isLicensed = activateLicense(stat, email, key, f);
		
		return isLicensed;
	}
	
	/**
	 * Gathers the request parameters, runs requestLicense, then verifies the installed license
	 * again and returns that result. Every exception is caught: its message is printed together
	 * with any help and contact links from the last server reply, the error appender is
	 * registered, and false is returned.
	 */
	private static boolean activateLicense(String prompt,String emailId,String key,String licensePath) {
		String licType = null;
		if (prompt.equalsIgnoreCase("")) {
			licType = "Trial";
		}
		String version = LicenseEntryPoint.getCurrentVersion().trim();
		boolean isActivated = false;
		// The machine field carries the URL-encoded current date string, so it differs on each
		// call.
		String checksum = "";
		try {
			checksum = URLEncoder.encode(String.valueOf(new Date()));
		} catch (Exception e1) {
			checksum = "";
		}
		// Name and version are joined without a separator and then URL-encoded.
		String os = System.getProperty("os.name") + System.getProperty("os.version");
		if (os==null) os = "";
		String encodedOS = java.net.URLEncoder.encode(os);
		
		try {
			System.out.println("Please wait...");
			ActivationLogger.log("Requesting " + licType + " License -Started", loggingState, debugLogger);
			String instanceType = LicenseEntryPoint.getInstanceType().trim();			

			Hashtable parameters = new Hashtable();
			parameters.put("email", emailId);
			parameters.put("key", key);
			parameters.put("machine", checksum);
			parameters.put("productid", LicenseEntryPoint.getProductId());
			parameters.put("version", version);
			parameters.put("os", encodedOS);
			parameters.put("instance", instanceType);
			parameters.put("subproductid", LicenseEntryPoint.getSubProductId());

			LicenseActivator.requestLicense(parameters, licensePath);			
			
			ActivationLogger.log("Requesting " + licType + " License -Finished", loggingState, debugLogger);
			
			isActivated = LicenseVerifier.verify();
			// A verified trial also creates the temp-dir marker, using the same name and content
			// rule as createTrialMarker. The file keeps its real modification time, so the 30-day
			// count starts now, and an existing marker is kept.
			if (isActivated && licensePath.endsWith("TrialLicense.lic")) {
				LicenseDialog.message = "yes";
				
				// we will create the trial marker
				String tmpDir = System.getProperty("java.io.tmpdir");//could be in any folder
				String f = hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
				File tF = new File(tmpDir + "/" + f);
				if(!tF.exists()) {
					FileWriter tw = new FileWriter(tF);
					tw.write (hashToken(tmpDir+f));
					tw.close();
				}
				ActivationLogger.log(".Bin file created successfully", loggingState, debugLogger);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			if(contactLink!=null && !contactLink.equalsIgnoreCase("")){
				System.out.println("Contact Us: " + contactLink);
			}
			if(helpLink!=null && !helpLink.equalsIgnoreCase("")){
				System.out.println("Visit for more help: " + helpLink);
			}
			// Error output reaches ActivationLogger only from this point on.
			ActivationLogger.register(errorAppender);
			errorLogger.error("Exception while downloading license " + ex.getMessage());
		}
		return isActivated;
	}
	
	/**
	 * Posts the parameters as form fields and returns a table with statusCode, messageFromServer,
	 * error and requestId, each preset to an empty string. Errors are reported in the error entry
	 * rather than thrown. Each activation calls it twice: once for the request, and once from
	 * requestLicense with the added confirmation fields.
	 */
	private static Hashtable postActivationRequest(Hashtable parameters){
		int statusCode = 0;
		Hashtable response = new Hashtable();
		response.put("statusCode", "");
		response.put("messageFromServer", "");
		response.put("error", "");
		response.put("requestId","");
		try{
			if (parameters==null) {
				response.put("error", "No parameters are supplied for license");
				return response;
			}

			ActivationLogger.log("Sending License Request to licensing.example -Started ", loggingState, debugLogger);
			
			
			
			String p_host = LicenseActivator.proxyHost;
			int p_port = LicenseActivator.proxyPort;
			String p_user = LicenseActivator.proxyUser;
			String p_password = LicenseActivator.proxyPassword;
			String p_domain = LicenseActivator.proxyDomain;
			boolean auto = false;

			// auto is true only for a non-empty host; together with the first branch below, this
			// means autodetection runs only when a host is set and the port is -1.
			if (p_host!=null && !p_host.equalsIgnoreCase("")) auto = true;

			HttpClient client = new HttpClient();
			
			infoLogger.info("Using proxy settings used: Autodetect: " + auto + ", Host:" + p_host + ", Port: " + p_port + ", Username: " + p_user + ", Password: " + (p_password == null ? null : "****") + ", Domain: " + p_domain);

			try {
				HostConfiguration hc = client.getHostConfiguration ( );
				// Any port other than -1 is used as given, including the 0 that a never-set
				// proxyPort holds.
				if (p_host!=null && p_port!=-1) {
					hc.setProxy(p_host, p_port);

					if (p_user!=null && !p_user.trim().equals("")) {
						// A non-null domain, even an empty one, selects NTCredentials with the
						// proxy host as the workstation; otherwise plain username and password
						// credentials are used.
						if (p_domain!=null) {
							client.getState().setProxyCredentials(new AuthScope(p_host,p_port), new NTCredentials(p_user, p_password, p_host, p_domain));
						} else {
							client.getState().setProxyCredentials(new AuthScope(p_host,p_port), new UsernamePasswordCredentials(p_user, p_password));
						}
					} 
				} else if (auto) {
					// no usable port given: try to detect the proxy
					ProxyHost h = null;
					try {
						// Resolves the proxy for the client's current host URL; any failure is
						// ignored and no proxy is set.
						h = ProxyResolver.resolveProxy(new URL(hc.getHostURL()));
						if (h!=null) hc.setProxyHost(h);
					}catch (Throwable e) {}										
				}		
			} catch (Exception e) {
				errorLogger.error("Exception while setting the init proxy " + e.toString());
			}
			
			// The confirmation fields are absent on the first post and default to empty strings.
			String vc = (String) parameters.get("verificationcode");
			if (vc==null) vc = "";
			String requestId = (String) parameters.get("requestId");
			if (requestId==null) requestId = "";
			String postMsg = (String) parameters.get("clientStatus");
			if (postMsg==null) postMsg = "";
			String errorMsg = (String) parameters.get("error");
			if (errorMsg==null) {
				errorMsg = "";
			} else if(!errorMsg.equalsIgnoreCase("")) {
				// A non-empty error is sent as Base64 of its UTF-8 bytes; for example, the text ab
				// becomes YWI=.
				errorMsg = Base64.encode(errorMsg.getBytes("UTF-8"));
			}
			// The endpoint can be overridden with the rallero.activation.url system property.
			PostMethod method = new PostMethod(System.getProperty("rallero.activation.url", "https://licensing.example/LicenseActivation.aspx"));
			// Fields go out under keys of one to four letters; the first eight come straight from
			// the table and are cast to String.
			method.setRequestBody(new NameValuePair[] { new NameValuePair("e", (String) parameters.get("email")),new NameValuePair("k", (String) parameters.get("key")), new NameValuePair("m", (String) parameters.get("machine")), new NameValuePair("p", (String) parameters.get("productid")), new NameValuePair("v", (String) parameters.get("version")), new NameValuePair("o", (String)parameters.get("os")), new NameValuePair("iv", (String)parameters.get("instance")), new NameValuePair("spid", (String)parameters.get("subproductid")), new NameValuePair("vc", vc), new NameValuePair("rid", requestId), new NameValuePair("er", errorMsg), new NameValuePair("cs", postMsg) });

			try {
				ActivationLogger.log("Sending http request licensing.example -Started ", loggingState, debugLogger);
				statusCode = client.executeMethod(method);
				ActivationLogger.log("Sending http request licensing.example -Finished ", loggingState, debugLogger);
			} catch (NoHttpResponseException e) {
				response.put("error", "We encountered a technical problem in network connection");
				return response;
			}
			
			infoLogger.info("Response code " + statusCode + " returned");
			// The status is recorded before the checks, so requestLicense sees a non-200 code and
			// skips the confirmation.
			response.put("statusCode", Integer.toString(statusCode));

			if (statusCode == 500) {
				response.put("error", "We encountered a technical problem in network connection");
				return response;
			} else if(statusCode!=200) {
				response.put("error", "We encountered a technical problem in network connection");
				return response;
			}


			// Only the first value of each header is used below.
			Header[] sourceHeaders = method.getResponseHeaders("license-source");		
			Header[] helpLinkHeaders = method.getResponseHeaders("license-help-link");
			Header[] contactHeaders = method.getResponseHeaders("contactus-link");
			Header[] requestIdHeaders = method.getResponseHeaders("responseid-for-client");
			byte[] responseBody = method.getResponseBody();
			if(responseBody == null) return null;
			String responseStr = new String(responseBody);
	
			// Without the license-source header, the body is logged and replaced by a connection
			// message. requestLicense then shows that message because it does not start with http.
			if (sourceHeaders == null || sourceHeaders.length==0) {				
				ActivationLogger.log("Response: " + responseStr, loggingState, debugLogger);
				responseStr = "Unable to connect to the internet.";
			}
			// Reset on each call, so links from an earlier reply never outlive a reply that lacks
			// them.
			helpLink=null;
			if (helpLinkHeaders!=null && helpLinkHeaders.length>0) {
				String t = helpLinkHeaders[0].getValue();
				if(t!=null) t=t.trim();
				else t="";
				helpLink = t;
			}
			contactLink=null;
			if (contactHeaders!=null && contactHeaders.length>0) {
				String t = contactHeaders[0].getValue();
				if(t!=null) t=t.trim();
				else t="";
				contactLink= t;
			}
			
			if (requestIdHeaders!=null && requestIdHeaders.length>0) {
				String t = requestIdHeaders[0].getValue();
				if(t!=null) t=t.trim();
				else t="";
				response.put("requestId", t);
			}

			method.releaseConnection();
			
			ActivationLogger.log("Request sent successfully", loggingState, debugLogger);
			response.put("messageFromServer", responseStr);
			
		} catch (Exception ex) {
			response.put("error", ex.getMessage());
			return response;
		} finally {
			ActivationLogger.log("Finished License Request to licensing.example", loggingState, debugLogger);
		}

		return response;
	}
	
	/**
	 * Maps an exception to user-facing text and logs it. When the branches below produce null, the
	 * error logger records the exception and a fallback built from its toString is returned;
	 * otherwise the exception goes to the debug log.
	 */
	public static String getErrorMessage(Throwable e) {
		String errorMessage = null;
		if (e instanceof BadPaddingException || e instanceof LicenseException) {
			// For padding or license errors, the license file is renamed to name_old_S.D.M.Y,
			// built from the current second, day, one-based month and year. If the rename
			// succeeds, the message asks for re-activation; otherwise it asks the user to rename
			// the file.
			File licenseFile = LicenseVerifier.findLicenseFile();
			String s = "$licensefile";
			if(licenseFile!=null) s = licenseFile.getAbsolutePath();
			Calendar c = Calendar.getInstance();
			errorMessage = "Either the the copy of license is from older version or is a corrupted license !" +
						"\n" + "Please rename the " + s + " to " + s + ".$yyyymmdd and " + "\n" + "try activating the new version again.";

			boolean isRenamed = licenseFile.renameTo(new File(licenseFile.getParent(),licenseFile.getName() + "_old" + "_" + c.get(Calendar.SECOND) + "." + c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR)));
			if (isRenamed) {
				errorMessage = "Either the copy of license is from older version or is a corrupted license !" + "\n" + "Please re-activate.";
			}
		} else if (e instanceof UnknownHostException) {
			errorMessage = "Activation process could not complete ! This may be temporary internet problem. Please try again.";
		} else if (e instanceof LicenseContentException) {
			errorMessage = e.getLocalizedMessage();
		} else {
			errorMessage = e.getMessage();
		}
		
		if (errorMessage==null) {
			errorLogger.error("Exception: " + e.toString());
			errorMessage = "No any message associated with exception: " + e.toString();
		} else {
			debugLogger.debug("Exception occurred : " + e.toString());
		}
		
		
		return errorMessage;
	}
	
	/**
	 * Returns the MD5 digest of the token's ISO-8859-1 bytes as an unsigned base-32 number with
	 * leading zeros dropped, so at most 26 digits from 0-9 and a-v. Any exception, including one
	 * from a null token, yields null.
	 */
	public static String hashToken(String token) {
		  try {
			  MessageDigest md5 = MessageDigest.getInstance("MD5");
			  md5.update(token.getBytes("8859_1"));
			  BigInteger hash = new BigInteger(1, md5.digest());
			  return hash.toString(32);
		  } catch (Exception e) {
			  return null;
		  }
	 }
	
	
	/**
	 * Returns the top-left corner that centres a w by h box on the screen; for example, a 550x210
	 * dialog on a 1920x1080 screen gives (685, 435). A box larger than the screen yields negative
	 * coordinates.
	 */
	public static Point getCenteredLocation(int w, int h) {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenDim.width - w) / 2;
		int y = (screenDim.height - h) / 2;
		return new Point(x,y);
	}

	
	/**
	 * Fetches the license at downloadUrl and writes the body to filePath, returning Success, or
	 * returns an explanation when the Server header is not AmazonS3. Every thrown failure,
	 * including a non-200 status, is caught at the end, turned into text by getErrorMessage and
	 * rethrown with a fixed prefix, which requestLicense counts as a failed attempt.
	 */
	private static String downloadLicense(String downloadUrl, String filePath) throws Exception {
		ActivationLogger.log("Downloading License - Started", loggingState, debugLogger);
		String ret = null;
		String statusMsg = null;
		try {
			String p_host = LicenseActivator.proxyHost;
			int p_port = LicenseActivator.proxyPort;
			String p_user = LicenseActivator.proxyUser;
			String p_password = LicenseActivator.proxyPassword;
			String p_domain = LicenseActivator.proxyDomain;

			HttpClient httpClient = new HttpClient();

			HostConfiguration hc = new HostConfiguration();

			//setting proxy for a s3
			if (p_host!=null && !p_host.equalsIgnoreCase("")) {
				// With a proxy set, the target host is pinned to the S3 HTTPS endpoint on port
				// 443; without one, hc stays empty and the host comes from the URL.
				hc.setHost("s3.amazonaws.com",443,"https");
				hc.setProxy(p_host, p_port);
				httpClient.setHostConfiguration(hc);			
			} 

			//setting proxy credentials for a user
			if (p_user!=null && !p_user.equalsIgnoreCase("")) {
				// Credentials are supplied through the credential-provider parameter, and this
				// happens whether or not a proxy host is set.
				ProxyCredentialsProvider cp = new ProxyCredentialsProvider(p_user, p_password, p_domain, p_host);
				httpClient.getParams().setParameter("http.authentication.credential-provider", cp);		
			} 

			GetMethod getMethod = new GetMethod(downloadUrl);
			int statusCode = 0;

			ActivationLogger.log("Sending http request for license downloading - Started", loggingState, debugLogger);
			statusCode = httpClient.executeMethod(hc, getMethod);
			ActivationLogger.log("Sending http request for license downloading - Finished", loggingState, debugLogger);

			infoLogger.info("Response code " + statusCode + " returned while downloading license");

			if (statusCode == 500) {
				infoLogger.info("Problem with network connection");
				System.out.println("We encountered a technical problem in network connection");
				throw new Exception("We encountered a technical problem in network connection");
			}

			if (statusCode!=200) {
				infoLogger.info("Problem with network connection");
				System.out.println("We encountered a technical problem in network connection");
				throw new Exception("We encountered a technical problem in network connection");
			}

			Header h = getMethod.getResponseHeader("Server");
			String serverInfo = null;
			if (h!=null) serverInfo = h.getValue();

			// The file is written only when the Server header names S3. Otherwise the body is
			// returned as status text, which requestLicense treats as a failed download without
			// retrying.
			if (serverInfo!=null && serverInfo.equalsIgnoreCase("AmazonS3")) {
				ActivationLogger.log("Saving licensing at local filesystem - started", loggingState, debugLogger);
				FileOutputStream fos = new FileOutputStream(filePath);
				fos.write(getMethod.getResponseBody());
				fos.close();
				getMethod.releaseConnection();
				ActivationLogger.log("Saving licensing at local filesystem - finished", loggingState, debugLogger);
				statusMsg = "License downloaded successfully.";
				infoLogger.info(statusMsg);
				ActivationLogger.log("Downloaded License - Successfully", loggingState, debugLogger);
				ret = "Success";
			} else {
				statusMsg = "We could not connect to AmazonS3 to download license. May be your Firewall or Proxy settings restricting us to connect. We got the following response... " + "\n" + getMethod.getResponseBodyAsString();
				ret = statusMsg;
			}
		} catch(Throwable e) {
			errorLogger.error("Exception while downloading license " + e.getMessage());
			String msg = getErrorMessage(e);
			throw new Exception("Exception while downloading license " + msg);
		}
		return ret;
	}
	
	/**
	 * A null or empty target matches anything; otherwise source must equal target exactly, case
	 * included.
	 */
	public static boolean matchesIfSet(String source, String target) {
		if (target==null || target.equalsIgnoreCase("")) {
			return true;
		} else if (source.equals(target)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Compares each version up to two characters past its first dot, ignoring case. For example,
	 * 5.12.3 and 5.12.9 both cut to 5.12 and match, while 5.12 and 5.13 do not.
	 */
	public static boolean isSameMajorMinorVersion(String previousVersion, String currentVersion) {
		ActivationLogger.log("Checking version of application -Started", loggingState, debugLogger);
		boolean b = false;
		int p = previousVersion.indexOf(".");
		String pVersion = previousVersion.substring(0,p+3);
		p = currentVersion.indexOf(".");
		String cVersion = currentVersion.substring(0,p+3);
		if (pVersion.equalsIgnoreCase(cVersion)) b = true;
		ActivationLogger.log("Checking version of application -Finished", loggingState, debugLogger);
		return b;
	}
	
	/**
	 * Shows a modal dialog with an icon, the wrapped message and optional help and contact links,
	 * sized by message length, and blocks until it is closed. Only RuntimeExceptions are caught
	 * and logged.
	 */
	public static void showErrorDialog(JDialog parentDialog, String msg) {
		try {
			if (debugLogger!=null) debugLogger.info(msg);
			
			GridBagConstraints gbc = new GridBagConstraints();

			JDialog errorDialog = new JDialog(parentDialog);
			errorDialog.setLayout(new GridBagLayout());
			errorDialog.getContentPane();

			java.net.URL imgURL = LicenseActivator.class.getResource("/images/errorinfo.png");
			JLabel icon = new JLabel("",new ImageIcon(imgURL), JLabel.LEFT);
			JLabel label = new JLabel();
			JTextArea messageArea = new JTextArea(msg);
			messageArea.setWrapStyleWord(true);
			messageArea.setLineWrap(true);
			messageArea.setEditable(false);
			messageArea.setBackground(icon.getBackground());
			messageArea.setFont(label.getFont());

			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setBorder(null);
			scrollPane.setViewportView(messageArea);
			scrollPane.setFont(label.getFont());

			
			JXHyperlink moreHelpLink = new JXHyperlink();
			moreHelpLink.setText("More Help");
			
			JXHyperlink contactUsLink = new JXHyperlink();
			contactUsLink.setText("Contact Us");
			
			JButton okButton = new JButton("OK");
			okButton.setPreferredSize(new Dimension(70, 23));

			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = .0;
			gbc.weighty = .0;
			gbc.insets = new Insets(10, 10, 5, 5);
			// First row: the icon in a cell with no weight, then the scroll pane, which takes the
			// rest of the row and all the extra space.
			errorDialog.add(icon, gbc);

			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(10, 10, 5, 10);
			errorDialog.add(scrollPane, gbc);

			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = .0;
			gbc.weighty = .0;
			gbc.insets = new Insets(5, 10, 10, 5);

			// Second row: the contact link, a 5-pixel strut, the help link, and the OK button,
			// whose weightx of 1 and east anchor push it to the right edge.
			errorDialog.add(contactUsLink, gbc);
			
			gbc.insets = new Insets(5, 5, 5, 5);
			errorDialog.add(Box.createHorizontalStrut(5), gbc);

			
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = .0;
			gbc.weighty = .0;
			gbc.insets = new Insets(5, 5, 10, 10);
			errorDialog.add(moreHelpLink, gbc);

			gbc.fill = GridBagConstraints.NONE;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = .0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(5, 5, 10, 10);
			errorDialog.add(okButton, gbc);

			errorDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			okButton.addActionListener(new CloseDialogListener(errorDialog));
			moreHelpLink.addActionListener(new OpenPrimaryUrlListener());
			contactUsLink.addActionListener(new OpenSecondaryUrlListener());
			
			// Each link is hidden when its static URL from the last server reply is null or empty.
			if(contactLink==null || contactLink.equalsIgnoreCase("")) contactUsLink.setVisible(false);				
			if(helpLink==null || helpLink.equalsIgnoreCase("")) moreHelpLink.setVisible(false);
			
			errorDialog.setTitle("Error Dialog");
			errorDialog.setMaximumSize(new Dimension(550,250));
			errorDialog.setMinimumSize(new Dimension(100,50));
			// dialog height grows with the message length
			int heightMultiplier = msg.length()/50 + 1;
			if(heightMultiplier < 1) heightMultiplier = 1;
				
			int pHeight = heightMultiplier * 35;
			if(pHeight > 300) pHeight = 360;
			else if (pHeight < 150) pHeight = 210;
			errorDialog.setPreferredSize(new Dimension(550,pHeight));
			errorDialog.validate();
			errorDialog.pack();
			
			// Modality is set before setVisible, so setVisible blocks until the dialog is closed.
			errorDialog.setModal(true);
			
			if(parentDialog!=null) {
				errorDialog.setLocationRelativeTo(parentDialog);
			} else {
				errorDialog.setLocation(getCenteredLocation(errorDialog.getWidth(), errorDialog.getHeight()));
			}
			errorDialog.setVisible(true);
		} catch(RuntimeException e) {
			errorLogger.error("Exception while showing errorpanel " + e.toString());
		}
	}
	
	/**
	 * A zero-length file counts as absent, so an empty placeholder does not pass as a license.
	 */
	public static boolean licenseFileExists() {		
		boolean exists = false;
		String licenseFile = LicenseEntryPoint.productConfigHome + File.separator + getProductIdFileName();
		File f = new File(licenseFile);
		exists = f.exists();
		if(exists) {
			if (f.length()==0) exists = false;
		}
		return exists;
	}
	
	/**
	 * The .id file name is the hash of the product name plus a fixed suffix, so it depends on no
	 * version.
	 */
	public static String getProductIdFileName() {
		return hashToken(LicenseEntryPoint.getProductName() + " Team Edtion") + ".id";
	}

}
