/*
 * Checks that XmlValidator collects every schema error of a document into one ErrorCollector, and
 * that XsdValidator reports a schema naming an undefined type.
 */
package com.galdarex.granite.sdk.util.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** XML documents checked against classpath schemas, and schemas checked themselves. */
public class XmlAndXsdValidatorTest {

    @Test
    public void xmlValidatorCollectsEveryErrorOfADocument() throws Exception {
        // A schema name with spaces around it and an empty entry still let documents be validated
        // against the schema.
        XmlValidator validator = new XmlValidator(Arrays.asList(" example-setting.xsd ", ""));
        assertFalse(validator.validate("<setting keyname=\"a\" applicationId=\"1\"/>").hasErrors());
        ErrorCollector errors = validator.validate("<setting applicationId=\"one\" extra=\"x\"/>");
        assertEquals(errors.getErrors().toString(), 4, errors.getErrors().size()); // type (2), extra, missing keyname
        // A document that is not well formed is reported as an error, not thrown.
        assertTrue(validator.validate("<setting").hasErrors());
    }

    @Test
    public void xsdValidatorReportsABrokenSchema() throws Exception {
        XsdValidator validator = new XsdValidator();
        assertFalse(validator.validate("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"a\" type=\"xs:string\"/></xs:schema>").hasErrors());
        // A reference to an undefined type makes the schema invalid.
        assertTrue(validator.validate("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"a\" type=\"noSuchType\"/></xs:schema>").hasErrors());
    }
}
