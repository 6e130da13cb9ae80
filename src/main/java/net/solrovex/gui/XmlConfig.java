/*
 * Reads, queries and edits XML configuration through DOM and XPath. An instance holds one parsed
 * Document plus an XPath object, both set by either constructor; queryFile builds a new instance
 * from a file path, while getNodeText and the element-adding methods use the instance's document.
 * Static helpers take a Document or a path. Proxy settings live under /root/ProxySetting:
 * saveProxySettings creates the file through createConfig when it is missing, loads it, replaces
 * or appends the element built by appendProxyElements, and writes it with saveDocument. readValues
 * reads them back key by key. Parse and XPath failures are mostly rethrown unchecked through
 * sneakyThrow; most other helpers log and return null or false.
 */
package net.solrovex.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import net.solrovex.log.AppLogger;

public final class XmlConfig {

	/**
	 * Set by the constructors; evaluateXPath and getNodeText read it.
	 */
	private Document document = null;
	private XPath xpath = null;

	/**
	 * Parses the file eagerly. Any failure becomes a plain checked Exception that is thrown
	 * without being declared, so callers catching only RuntimeException will not catch it.
	 */
	public XmlConfig(File xmlFile) {

		DocumentBuilderFactory documentBuilderFactory = null;
		DocumentBuilder builder = null;

		try {
			try {

				documentBuilderFactory = DocumentBuilderFactory
						.newInstance();
				// External entities are not resolved while parsing.
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				documentBuilderFactory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
				builder = documentBuilderFactory
						.newDocumentBuilder();

				document = builder.parse(xmlFile);
				xpath = XPathFactory.newInstance().newXPath();

			} catch (Exception e) {

				// The message embeds the parser error text and the whole file content. If reading
				// that content fails too, the read error is thrown instead.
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

		String value = null;

		XPathFactory xpfactory = XPathFactory.newInstance();
		XPath path = xpfactory.newXPath();

		try {

			// Example: "/root/Host" becomes "/root/Host/text()". Evaluated as STRING, this yields
			// the first matching text node's value, or "" when nothing matches.
			nodeXPathExp += "/text()";

			value = (String) path
					.evaluate(nodeXPathExp, doc, XPathConstants.STRING);

		} catch (XPathExpressionException e) {

			// A bad expression is logged and gives null; any other exception is rethrown unchecked
			// with its stack trace in the message.
			AppLogger.debugIfEnabled(
					"Exception while getting node values and attribute:",
					LogTags.DEBUG);

			AppLogger.error("Exception while getting node values and attribute:", e);

			return null;

		} catch (Exception exx) {

			String stackTrace = EmailUtils.getStackTrace(exx);
			throw sneakyThrow(new Exception(
					"Exception while getting node values. stacktrace "
							+ stackTrace));

		}
		return value;
	}

	/**
	 * Synchronized on this instance but does not use its document: each call parses fileName into
	 * a fresh XmlConfig. A missing file gives null.
	 */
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

			// The constructor's message includes the parser error text, so an empty file is
			// detected here and gives null; other failures are rethrown unchecked.
			if (e.getMessage().contains(
					("Premature end of file."))) {

				return null;
			}
			String stackTrace = EmailUtils.getStackTrace(e);

			throw sneakyThrow(new Exception(
					"Exception while reading XML(2) Error- stacktrace "
							+ stackTrace));
		}

	}

	/**
	 * Compiles the expression on every call. Runtime errors are wrapped with their stack trace,
	 * and expression errors are rethrown unchanged.
	 */
	private Object evaluateXPath(String xPathExpression, QName returnType) {

		Object result = null;

		try {

			XPathExpression expr = xpath.compile(xPathExpression);

			result = expr.evaluate(document, returnType);

		} catch (RuntimeException r) {

			String stackTrace = EmailUtils.getStackTrace(r);

			throw sneakyThrow(new Exception(
					"Exception while reading XPathExpresssion Error-"
							+ r.getMessage() + " stacktrace " + stackTrace));
		} catch (XPathExpressionException e) {

			throw sneakyThrow(e);
		}

		return result;
	}

