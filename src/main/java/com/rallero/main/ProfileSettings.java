/*
 * Holds one profile's backup settings: the IMAP profile name, target path and folder list, plus
 * optional dates, status, plan name, SSL flag and download options. Only the till date, start date
 * and status have setters, so they can be updated after construction. Every other value is fixed
 * once the object is built.
 */
package com.rallero.main;

import java.util.Vector;

/**
 * This class provides structure for the 
 * setting of a particular profile
 *
 */
public final class ProfileSettings
{
	private String imapProfile = null;
	private String targetPath = null;
	private String backupTillDate = null;
	private String backupStartFromDate = null;
	private String backupStatus = null;
	private String planName = null;
	private boolean ssl = false;
	/**
	 * The getter returns this same Vector that was passed in, so changes a caller makes to it are
	 * seen here.
	 */
	private Vector folders = null;
	private TempDownloadXmlHandler options = null;
	
	/**
	 * Short form for a plain profile: the dates, status, plan name and options are null and SSL is
	 * false.
	 */
	public ProfileSettings(String imapProfile, String targetPath, Vector folders)
	{
		this(imapProfile, targetPath, folders, null, null, null, null, false,
				false, null);
	}
	
	
	public ProfileSettings(String imapProfile, String targetPath,
			Vector folders,
			String backupTillDate,
			String backupStartFromDate,
			String backupStatus,
			String planName,
			boolean ssl,
			boolean backupPlan,
			TempDownloadXmlHandler options)
	{
		this.imapProfile = imapProfile;
		this.targetPath = targetPath;
		this.folders = folders;
		this.backupStatus = backupStatus;
		this.backupStartFromDate = backupStartFromDate;
		this.backupTillDate = backupTillDate;
		this.planName = planName;
		this.ssl = ssl;
		this.options = options;
	}
	
	
	public final String getImapProfile()
	{
		return imapProfile;
	}
	
	public final String getTargetPath()
	{
		return targetPath;
	}
	
	public final Vector getFolders()
	{
		return folders;
	}
	
	public final String getBackupTillDate()
	{
		return backupTillDate;
	}
	
	public final String getBackupStartFromDate()
	{
		return backupStartFromDate;
	}
	
	public final String getBackupStatus()
	{
		return backupStatus;
	}
	
	public final void setBackupTillDate(final String backupTillDate)  {
	    this.backupTillDate = backupTillDate;
	}
	
	public final void setBackupStatus(final String backupStatus)  {
	    this.backupStatus = backupStatus;
	}
	
	public final void setBackupStartFromDate(final String backupStartFromDate)  {
	    this.backupStartFromDate = backupStartFromDate;
	}

	public final  String getPlanName() {
		return this.planName;
	}
	
	public final  boolean isSsl() {
		return this.ssl;
	}

	public final TempDownloadXmlHandler getOptions()
	{
		return options;
	}

	/**
	 * True when download options were supplied; objects built with the short constructor always
	 * return false.
	 */
	public final boolean hasOptions()
	{
		return options != null;
	}
	
}
