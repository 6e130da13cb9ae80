package net.solrovex.gui;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xerces.jaxp.DocumentBuilderImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import net.solrovex.log.AppLogger;

public final class XmlConfig {

	private DocumentImpl document = null;
	private XPath xpath = null;

	public XmlConfig(File xmlFile) {

		new Vector<Object>();
		new Hashtable<Object, Object>();
		new Hashtable<Object, Object>();

		DocumentBuilderFactory documentBuilderFactory = null;
		DocumentBuilderImpl builder = null;

		try {
			try {

				documentBuilderFactory = DocumentBuilderFactoryImpl
						.newInstance();
				// External entities are not resolved while parsing.
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
				builder = (DocumentBuilderImpl) documentBuilderFactory
						.newDocumentBuilder();

				document = (DocumentImpl) builder.parse(xmlFile);
				xpath = XPathFactory.newInstance().newXPath();

			} catch (Exception e) {

				throw new Exception("Exception while parsing file " + xmlFile
						+ " Error " + e.toString() + "File Content are"
						+ FileUtils.readFileToString(xmlFile));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}

	}

	/**
	 * 
	 * @return Return the text value if the <b>"node"</b> has
	 *         <b>TEXT NODE </b> child node
	 */

	public static String getTextValue(String nodeXPathExp, Document doc) {

		String s = null;

		XPathFactory xpfactory = XPathFactory.newInstance();
		XPath path = xpfactory.newXPath();

		try {

			XPathExpression expr = null;
			nodeXPathExp += "/text()";

			s = (String) path
					.evaluate(nodeXPathExp, doc, XPathConstants.STRING);

		} catch (XPathExpressionException e) {

			AppLogger.debugIfEnabled(
					"Exception while getting node values and attribute:",
					AppLogger.debugLevel);

			AppLogger.error("Exception while getting node values and attribute:", e);

			return null;

		} catch (Exception exx) {

			String stackTrace = ArgumentParser.getStackTrace(exx);
			throw sneakyThrow(new Exception(
					"Exception while getting node values. stacktrace "
							+ stackTrace));

		}
		return s;
	}

	public final synchronized NodeList queryFile(String fileName,
			String xPathExpression) {

		try {

			File xmlFile = new File(fileName);

			if (!xmlFile.exists()) {

				return null;

			}

			XmlConfig configFile = new XmlConfig(xmlFile);
			return (NodeList) configFile.evaluateXPath(xPathExpression,
					XPathConstants.NODESET);

		} catch (Exception e) {

			if (e.getMessage().equalsIgnoreCase(
					("Premature end of file."))) {

				return null;
			}
			String stackTrace = ArgumentParser.getStackTrace(e);

			throw sneakyThrow(new Exception(
					"Exception while reading XML(2) Error- stacktrace "
							+ stackTrace));
		}

	}

	private Object evaluateXPath(String xPathExpression, QName returnType) {

		Object result = null;

		try {

			XPathExpression expr = null;

			expr = xpath.compile(xPathExpression);

			result = expr.evaluate(document, returnType);

		} catch (RuntimeException r) {

			String stackTrace = ArgumentParser.getStackTrace(r);

			throw sneakyThrow(new Exception(
					"Exception while reading XPathExpresssion Error-"
							+ r.getMessage() + " stacktrace " + stackTrace));
		} catch (XPathExpressionException e) {

			throw sneakyThrow(e);
		}

		return result;
	}

	public static synchronized NodeList selectNodes(Document doc,
			String XPathQuery) {

		Object result = null;

		if (doc == null) {

			return null;
		}

		try {

			XPathFactory xFactory = XPathFactory.newInstance();

			XPath xpath = xFactory.newXPath();

			XPathExpression expr = null;

			expr = xpath.compile(XPathQuery);

			result = expr.evaluate(doc, XPathConstants.NODESET);

		} catch (Exception e) {

			String stackTrace = ArgumentParser.getStackTrace(e);
			throw sneakyThrow(new Exception(
					"Exception while reading From XML doc Error-"
							+ e.getMessage() + " stacktrace " + stackTrace));
		}

		return (NodeList) result;
	}

	public final String getNodeText(Node thisNode) {

		if (thisNode == null)
			return "";

		return getChildText(document, thisNode);

	}

	public static String getChildText(Document doc, Node thisNode) {

		NodeList children = null;

		if (thisNode == null)
			return "";

		if (doc == null)
			return "";

		children = thisNode.getChildNodes();

		if (children == null)
			return "";

		if (children.getLength() <= 0)
			return "";

		for (int iLoop = 0; iLoop < children.getLength(); iLoop++) {

			Node thisChild = children.item(iLoop);

			if (thisChild.getNodeType() == Node.TEXT_NODE) {

				return thisChild.getNodeValue();
			}
		}

		return "";
	}

	public static boolean setNodeText(Document doc, Node theNode,
			String theValue) {

		if ((theNode == null) || (theValue == null))
			return false;

		if (doc == null)
			return false;

		NodeList chlds = theNode.getChildNodes();
		if (chlds == null || chlds.getLength() == 0) {
			Node alv = doc.createTextNode(theValue);
			theNode.appendChild(alv);
		} else {

			Element elm = doc.createElement(theNode.getNodeName());
			elm.appendChild(doc.createTextNode(theValue));
			Node node = theNode.getParentNode();

			if (node != null) {
				node.removeChild(theNode);
				node.appendChild(elm);
			}

		}
		return true;
	}

	private static Node findNode(String nodePath, Document doc) {

		AppLogger.debugIfEnabled("Getting node.", AppLogger.debugLevel);

		if (doc == null) {

			return null;
		}

		Node node = null;

		XPathFactory factory = XPathFactory.newInstance();

		XPath xpath = factory.newXPath();
		XPathExpression expr = null;

		try {

			node = (Node) xpath.evaluate(nodePath, doc, XPathConstants.NODE);

			if (node == null) {

				return null;
			}

			AppLogger.debugIfEnabled("Got node.", AppLogger.debugLevel);

		} catch (XPathExpressionException e) {

			AppLogger.error("Exception caught while getting node", e);

			return null;

		} catch (Exception e) {

			AppLogger.error("Exception caught while getting node", e);

			return null;

		}

		return node;

	}

	public static void createConfig(String proxySettingsConfigPath) {

		try {

			AppLogger.debugIfEnabled("Creating config.", AppLogger.debugLevel);

			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder docBuilder = null;

			Document doc = null;
			try {
				docBuilder = docFactory.newDocumentBuilder();
				doc = docBuilder.newDocument();
			} catch (ParserConfigurationException P) {

				AppLogger.debugIfEnabled(
						"Error in Creating the ProxySetting xml",
						AppLogger.debugLevel);
				AppLogger.error("Error in Creating the ProxySetting xml", P);
			}

			// add elements to Document
			doc.appendChild(doc.createElement("root"));

			saveDocument(doc, proxySettingsConfigPath);

			AppLogger.debugIfEnabled(
					"Config has been created successfully.",
					AppLogger.debugLevel);
		} catch (RuntimeException e) {

			AppLogger.debugIfEnabled("Error in Creating the ProxySetting xml",
					AppLogger.debugLevel);
			AppLogger.error("Error in Creating the ProxySetting xml", e);

		} catch (Exception E) {

			AppLogger.debugIfEnabled("Error in Creating the ProxySetting xml",
					AppLogger.debugLevel);
			AppLogger.error("Error in Creating the ProxySetting xml", E);

		}
	}

	public static void appendProxyElements(Element ProxySetting, Document doc,
			Hashtable ProxySettingValues) {

		AppLogger.debugIfEnabled("Creating node.", AppLogger.debugLevel);

		try {

			String autoDetect = (String) ProxySettingValues.get("AutoDetect");
			String host = (String) ProxySettingValues.get("Host");
			String port = String.valueOf(ProxySettingValues.get("Port"));
			String authentication = (String) ProxySettingValues.get("Authentication");
			String userName = (String) ProxySettingValues.get("UserName");
			String password = (String) ProxySettingValues.get("Password");
			String domain = (String) ProxySettingValues.get("Domain");

			Element elementAD = doc.createElement("AutoDetect");
			elementAD.setTextContent(autoDetect);
			ProxySetting.appendChild(elementAD);

			Element elementHost = doc.createElement("Host");
			elementHost.setTextContent(host);
			ProxySetting.appendChild(elementHost);

			Element elementPort = doc.createElement("Port");
			elementPort.setTextContent(port);
			ProxySetting.appendChild(elementPort);

			Element elementAuthentication = doc.createElement("Authentication");
			elementAuthentication.setTextContent(authentication);
			ProxySetting.appendChild(elementAuthentication);

			Element elementUserName = doc.createElement("UserName");
			elementUserName.setTextContent(userName);
			ProxySetting.appendChild(elementUserName);

			Element elementPassword = doc.createElement("Password");
			elementPassword.setTextContent(password);
			ProxySetting.appendChild(elementPassword);

			Element elementDomain = doc.createElement("Domain");
			elementDomain.setTextContent(domain);
			ProxySetting.appendChild(elementDomain);

			AppLogger.debugIfEnabled(
					"Node has been created successfully.", AppLogger.debugLevel);

		} catch (RuntimeException e) {

			AppLogger.error("Exception while creating node:", e);

		}

	}

	public static void saveDocument(Document doc, String path) {

		try {
			AppLogger.debugIfEnabled("Saving document.", AppLogger.debugLevel);

			Transformer transformer = null;
			try {
				TransformerFactory tFactory = TransformerFactory.newInstance();
				transformer = tFactory.newTransformer();
			} catch (TransformerConfigurationException e) {

			}
			DOMSource source = new DOMSource(doc);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			StreamResult result = null;

			try {

				if (!new File(path).exists()) {
					result = new StreamResult(new File(path));
				} else {
					result = new StreamResult(path);
				}

			} catch (Exception exx) {
				AppLogger.error("Exception while saving documents:", exx);

			}
			transformer.transform(source, result);

			AppLogger.debugIfEnabled(
					"Document has been saved successfully.", AppLogger.debugLevel);

		} catch (RuntimeException e) {
			AppLogger.debugIfEnabled(
					"Error occurred while Saving the Document when running.",
					AppLogger.debugLevel);
			AppLogger.error("Exception while saving documents:", e);
		} catch (Exception e) {
			AppLogger.debugIfEnabled(
					"Error in Saving the Document.", AppLogger.debugLevel);
			AppLogger.error("Error in Saving the Document.", e);
		}

	}

	public static Document loadDocument(String path) {

		DocumentBuilderFactory factory = null;
		DocumentBuilderImpl builder = null;
		DocumentImpl doc = null;

		try {
			AppLogger.debugIfEnabled("Reading XML.", AppLogger.debugLevel);

			factory = DocumentBuilderFactoryImpl.newInstance();
			// External entities are not resolved while parsing.
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			builder = (DocumentBuilderImpl) factory.newDocumentBuilder();

			if (path == null || !new File(path).exists()) {
				AppLogger.debugIfEnabled(
						"Unable to parse the configuration.",
						AppLogger.debugLevel);
				return null;
			}

			try (FileInputStream stream = new FileInputStream(path)) {
				doc = (DocumentImpl) builder.parse(stream);
			}

			AppLogger.debugIfEnabled("Read XML successfully.",
					AppLogger.debugLevel);

		} catch (SAXException e) {
			if (e.getMessage().contains(
					"The markup in the document following the root element must be well-formed")) {

				AppLogger.debugIfEnabled(
						"The root element does not exist in the"
								+ " Configuration.", LogTags.xmlTag);

			}

			if (e.getMessage()
					.contains("must be terminated by the matching end-tag")) {
				AppLogger
						.debugIfEnabled(
								"Unable to read the configuration as some "
										+ " element has not been terminated properly.",
								LogTags.xmlTag);

			}

			return null;

		} catch (Exception e) {

			AppLogger.error("Error while parsing xml '" + path + "' :", e);
			return null;
		}

		return doc;

	}

	public static Hashtable<String, String> readValues(File xmlFile,
			String[] XmlKey) {

		AppLogger.debugIfEnabled("Fetching values from xml.", AppLogger.debugLevel);
		Hashtable<String, String> nameValueMap = new Hashtable<String, String>();

		try {
			for (int s = 0; s < XmlKey.length; s++) {
				try {
					XmlConfig configFile = new XmlConfig(xmlFile);
					DocumentImpl configDocument = configFile.document;

					String nodeName = "/root/ProxySetting/" + XmlKey[s];

					Node node = findNode(nodeName, configDocument);
					String internalValue = configFile.getNodeText(node);

					if (internalValue != null) {

						nameValueMap.put(XmlKey[s], internalValue);
					}
				} catch (NullPointerException N) {
					nameValueMap.put(XmlKey[s], "");
				}

			}
			AppLogger.debugIfEnabled("Fetched values from xml successfully.", AppLogger.debugLevel);

		} catch (RuntimeException e) {

			AppLogger.error("Error while reading key value from document :", e);
			return null;
		}

		return nameValueMap;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

}