	/**
	 * Synchronized on the class and builds a new XPath on each call. A null document gives null
	 * rather than an empty list.
	 */
	public static synchronized NodeList selectNodes(Document doc,
			String xPathQuery) {

		Object result = null;

		if (doc == null) {

			return null;
		}

		try {

			XPathFactory xFactory = XPathFactory.newInstance();

			XPath xpath = xFactory.newXPath();

			XPathExpression expr = xpath.compile(xPathQuery);

			result = expr.evaluate(doc, XPathConstants.NODESET);

		} catch (Exception e) {

			String stackTrace = EmailUtils.getStackTrace(e);
			throw sneakyThrow(new Exception(
					"Exception while reading From XML doc Error-"
							+ e.getMessage() + " stacktrace " + stackTrace));
		}

		return (NodeList) result;
	}

	/**
	 * The instance document only serves as getChildText's null check.
	 */
	public final String getNodeText(Node thisNode) {

		if (thisNode == null)
			return "";

		return getChildText(document, thisNode);

	}

	/**
	 * Returns the value of the first direct TEXT_NODE child only. For example, <a><b/>x</a> gives
	 * "x", while nested text and CDATA section children are skipped. Returns "" when there is
	 * none.
	 */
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

		// Element children are kept: every direct text child is removed, and one new text node
		// holding the value is appended at the end.
		NodeList children = theNode.getChildNodes();
		if (children == null || children.getLength() == 0) {
			Node textNode = doc.createTextNode(theValue);
			theNode.appendChild(textNode);
		} else {

			// Goes backwards because the child NodeList is live, and each removal shifts the later
			// indices.
			for (int i = children.getLength() - 1; i >= 0; i--) {
				if (children.item(i).getNodeType() == Node.TEXT_NODE) {
					theNode.removeChild(children.item(i));
				}
			}
			theNode.appendChild(doc.createTextNode(theValue));

		}
		return true;
	}

	/**
	 * Evaluated as NODE, so the first match in document order is returned. A null document, no
	 * match or any exception gives null.
	 */
	public static Node findNode(String nodePath, Document doc) {

		AppLogger.debugIfEnabled("Getting node.", LogTags.DEBUG);

		if (doc == null) {

			return null;
		}

		Node node = null;

		XPathFactory factory = XPathFactory.newInstance();

		XPath xpath = factory.newXPath();

		try {

			node = (Node) xpath.evaluate(nodePath, doc, XPathConstants.NODE);

			if (node == null) {

				return null;
			}

			AppLogger.debugIfEnabled("Got node.", LogTags.DEBUG);

		} catch (XPathExpressionException e) {

			AppLogger.error("Exception caught while getting node", e);

			return null;

		} catch (Exception e) {

			AppLogger.error("Exception caught while getting node", e);

			return null;

		}

		return node;

	}

	/**
	 * Writes a new document holding only an empty <root> element to the path. Errors are logged,
	 * not thrown.
	 */
	public static void createConfig(String proxySettingsConfigPath) {

		try {

			AppLogger.debugIfEnabled("Creating config.", LogTags.DEBUG);

			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder docBuilder = null;

			Document doc = null;
			try {
				docBuilder = docFactory.newDocumentBuilder();
				doc = docBuilder.newDocument();
			} catch (ParserConfigurationException e) {

				AppLogger.debugIfEnabled(
						"Error in Creating the ProxySetting xml",
						LogTags.DEBUG);
				AppLogger.error("Error in Creating the ProxySetting xml", e);
			}

			// add elements to Document
			doc.appendChild(doc.createElement("root"));

			saveDocument(doc, proxySettingsConfigPath);

			AppLogger.debugIfEnabled(
					"Config has been created successfully.",
					LogTags.DEBUG);
		} catch (RuntimeException e) {

			AppLogger.debugIfEnabled("Error in Creating the ProxySetting xml",
					LogTags.DEBUG);
			AppLogger.error("Error in Creating the ProxySetting xml", e);

		} catch (Exception e) {

			AppLogger.debugIfEnabled("Error in Creating the ProxySetting xml",
					LogTags.DEBUG);
			AppLogger.error("Error in Creating the ProxySetting xml", e);

		}
	}

	/**
	 * Appends seven child elements in a fixed order: AutoDetect, Host, Port, Authentication,
	 * UserName, Password, Domain. A missing key gives an empty element, since setting null text
	 * content adds no text node.
	 */
	public static void appendProxyElements(Element proxySetting, Document doc,
			Hashtable proxySettingValues) {

		AppLogger.debugIfEnabled("Creating node.", LogTags.DEBUG);

		try {

			String autoDetect = (String) proxySettingValues.get("AutoDetect");
			String host = (String) proxySettingValues.get("Host");
			// String.valueOf accepts any type, so Integer 8080 becomes "8080", but a missing Port
			// becomes the text "null". The other values are cast, so a non-String throws
			// ClassCastException, which is logged, and only the elements appended before it
			// remain.
			String port = String.valueOf(proxySettingValues.get("Port"));
			String authentication = (String) proxySettingValues.get("Authentication");
			String userName = (String) proxySettingValues.get("UserName");
			String password = (String) proxySettingValues.get("Password");
			String domain = (String) proxySettingValues.get("Domain");

			Element elementAD = doc.createElement("AutoDetect");
			elementAD.setTextContent(autoDetect);
			proxySetting.appendChild(elementAD);

			Element elementHost = doc.createElement("Host");
			elementHost.setTextContent(host);
			proxySetting.appendChild(elementHost);

			Element elementPort = doc.createElement("Port");
			elementPort.setTextContent(port);
			proxySetting.appendChild(elementPort);

			Element elementAuthentication = doc.createElement("Authentication");
			elementAuthentication.setTextContent(authentication);
			proxySetting.appendChild(elementAuthentication);

			Element elementUserName = doc.createElement("UserName");
			elementUserName.setTextContent(userName);
			proxySetting.appendChild(elementUserName);

			Element elementPassword = doc.createElement("Password");
			elementPassword.setTextContent(password);
			proxySetting.appendChild(elementPassword);

			Element elementDomain = doc.createElement("Domain");
			elementDomain.setTextContent(domain);
			proxySetting.appendChild(elementDomain);

			AppLogger.debugIfEnabled(
					"Node has been created successfully.", LogTags.DEBUG);

		} catch (RuntimeException e) {

			AppLogger.error("Exception while creating node:", e);

		}

	}

	/**
	 * Only a TransformerException reaches the caller; runtime and other failures are logged and
	 * swallowed.
	 */
	public static void saveDocument(Document doc, String path) throws TransformerException {

		try {
			AppLogger.debugIfEnabled("Saving document.", LogTags.DEBUG);

			Transformer transformer = null;
			try {
				TransformerFactory tFactory = TransformerFactory.newInstance();
				// If creation fails, transformer stays null, and the later NullPointerException is
				// logged as a runtime error.
				transformer = tFactory.newTransformer();
			} catch (TransformerConfigurationException e) {

			}
			// the indenting transform adds its own line breaks: drop the old ones, or each save adds blank lines
			doc.normalize();
			NodeList blanks = selectNodes(doc, "//text()[normalize-space(.)='']");
			for (int i = 0; i < blanks.getLength(); i++) {
				blanks.item(i).getParentNode().removeChild(blanks.item(i));
			}
			DOMSource source = new DOMSource(doc);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			StreamResult result = null;

			try {

				// A new file is given as a File, and an existing one by its path string as the
				// system ID.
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
					"Document has been saved successfully.", LogTags.DEBUG);

		} catch (RuntimeException e) {
			AppLogger.debugIfEnabled(
					"Error occurred while Saving the Document when running.",
					LogTags.DEBUG);
			AppLogger.error("Exception while saving documents:", e);
		} catch (TransformerException e) {
			AppLogger.error("Error in Saving the Document.", e);
			// Logged and then rethrown, matching the declared throws clause.
			throw e;
		} catch (Exception e) {
			AppLogger.debugIfEnabled(
					"Error in Saving the Document.", LogTags.DEBUG);
			AppLogger.error("Error in Saving the Document.", e);
		}

	}

	/**
	 * Returns null for a null path, a missing file or any parse error. Two known SAX messages also
	 * get a clearer debug line.
	 */
	public static Document loadDocument(String path) {

		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document doc = null;

		try {
			AppLogger.debugIfEnabled("Reading XML.", LogTags.DEBUG);

			factory = DocumentBuilderFactory.newInstance();
			// External entities are not resolved while parsing.
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			builder = factory.newDocumentBuilder();

			if (path == null || !new File(path).exists()) {
				AppLogger.debugIfEnabled(
						"Unable to parse the configuration.",
						LogTags.DEBUG);
				return null;
			}

			// try-with-resources closes the stream even when parsing fails.
			try (FileInputStream stream = new FileInputStream(path)) {
				doc = builder.parse(stream);
			}

			AppLogger.debugIfEnabled("Read XML successfully.",
					LogTags.DEBUG);

		} catch (SAXException e) {
			if (e.getMessage().contains(
					"The markup in the document following the root element must be well-formed")) {

				AppLogger.debugIfEnabled(
						"The root element does not exist in the"
								+ " Configuration.", LogTags.DEBUG);

			}

			if (e.getMessage()
					.contains("must be terminated by the matching end-tag")) {
				AppLogger
						.debugIfEnabled(
								"Unable to read the configuration as some "
										+ " element has not been terminated properly.",
								LogTags.DEBUG);

			}

			return null;

		} catch (Exception e) {

			AppLogger.error("Error while parsing xml '" + path + "' :", e);
			return null;
		}

		return doc;

	}

	public static Hashtable<String, String> readValues(File xmlFile,
			String[] xmlKeys) {

		AppLogger.debugIfEnabled("Fetching values from xml.", LogTags.DEBUG);
		Hashtable<String, String> nameValueMap = new Hashtable<String, String>();

		try {
			// The file is parsed again for each key. Example: key "Host" reads
			// /root/ProxySetting/Host. A missing node gives "" through getNodeText.
			for (int i = 0; i < xmlKeys.length; i++) {
				try {
					// A parse failure here is a checked Exception thrown unchecked, so neither
					// catch below takes it, and it propagates to the caller.
					XmlConfig configFile = new XmlConfig(xmlFile);
					Document configDocument = configFile.document;

					String nodeName = "/root/ProxySetting/" + xmlKeys[i];

					Node node = findNode(nodeName, configDocument);
					String value = configFile.getNodeText(node);

					if (value != null) {

						nameValueMap.put(xmlKeys[i], value);
					}
				} catch (NullPointerException e) {
					// Any NullPointerException while reading one key maps that key to "" and moves
					// on to the next key.
					nameValueMap.put(xmlKeys[i], "");
				}

			}
			AppLogger.debugIfEnabled("Fetched values from xml successfully.", LogTags.DEBUG);

		} catch (RuntimeException e) {

			AppLogger.error("Error while reading key value from document :", e);
			return null;
		}

		return nameValueMap;
	}

	/** The texts of the element nodes among the given nodes. */
	public static Vector<String> getOnlyValues(NodeList nodes, Document doc) {

		// Whitespace text nodes and other non-element nodes are skipped. Each element gives its
		// first direct text child, or "".
		Vector<String> values = new Vector<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				values.add(getChildText(doc, nodes.item(i)));
			}
		}
		return values;
	}

	/** Helper over an XML document already read, to add elements to it. */
	public XmlConfig(Document document) {

		// Holds the caller's document, so edits through this instance change it directly; nothing
		// is written until saveDocument is called.
		this.document = document;
		this.xpath = XPathFactory.newInstance().newXPath();
	}

	/** Appends a new element (with text and attributes when given) to the node of the XPath. */
	public final Node addElementAt(String parentXPath, String name,
			String text, Hashtable attributes) {

		// If the XPath matches nothing, findNode returns null, and appendElement throws
		// NullPointerException on it.
		return appendElement(findNode(parentXPath, document), name, text,
				attributes);
	}

	public final Node addElement(String parentXPath, String name, String text) {

		return addElementAt(parentXPath, name, text, null);
	}

	public final Node appendElement(Node parent, String name, String text,
			Hashtable attributes) {

		// The text is set before the attributes. Keys and values must be Strings, and they are
		// added in the Hashtable's unspecified key order.
		Element element = document.createElement(name);
		if (text != null) {
			element.setTextContent(text);
		}
		if (attributes != null) {
			for (Object key : attributes.keySet()) {
				element.setAttribute((String) key, (String) attributes.get(key));
			}
		}
		parent.appendChild(element);
		return element;
	}

	/**
	 * External entities are disabled as in loadDocument. Malformed text is logged and gives null.
	 */
	public static Document parseXmlString(String xml) {

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			return factory.newDocumentBuilder().parse(
					new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			AppLogger.error("Error while parsing xml text :", e);
			return null;
		}
	}

	/** The DisplayName attributes of every element of the tag, or null when the file cannot be read. */
	public static Vector<String> listConfiguredNames(String tagName,
			String path) {

		Document doc = loadDocument(path);
		if (doc == null) {
			return null;
		}
		// Example: tag "Server" queries "//Server", which selects only elements, so the cast below
		// holds.
		NodeList nodes = selectNodes(doc, "//" + tagName);
		Vector<String> names = new Vector<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// getAttribute returns "" for an element without DisplayName, so the list keeps one
			// entry per element.
			names.add(((Element) nodes.item(i)).getAttribute("DisplayName"));
		}
		return names;
	}

	/** Sets the text of the existing node of the XPath and saves the document; false if that failed. */
	public static boolean setNodeValue(String nodePath, String value,
			Document doc, String path) {

		try {
			Node node = findNode(nodePath, doc);
			if (node == null || !setNodeText(doc, node, value)) {
				return false;
			}
			// Runs only after the text is set. A TransformerException from saving becomes false,
			// but runtime errors are swallowed inside saveDocument, so true can still follow a
			// failed write.
			saveDocument(doc, path);
			return true;
		} catch (Exception e) {
			AppLogger.error("Exception while saving " + nodePath + " :", e);
			return false;
		}
	}

	public static void removeNode(Document doc, String nodePath) {

		// Removes every match from its parent. A null document makes selectNodes return null, so
		// this throws NullPointerException.
		NodeList nodes = selectNodes(doc, nodePath);
		for (int i = 0; i < nodes.getLength(); i++) {
			nodes.item(i).getParentNode().removeChild(nodes.item(i));
		}
	}

	/** Replaces /root/ProxySetting of the settings file (created when missing) with the values. */
	public static void saveProxySettings(Hashtable values, String path) {

		try {
			if (!new File(path).exists()) {
				createConfig(path);
			}
			// If the file cannot be read, doc is null, and the NullPointerException is logged
			// below.
			Document doc = loadDocument(path);
			Element proxySetting = doc.createElement("ProxySetting");
			appendProxyElements(proxySetting, doc, values);
			// Searches the whole document. replaceChild needs the first ProxySetting to be a
			// direct child of the root; otherwise DOM throws, and the error is logged without
			// saving.
			NodeList proxyList = doc.getElementsByTagName("ProxySetting");
			if (proxyList.getLength() > 0) {
				doc.getDocumentElement().replaceChild(proxySetting,
						proxyList.item(0));
			} else {
				doc.getDocumentElement().appendChild(proxySetting);
			}
			saveDocument(doc, path);
		} catch (Exception e) {
			AppLogger.error("Exception caught while saving Proxy setting:", e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException and the cast is erased, so the
		// original checked exception leaves unchanged; the return type lets callers write "throw
		// sneakyThrow(...)".
		throw (T) thrown;
	}

}
