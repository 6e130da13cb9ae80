package com.rallero.report;

import java.util.Date;

/**
 * One line of a backup plan's report: the result of one term of one folder. The fields are read in
 * the order of AppConfig.reportColumnsLong (Date, Folder, From Date, To Date, Success, Identical,
 * Failed, Total, Status, Process Started, Time Taken, Total Process Size).
 */
public final class ReportItem
{
	public Date backupTime = null;
	public String folderName = null;
	public Date startDate = null;
	public Date endDate = null;
	public int successCount = 0;
	public int identicalCount = 0;
	public int failedCount = 0;
	public int totalCount = 0;
	public String status = null;
	public Date processStarted = null;
	public double timeTaken = 0;
	public double totalProcessSize = 0;
}
