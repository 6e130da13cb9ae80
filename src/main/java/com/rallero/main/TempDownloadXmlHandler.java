/*
 * Keeps a per-backup-plan record of folder download progress in an XML document read from the temp
 * download path. Each plan is a ProfileName element, found by the internal name looked up from its
 * display name. It holds a CompletedFolders list of folders stored as text and an Interrupted list
 * of Folder elements, each with a Name attribute and a saved value. updateFolder creates any
 * missing structure, moves a folder between the two lists and saves. loadProfile reads both lists
 * into one table. removeFolder and removeProfile change only the in-memory document, so a later
 * save is needed to persist them.
 */
package com.rallero.main;

import java.io.File;
import java.util.Hashtable;

import net.solrovex.gui.XmlConfig;

public final class TempDownloadXmlHandler
{
    /**
     * Wraps the same document, so elements added through it land in the tree that save writes.
     */
    private XmlConfig xmlHelper = null;
    /**
     * True only when the file existed and parsed without error.
     */
    private boolean fileLoaded = false;
    private org.w3c.dom.Document document = null;

    /**
     * A missing or unparsable file falls back to an empty root holding a ProfileNames container,
     * which updateFolder adds new plans under.
     */
    public TempDownloadXmlHandler()
    {
        try
        {
            //Reading the DownloadTemp.xml file which contains folder values
            String path = AppConfig.downloadTempPath;
            File f = new File(path);
            if (f.exists())
            {
                // Set before parsing and cleared on failure, so the fallback below also covers a
                // file that exists but is malformed.
                fileLoaded = true;
                try
                {
                    document = XmlConfig.loadDocument(path);
                }
                catch (Throwable ex)
                {
                    fileLoaded = false;
                }
            }
            if (!fileLoaded)
            {
                document = XmlConfig.parseXmlString("<root><ProfileNames></ProfileNames></root>");
            }
            xmlHelper = new XmlConfig(document);
        }
        catch (Throwable t)
        {
            // If the document stays null, loadProfile returns an empty table and save writes
            // nothing.
            net.solrovex.log.AppLogger.error("Exception while downloading to temp", t);
        }
    }

    /**
     * Maps the display name to the internal plan name and removes that plan's ProfileName entry
     * from memory; nothing is saved here, and errors are only logged.
     */
    public final void removeProfile(String displayName)
    {
        String profileName = BackupConfigHelper.backupPlans.get(displayName);
        net.solrovex.log.AppLogger.logDebugWithLevel("Remove all tags for '" + profileName + "' from DownloadTemp.xml.", net.solrovex.gui.LogTags.DEBUG);
        try
        {
            XmlConfig.removeNode(document, "//ProfileName[@Name=" + "'" + profileName + "'" + "]");
        }
        catch (Throwable th)
        {
            net.solrovex.log.AppLogger.error("Exception caught while cleaning Temp Xml Detail for Backup Plan Profile : ", th);
        }
    }

    /**
     * Interrupted folders are matched on their Name attribute and completed ones on their text.
     * This mirrors how updateFolder writes each list. Errors are logged, not thrown.
     */
    public final void removeFolder(String displayName, String FolderName, boolean Interrupted)
    {
        String profileName = BackupConfigHelper.backupPlans.get(displayName);
        try
        {
            // remove the folder name from profiles backup plan.
            String expression = null;
            if (Interrupted)
            {
                expression = "//ProfileName[@Name='" + profileName + "']/Interrupted/Folder[@Name=" + xpathLiteral(FolderName) + "]";
            }
            else
            {
                expression = "//ProfileName[@Name='" + profileName + "']/CompletedFolders/Folder[text()=" + xpathLiteral(FolderName) + "]";
            }
            XmlConfig.removeNode(document, expression);
        }
        catch (Throwable th)
        {
            net.solrovex.log.AppLogger.error("TempDownloadXmlHandler.java:Exception caught while remove folder from Temp Xml Detail for Backup Profile : " + profileName, th);
        }
    }

    /** The value as an XPath string literal, apostrophes included. */
    private static String xpathLiteral(String value)
    {
        // XPath 1.0 literals can't escape quotes, so each apostrophe ends the single-quoted piece
        // and inserts a double-quoted one: it's becomes concat('it',"'",'s',''). The trailing
        // empty piece keeps concat at two or more arguments when there is no apostrophe, e.g. abc
        // becomes concat('abc','').
        return "concat('" + value.replace("'", "',\"'\",'") + "','')";
    }

