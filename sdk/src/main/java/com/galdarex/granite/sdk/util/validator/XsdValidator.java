package com.galdarex.granite.sdk.util.validator;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XsdValidator {

	private final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

	/**
	 * Sets LSResourceResolver on the schema factory.
	 * @param resourceResolver
	 */
	public void setResourceResolver(LSResourceResolver resourceResolver) {
		// A null resolver is ignored and keeps any resolver set earlier.
		if (resourceResolver != null) {
			schemaFactory.setResourceResolver(resourceResolver);
		}
	}

	
	public ErrorCollector validate(String xsd) throws UnsupportedEncodingException, SAXException {
		Objects.requireNonNull(xsd, "xsd attribute must not be null");
		ErrorCollector errorCollector = new ErrorCollector();
		// Each call installs a fresh collector, so errors from earlier calls are not carried over.
		schemaFactory.setErrorHandler(errorCollector);
		// do not resolve external DTDs, entities or schema imports/includes of the validated schema
		schemaFactory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		schemaFactory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		StreamSource source = new StreamSource(new StringReader(xsd));
		
		try {
			// The compiled schema is discarded, since only the collected errors are returned. A
			// SAXParseException is swallowed, while other SAXExceptions propagate.
			schemaFactory.newSchema(source);
		} catch (SAXParseException e) {
			//ignore as we get account all of the errors.
		}

		return errorCollector;
		
	}
	
}
