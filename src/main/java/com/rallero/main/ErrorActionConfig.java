/*
 * Merges a default error-to-action list, read from an input stream, into a per-user error
 * configuration XML file and into the in-memory map AppConfig.errorActions. The defaults are read
 * as text, trimmed line by line and parsed into a document. The user file is created as an empty
 * skeleton when missing, and is recreated when it cannot be loaded. The map is then loaded from
 * stored settings, and each default Error whose name is not already a key is added both to the map
 * and to the user document. The user document is then written back to disk, so loadErrorConfig
 * must run before code that reads AppConfig.errorActions.
 */
package com.rallero.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import lombok.SneakyThrows;

import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Only static members are declared, so the class is used without an instance.
 */
public abstract class ErrorActionConfig
{
    /**
     * Lombok's SneakyThrows lets the checked Exception thrown in the catch block leave this method
     * without a throws clause.
     */
    @SneakyThrows
    public static void loadErrorConfig(InputStream inputStream)
    {
        try
        {
            BufferedReader reader;
            String str = null;
            String errorName = null;
            String actionName = null;
            String timeOut = null;
            Node errorSubTree = null;
            Element errorNode = null;
            StringBuilder builder;
            
            reader = new BufferedReader(new InputStreamReader(inputStream));
            builder = new StringBuilder();
            
            AppLogger.logDebugWithLevel("Reading default Error-Action configuration line by line...",
                    LogTags.DEBUG);
            
            // Each line is trimmed and rejoined with "\n", so indentation is dropped before
            // parsing; for example, three blank lines still give "\n\n\n", which is not empty and
            // goes on to be parsed.
            while ((str = reader.readLine()) != null)
            {
                str = str.trim();
                builder.append(str + "\n");
            }
            
            String s;
            // An empty stream yields "" and ends the method before any file is touched or the map
            // is changed.
            if ((s = builder.toString()) == null || s.equalsIgnoreCase(""))
            {
                return;
            }
            
            AppLogger.logDebugWithLevel(
                    "Reading default Error-Action configuration line by line has been completed.",
                    LogTags.DEBUG);
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for Default error configuration.",
                    LogTags.DEBUG);
            
            Document defaultDoc = XmlConfig.parseXmlString(s);
            new XmlConfig(defaultDoc);
            
            // A null default document stops here, before the user file is created or loaded.
            if (defaultDoc == null)
            {
                return ;
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for Default error configuration - Completed.",
                    LogTags.DEBUG);
            
            File errorActionFile;
            // A missing user file is first written as an empty root/Errors skeleton, so the load
            // below has a file to read.
            if (!(errorActionFile = new File(AppConfig.errorActionFilePath)).exists())
            {
                AppLogger.logDebugWithLevel(
                        "Creating Error configuration at Beyond Inbox config folder.",
                        LogTags.DEBUG);
                createErrorConfig(errorActionFile.getAbsolutePath());
                AppLogger.logDebugWithLevel(
                        "Creating Error configuration at Beyond Inbox config folder - completed.",
                        LogTags.DEBUG);
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            
            Document errorActionDoc;
            // A null result means the file could not be loaded as XML. A new skeleton is written
            // only when delete() succeeds, and the document is then loaded again from the same
            // path.
            if ((errorActionDoc = XmlConfig.loadDocument(AppConfig.errorActionFilePath)) == null)
            {
                try
                {
                    if (errorActionFile.delete())
                    {
                        createErrorConfig(errorActionFile.getAbsolutePath());
                    }
                }
                catch (Exception ex)
                {
                    AppLogger.logDebugWithLevel(
                            "Unable to delete and re-create the IgnoreError.xml file as - "
                            + ex.getMessage(),
                            LogTags.DEBUG);
                    return;
                }
                
                AppLogger.logDebugWithLevel(
                        "The IgnoreError configuration file was not well formed .",
                        LogTags.DEBUG);
                
                errorActionDoc = XmlConfig.loadDocument(
                        AppConfig.errorActionFilePath);
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for error configuration placed at Beyond Inbox config folder - completed.",
                    LogTags.DEBUG);
            
            AppLogger.logDebugWithLevel(
                    "Reading errors from error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            
            // The map is filled from the stored settings rather than from errorActionDoc. It is
            // the duplicate check for the merge loop, so entries already configured there are
            // never overwritten by defaults.
            if ((AppConfig.errorActions = BackupConfigHelper.loadErrorActions())
                    == null)
            {
                return;
            }
            
            AppLogger.logDebugWithLevel(
                    "Reading errors from error configuration placed at Beyond Inbox config folder - completed",
                    LogTags.DEBUG);
            AppLogger.logDebugWithLevel(
                    "Traversing errors from error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            
            // A user document without /root/Errors gets the element added in memory only; it
            // reaches disk with the save below.
            if ((errorSubTree = XmlConfig.findNode("/root/Errors",
                    errorActionDoc)) == null)
            {
                Node errorRoot;
                
                if ((errorRoot = XmlConfig.findNode("/root", errorActionDoc)) == null)
                {
                    AppLogger.logDebugWithLevel(
                            "Unable to load the default erros to the IgnoreError configuration as it is not well formed.",
                            LogTags.DEBUG);
                    return ;
                }
                errorSubTree = errorActionDoc.createElement("Errors");
                errorRoot.appendChild(errorSubTree);
            }
            
            AppLogger.logDebugWithLevel(
                    "Traversing errors from error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            // Defaults without an Errors section end the method without saving, so any in-memory
            // Errors element added above is not written.
            if (XmlConfig.findNode("/root/Errors", defaultDoc) == null)
            {
                return ;
            }
            
            NodeList errorNodes;
            if ((errorNodes = XmlConfig.selectNodes(defaultDoc,
                    "/root/Errors/Error")) != null)
            {
                if (errorNodes != null)
                {
                    // Each default Error supplies its text as the key and its Action and Time
                    // attributes as the value. Entries with an empty part, or with a name that is
                    // already present, are skipped, so the first occurrence of a repeated default
                    // name wins.
                    for (int index = 0; index < errorNodes.getLength(); index++)
                    {
                        Node errorNodeChild = errorNodes.item(index);
                        errorName = XmlConfig.getChildText(defaultDoc,
                                errorNodeChild);
                        
                        NamedNodeMap map = errorNodeChild.getAttributes();
                        
                        actionName = map.getNamedItem("Action").getNodeValue();
                        timeOut = map.getNamedItem("Time").getNodeValue();
                        
                        if ((errorName != null)
                                && (!errorName.equalsIgnoreCase(""))
                                && (!AppConfig.errorActions.containsKey(errorName)) &&
                                (actionName != null) && (!actionName.equalsIgnoreCase("")) &&
                                (timeOut != null) && (!timeOut.equalsIgnoreCase("")))
                        {
                            // Value format example: Action "A" and Time "5" are stored as "A:5".
                            String fullRec = (actionName + ":" + timeOut).trim();
                            AppConfig.errorActions.put(errorName, fullRec);
                            
                            if (errorSubTree != null)
                            {
                                // The same entry is mirrored into the user document, which keeps
                                // the file in step with the map.
                                errorNode = errorActionDoc.createElement("Error");
                                errorNode.setAttribute("Action", actionName);
                                errorNode.setAttribute("Time", timeOut);
                                errorNode.setTextContent(errorName);
                                errorSubTree.appendChild(errorNode);
                            }
                        }
                    }
                }
                
                AppLogger.logDebugWithLevel(
                        "Saving Default error in error configuration placed at beyond Inbox Configuration folder.",
                        LogTags.DEBUG);
                
                // The save runs even when no new entry was added, so the file is rewritten on
                // every successful pass.
                XmlConfig.saveDocument(errorActionDoc, errorActionFile.getAbsolutePath());
                
                AppLogger.logDebugWithLevel(
                        "Saving Default error in error configuration placed at beyond Inbox Configuration folder - Completed.",
                        LogTags.DEBUG);
            }
            else
            {
                AppLogger.logDebugWithLevel(
                        "Unable to locate the IgnoreErrors tag in the config.",
                        LogTags.DEBUG);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including one in a helper, is rethrown as a plain Exception that
            // carries only the original message text.
            throw new Exception(
                    "Exception while loading And Replacing Error-Action configuration - "
                    + ex.getMessage());
        }
    }
    
    /**
     * Writes a new document holding just an empty Errors element under root to the given path,
     * replacing the file's content.
     */
    @SneakyThrows
    private static void createErrorConfig(String path)
    {
        try
        {
            DocumentBuilder dBuilder;
            Element rootElem;
            Document doc;
            dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = dBuilder.newDocument();
            
            rootElem = doc.createElement("root");
            doc.appendChild(rootElem);
            
            // The Errors element is added only when the path lookup finds none; on this newly
            // built document that check finds nothing.
            if (XmlConfig.findNode("/root/Errors", doc) == null)
            {
                Element errorsElem = doc.createElement("Errors");
                rootElem.appendChild(errorsElem);
            }
            
            XmlConfig.saveDocument(doc, path);
        }
        catch (Exception ex)
        {
            // Failures from parser setup or saving are rethrown with the original message
            // appended.
            throw new Exception(
                    "Exception while creating xml for MimeTypeList Error-  "
                    + ex.getMessage());
        }
    }
}
