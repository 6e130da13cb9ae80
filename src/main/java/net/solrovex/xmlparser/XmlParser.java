package net.solrovex.xmlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlParser{


  /**
   * The logger for this class.
   */
  private static final Log log = LogFactory.getLog(XmlParser.class);

  /**
   * The SAX {@link XMLReader} instance used to parse XML responses.
   */
  private XMLReader reader = null;

  /**
   * The character encoding used to read XML responses.
   */
  private String encoding = "UTF-8";

  /**
   * Constructs an XmlParser instance, initializing an {@link XMLReader} that
   * will be used to parse XML response documents.
   *
   * @throws XmlParserException If no SAX driver can be initialized.
   */
  public XmlParser() throws XmlParserException {
    try {
      reader = XMLReaderFactory.createXMLReader();
    } catch(SAXException e) {
      // This system property is JVM-wide, so later XMLReaderFactory calls anywhere also get this
      // driver.
      System.setProperty("org.xml.sax.driver",
                         "org.apache.crimson.parser.XMLReaderImpl");
      try {
        reader = XMLReaderFactory.createXMLReader();
      } catch (SAXException e1) {
        throw new XmlParserException("Couldn't initialize a sax driver " +
                                          "for the XMLReader");
      }
    }
    // do not resolve external entities in parsed documents
    disableFeature("http://xml.org/sax/features/external-general-entities");
    // Each feature is set on its own, so a driver rejecting one still gets the other.
    disableFeature("http://xml.org/sax/features/external-parameter-entities");
  }

  /**
   * Turns off a reader feature, ignoring drivers that do not support it.
   */
  private void disableFeature(String feature) {
    try {
      // An unsupported feature leaves the reader's default for it in place.
      reader.setFeature(feature, false);
    } catch (SAXException e) {
      // feature not supported by this driver
    }
  }

  /**
   * Performs the actual parsing of a given input stream using a specified
   * {@link XmlHandler} instance. The handler must have already been
   * initialized.
   *
   * @param stream The stream from which to read the XML document.
   * @param handler An initialized {@link XmlHandler} to use during parsing.
   * @return The <code>XmlHandler</code> instance that was provided as the
   * <code>handler</code> parameter.
   *
   * @throws XmlParserException If an error occurs while parsing the input
   * stream.
   */
  public final XmlHandler parse(final InputStream stream, final XmlHandler handler)  {

    try {

      if (log.isDebugEnabled()) {
        log.debug("Parsing XML response document with handler: " + handler.getClass());
      }

      // Decoding is fixed to UTF-8 here, overriding any encoding named in the XML declaration.
      BufferedReader br = new BufferedReader(new InputStreamReader(stream, encoding));

      // One reader is reused per instance, so concurrent parse calls would replace each other's
      // handlers.
      reader.setContentHandler(handler);
      reader.setErrorHandler(handler);
      reader.parse(new InputSource(br));

      return handler;
    } catch(Throwable e) {
      try {
        // The stream is closed only on failure; after a successful parse the caller keeps it.
        stream.close();
      } catch (IOException e1) {
        if (log.isErrorEnabled()) {
          log.error("Unable to close response InputStream up"
              + " after XML parse failure", e1);
        }
      }
      // Any Throwable, including Errors, is wrapped, and the wrapper reaches callers although
      // parse declares no throws.
      throw rethrow(new XmlParserException(
          "Failed to parse XML document with handler " + handler.getClass(), e));
    }
  }

  /**
   * Throws the given exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so any Throwable passes through; the return type only lets
    // callers write "throw".
    throw (T) thrown;
  }

}
