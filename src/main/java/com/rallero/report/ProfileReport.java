package com.rallero.report;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.rallero.main.AppConfig;
import com.rallero.main.BackupConfigHelper;

/**
 * The report of a backup plan, WorkArea/<plan id>.xml: a Report element holding one Item element per
 * term of a folder, with the values of AppConfig.reportColumnsShort as attributes.
 */
public final class ProfileReport
{
	private String planName = null;
	private Vector items = new Vector();
	private AppContext2 statusListener = null;

	/**
	 * @param planName display name of the backup plan
	 */
	public ProfileReport(String planName)
	{
		this.planName = planName;
	}

	/** Adds an item (keys of AppConfig.reportColumnsShort, String values) to be saved. */
	public final void addItem(Hashtable item)
	{
		items.add(item);
	}

	public final void setStatusListener(AppContext2 statusListener)
	{
		this.statusListener = statusListener;
	}

	/** Appends the items added since the last save to the report file, which is created if missing. */
	public final void saveReport(String xmlPath)
	{
		try
		{
			Document doc = XmlConfig.loadDocument(xmlPath);
			if (doc == null)
			{
				doc = XmlConfig.parseXmlString("<Report/>");
			}
			for (int i = 0; i < items.size(); i++)
			{
				Hashtable item = (Hashtable) items.get(i);
				Element element = doc.createElement("Item");
				for (String column : AppConfig.reportColumnsShort)
				{
					element.setAttribute(column, item.get(column) == null ? "" : (String) item.get(column));
				}
				doc.getDocumentElement().appendChild(element);
			}
			XmlConfig.saveDocument(doc, xmlPath);
			items.clear();
		}
		catch (Exception e)
		{
			AppLogger.error("Exception while saving the report of the backup plan " + planName + " :", e);
			if (statusListener != null)
			{
				statusListener.showMessage("Unable to save the report of the backup plan " + planName + ".", false, null);
			}
		}
	}

	/** Deletes the report file of the plan (its whole backup history). */
	public final void deleteReport()
	{
		File file = new File(AppConfig.workAreaDir + File.separator + BackupConfigHelper.backupPlans.get(planName) + ".xml");
		if (file.exists() && !file.delete())
		{
			AppLogger.logDebug("Unable to delete the report " + file.getAbsolutePath() + ".");
		}
	}
}
