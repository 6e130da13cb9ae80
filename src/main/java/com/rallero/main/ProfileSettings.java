package com.rallero.main;

import java.util.Vector;

/**
 * This class provides structure for the 
 * setting of a particular profile
 *
 */
public final class ProfileSettings
{
	private String name = null;
	private String server = null;
	private String user = null;
	private String folder = null;
	private String subject = null;
	private String password = null;
	private boolean ssl = false;
	private Vector folders = null;
	private TempDownloadXmlHandler options = null;
	
	public ProfileSettings(String name, String server, Vector folders)
	{
		this(name, server, folders, null, null, null, null, false,
				false, null);
	}
	
	
	public ProfileSettings(String name, String server,
			Vector folders,
			String user,
			String folder,
			String subject,
			String password,
			boolean ssl,
			boolean dummy,
			TempDownloadXmlHandler options)
	{
		this.name = name;
		this.server = server;
		this.folders = folders;
		this.subject = subject;
		this.folder = folder;
		this.user = user;
		this.password = password;
		this.ssl = ssl;
		this.options = options;
	}
	
	
	public final String getName()
	{
		return name;
	}
	
	public final String getServer()
	{
		return server;
	}
	
	public final Vector getFolders()
	{
		return folders;
	}
	
	public final String getUser()
	{
		return user;
	}
	
	public final String getFolder()
	{
		return folder;
	}
	
	public final String getSubject()
	{
		return subject;
	}
	
	public final void setUser(final String user)  {
	    this.user = user;
	}
	
	public final void setSubject(final String subject)  {
	    this.subject = subject;
	}
	
	public final void setFolder(final String folder)  {
	    this.folder = folder;
	}

	public final  String getPassword() {
		return this.password;
	}
	
	public final  boolean isSsl() {
		return this.ssl;
	}

	public final TempDownloadXmlHandler getOptions()
	{
		return options;
	}

	public final boolean hasOptions()
	{
		return options != null;
	}
	
}