    /**
     * Returns a table from folder name to state: completed folders map to "done" and interrupted
     * ones to their saved value. Interrupted entries are put last, so a folder in both lists ends
     * up with its interrupted value. A missing document or unknown plan gives an empty table.
     */
    public final Hashtable loadProfile(String displayName)
    {
        String profileName = BackupConfigHelper.backupPlans.get(displayName);
        Hashtable configurationsList = new Hashtable();
        try
        {
            net.solrovex.log.AppLogger.logDebugWithLevel("Fetching configuration for remaining BackupProfile.", net.solrovex.gui.LogTags.DEBUG);
            if (document == null)
            {
                return configurationsList;
            }
            org.w3c.dom.Node profileNode = XmlConfig.findNode("//ProfileName" + "[@Name='" + profileName + "']", document);
            if (profileNode == null)
            {
                return configurationsList;
            }
            org.w3c.dom.Node profileChild = null;
            org.w3c.dom.NodeList childList = null;
            String nodeValue = "";
            //Profile Folders are fetched
            profileChild = XmlConfig.findNode("//ProfileName[@Name='" + profileName + "']/CompletedFolders", document);
            if (profileChild != null)
            {
                childList = profileChild.getChildNodes();
                java.util.Vector profilefolders = XmlConfig.getOnlyValues(childList, document);
                for (int i = 0; i < profilefolders.size(); i++)
                {
                    configurationsList.put(profilefolders.elementAt(i), "done");
                }

            }
            //Profile WorkFolders are fetched
            profileChild = XmlConfig.findNode("//ProfileName[@Name='" + profileName + "']/Interrupted", document);
            if (profileChild != null)
            {
                childList = profileChild.getChildNodes();
                for (int i = 0; i < childList.getLength(); i++)
                {
                    org.w3c.dom.Node tempNode = childList.item(i);
                    // Skips children without attributes, such as the whitespace text nodes between
                    // Folder elements.
                    if (tempNode.getAttributes() == null)
                    {
                        continue;
                    }
                    nodeValue = XmlConfig.getChildText(document, tempNode);
                    // A Folder without a Name attribute throws here; the outer catch logs it and
                    // the entries collected so far are returned.
                    String TagName = tempNode.getAttributes().getNamedItem("Name").getNodeValue();

                    if (TagName != null && (!TagName.equalsIgnoreCase("")))
                    {
                        configurationsList.put(TagName, nodeValue);
                    }

                }
            }
            net.solrovex.log.AppLogger.logDebugWithLevel(" Profile have been fetched.", net.solrovex.gui.LogTags.DEBUG);
        }
        catch (Throwable th)
        {
            net.solrovex.log.AppLogger.error("TempDownloadXmlHandler.java:Exception caught while reading Backup Profile from Temp Xml : ", th);
        }
        return configurationsList;
    }

    /**
     * Records one folder's progress for a plan, then saves the file. The first step creates the
     * plan with both child lists when it is new, or adds whichever list is missing. The second
     * step moves the folder into the list that matches isCompleted.
     */
    public final void updateFolder(Boolean isCompleted, String foldername, String value, String displayName)
    {
        net.solrovex.log.AppLogger.logDebugWithLevel("Updating values in BackupTemp.xml.", net.solrovex.gui.LogTags.DEBUG);
        String profileName = BackupConfigHelper.backupPlans.get(displayName);
        org.w3c.dom.Node nodeProfileExists = XmlConfig.findNode("//ProfileName[@Name='" + profileName + "']", document);
        try
        {

            if (nodeProfileExists == null)
            {
                Hashtable attr1 = new Hashtable();
                attr1.put("Name", profileName);
                attr1.put("DisplayName", displayName);
                // addElementAt returns the new node, so both child lists can be appended to it
                // directly.
                org.w3c.dom.Node profileNode = xmlHelper.addElementAt("//ProfileNames", "ProfileName", null, attr1);
                xmlHelper.appendElement(profileNode, "CompletedFolders", null, null);
                xmlHelper.appendElement(profileNode, "Interrupted", null, null);
            }
            else
            {
                org.w3c.dom.Node nodeCompletedFolders = XmlConfig.findNode("//ProfileName[@Name='" + profileName + "']/CompletedFolders", document);
                if (nodeCompletedFolders == null)
                {
                    xmlHelper.addElement("//ProfileName[@Name='" + profileName + "']", "CompletedFolders", null);
                }
                org.w3c.dom.Node nodeInterrup = XmlConfig.findNode("//ProfileName[@Name='" + profileName + "']/Interrupted", document);
                if (nodeInterrup == null)
                {
                    xmlHelper.addElement("//ProfileName[@Name='" + profileName + "']", "Interrupted", null);
                }
            }
        }
        catch (Throwable th)
        {
            net.solrovex.log.AppLogger.error("TempDownloadXmlHandler.java:Exception caught while creating Backup Profile: ", th);
        }
        try
        {
            String profileName1 = BackupConfigHelper.backupPlans.get(displayName);
            // Removing before adding keeps a repeated update from duplicating the folder. A
            // completed folder also loses its interrupted entry, so loadProfile reports it as
            // done.
            if (isCompleted)
            {
                // removes folder from completed folders.
                removeFolder(displayName, foldername, false);
                // adds folder to completed folders.
                xmlHelper.addElement("/root/ProfileNames/ProfileName[@Name='" + profileName1 + "']/CompletedFolders", "Folder", foldername);
                // removes folder from interrupted items.
                removeFolder(displayName, foldername, true);
            }
            else
            {
                // removes folder from interrupted items.
                removeFolder(displayName, foldername, true);
                // adds folder to interrupted items.
                Hashtable attr = new Hashtable();
                attr.put("Name", foldername);
                xmlHelper.addElementAt("/root/ProfileNames/ProfileName[@Name='" + profileName1 + "']/Interrupted", "Folder", value, attr);
            }
            // The whole document is written, so removals made earlier through removeFolder or
            // removeProfile are persisted here too. This is skipped if an edit above throws.
            save();
            net.solrovex.log.AppLogger.logDebugWithLevel("Updated values in BackupTemp.xml.", net.solrovex.gui.LogTags.DEBUG);
        }
        catch (Throwable th)
        {
            net.solrovex.log.AppLogger.error("TempDownloadXmlHandler.java:Exception caught while inserting tag in Temp xml: ", th);
        }
    }

    /**
     * Writes the full in-memory document to the temp download path; a null document is skipped and
     * errors are logged, not thrown.
     */
    public final void save()
    {
        net.solrovex.log.AppLogger.logDebugWithLevel("Save document for DownloadTemp.xml.", net.solrovex.gui.LogTags.DEBUG);
        try
        {
            if (document != null)
            {
                XmlConfig.saveDocument(document, AppConfig.downloadTempPath);
            }
        }
        catch (java.lang.Exception xparce)
        {
            net.solrovex.log.AppLogger.error("Exception caught while saving Report: " + xparce.getMessage(), xparce);
        }
    }
}
