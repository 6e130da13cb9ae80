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

public abstract class ErrorActionConfig
{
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
            
            while ((str = reader.readLine()) != null)
            {
                str = str.trim();
                builder.append(str + "\n");
            }
            
            String s;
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
            
            Document typesDoc = XmlConfig.parseXmlString(s);
            new XmlConfig(typesDoc);
            
            if (typesDoc == null)
            {
                return ;
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for Default error configuration - Completed.",
                    LogTags.DEBUG);
            
            File typesFile;
            if (!(typesFile = new File(AppConfig.errorActionFilePath)).exists())
            {
                AppLogger.logDebugWithLevel(
                        "Creating Error configuration at Beyond Inbox config folder.",
                        LogTags.DEBUG);
                createErrorConfig(typesFile.getAbsolutePath());
                AppLogger.logDebugWithLevel(
                        "Creating Error configuration at Beyond Inbox config folder - completed.",
                        LogTags.DEBUG);
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            
            Document typesDocument;
            if ((typesDocument = XmlConfig.loadDocument(AppConfig.errorActionFilePath)) == null)
            {
                try
                {
                    if (typesFile.delete())
                    {
                        createErrorConfig(typesFile.getAbsolutePath());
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
                
                typesDocument = XmlConfig.loadDocument(
                        AppConfig.errorActionFilePath);
            }
            
            AppLogger.logDebugWithLevel(
                    "Getting Xml document for error configuration placed at Beyond Inbox config folder - completed.",
                    LogTags.DEBUG);
            
            AppLogger.logDebugWithLevel(
                    "Reading errors from error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            
            if ((AppConfig.settingsTable = BackupConfigHelper.loadIgnoredErrors())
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
            
            if ((errorSubTree = XmlConfig.findNode("/root/Errors",
                    typesDocument)) == null)
            {
                Node errorRoot;
                
                if ((errorRoot = XmlConfig.findNode("/root", typesDocument)) == null)
                {
                    AppLogger.logDebugWithLevel(
                            "Unable to load the default erros to the IgnoreError configuration as it is not well formed.",
                            LogTags.DEBUG);
                    return ;
                }
                errorSubTree = typesDocument.createElement("Errors");
                errorRoot.appendChild(errorSubTree);
            }
            
            AppLogger.logDebugWithLevel(
                    "Traversing errors from error configuration placed at Beyond Inbox config folder.",
                    LogTags.DEBUG);
            if (XmlConfig.findNode("/root/Errors", typesDoc) == null)
            {
                return ;
            }
            
            NodeList errorNodes;
            if ((errorNodes = XmlConfig.selectNodes(typesDoc,
                    "/root/Errors/Error")) != null)
            {
                if (errorNodes != null)
                {
                    for (int index = 0; index < errorNodes.getLength(); index++)
                    {
                        Node errorNodeChild = errorNodes.item(index);
                        errorName = XmlConfig.getChildText(typesDoc,
                                errorNodeChild);
                        
                        NamedNodeMap map = errorNodeChild.getAttributes();
                        
                        actionName = map.getNamedItem("Action").getNodeValue();
                        timeOut = map.getNamedItem("Time").getNodeValue();
                        
                        if ((errorName != null)
                                && (!errorName.equalsIgnoreCase(""))
                                && (!AppConfig.settingsTable.containsKey(errorName)) &&
                                (actionName != null) && (!actionName.equalsIgnoreCase("")) &&
                                (timeOut != null) && (!timeOut.equalsIgnoreCase("")))
                        {
                            String fullRec = (actionName + ":" + timeOut).trim();
                            AppConfig.settingsTable.put(errorName, fullRec);
                            
                            if (errorSubTree != null)
                            {
                                errorNode = typesDocument.createElement("Error");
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
                
                XmlConfig.saveDocument(typesDocument, typesFile.getAbsolutePath());
                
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
            throw new Exception(
                    "Exception while loading And Replacing Error-Action configuration - "
                    + ex.getMessage());
        }
    }
    
    @SneakyThrows
    private static void createErrorConfig(String path)
    {
        try
        {
            DocumentBuilder dBuilder;
            Element rootElementElem;
            Document doc;
            dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = dBuilder.newDocument();
            
            rootElementElem = doc.createElement("root");
            doc.appendChild(rootElementElem);
            
            if (XmlConfig.findNode("/root/Errors", doc) == null)
            {
                Element typesElem = doc.createElement("Errors");
                rootElementElem.appendChild(typesElem);
            }
            
            XmlConfig.saveDocument(doc, path);
        }
        catch (Exception ex)
        {
            throw new Exception(
                    "Exception while creating xml for MimeTypeList Error-  "
                    + ex.getMessage());
        }
    }
}
