package com.galdarex.granite.sdk.util.validator;

import com.google.common.io.Resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The schema is compiled once in the constructor. Each validate call creates its own Validator,
 * because a JAXP Schema can be shared while a Validator cannot.
 */
public class XmlValidator {

    private static final Logger log = LoggerFactory.getLogger(XmlValidator.class);
    private final Schema schema;

    /**
     * Initialize XmlValidator with schema files
     *
     * @param locations classpath locations of the schema files
     * @throws IOException
     * @throws SAXException
     */
    public XmlValidator(List<String> locations) throws IOException, SAXException {
        List<Source> tmp = new ArrayList<>();
        SchemaFactory schemaFactory =
                SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

        // Locations are trimmed, and blank entries are skipped. A location missing from the
        // classpath makes Guava's getResource throw IllegalArgumentException.
        for (String locStr : locations) {
            String loc = locStr.trim();
            if (loc.length() == 0) {
                continue;
            }
            if (log.isDebugEnabled()) {
                log.debug("parsing: " + loc);
            }

            URL url = Resources.getResource(loc);
            byte[] bytes = Resources.toByteArray(url);
            // The sources carry no system id, so they are identified only by their bytes.
            StreamSource src = new StreamSource(new ByteArrayInputStream(bytes));
            tmp.add(src);
        }       
        // All listed files are combined into a single Schema.
        schema = schemaFactory.newSchema(tmp.toArray(new Source[tmp.size()]));
    }

    /**
     * Validate xml document with the provided schema
     *
     * @param xml XML as a String
     * @return errorCollector - a list of errors
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException 
     */
    public ErrorCollector validate(String xml) throws SAXException, IOException, ParserConfigurationException {
        Objects.requireNonNull(xml, "xml attribute must not be null");
        // The text is passed to the parser as UTF-8 bytes.
        StreamSource source = new StreamSource(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        Validator validator = this.schema.newValidator();
        // do not resolve external DTDs or entities of the validated document
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        ErrorCollector errorCollector = new ErrorCollector();
        validator.setErrorHandler(errorCollector);
        /**
         * When validating source throws SAXParseException it indicates that error handler receive the syntax
         * errors, we want to have all errors so ignore it
         */
        try {
            // Problems are reported to errorCollector. A SAXParseException is swallowed so the
            // caller receives the collected errors instead of an exception, while other
            // SAXException and IOException failures still propagate.
            validator.validate(source);
        } catch (SAXParseException e) {
            //ignore it we don't care about it;
        }
        
        return errorCollector;
    }
}
