package com.rallero.report;

import java.util.Date;
import java.util.Vector;

import net.solrovex.xmlparser.XmlHandler;

import org.xml.sax.Attributes;

/**
 * Reads a backup plan's report (written by ProfileReport) into ReportItems.
 */
public final class ListReportHandler extends XmlHandler
{
	private Vector items = new Vector();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (!"Item".equals(qName) && !"Item".equals(localName))
		{
			return;
		}
		ReportItem item = new ReportItem();
		item.backupTime = toDate(attributes.getValue("Date"));
		item.folderName = attributes.getValue("Folder");
		item.startDate = toDate(attributes.getValue("StartDate"));
		item.endDate = toDate(attributes.getValue("EndDate"));
		item.successCount = (int) toNumber(attributes.getValue("Success"));
		item.identicalCount = (int) toNumber(attributes.getValue("Identical"));
		item.failedCount = (int) toNumber(attributes.getValue("Failed"));
		item.totalCount = (int) toNumber(attributes.getValue("Total"));
		item.status = attributes.getValue("Status");
		item.processStarted = toDate(attributes.getValue("ProcessStarted"));
		item.timeTaken = toNumber(attributes.getValue("TimeTaken"));
		item.totalProcessSize = toNumber(attributes.getValue("TotalProcessSize"));
		items.add(item);
	}

	public final ReportItem[] getAllItems()
	{
		return (ReportItem[]) items.toArray(new ReportItem[items.size()]);
	}

	private static Date toDate(String millis)
	{
		return millis == null || millis.equals("") ? null : new Date(Long.parseLong(millis));
	}

	private static double toNumber(String value)
	{
		return value == null || value.equals("") ? 0 : Double.parseDouble(value);
	}
}
