package net.solrovex.xmlparser;

/**
 * Thrown when {@link XmlParser} cannot be set up or cannot parse a document.
 */
public class XmlParserException extends Exception {

  public XmlParserException(String message) {
    super(message);
  }

  public XmlParserException(String message, Throwable cause) {
    super(message, cause);
  }
}
