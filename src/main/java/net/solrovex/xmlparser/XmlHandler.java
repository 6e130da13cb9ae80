package net.solrovex.xmlparser;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX content and error handler for {@link XmlParser}; each kind of document
 * has its own subclass that collects what it reads.
 */
public abstract class XmlHandler extends DefaultHandler {
}
