/*
 * Sets the case of text from the NO-FORCED-UPPERCASE entry in the injected system settings. Input
 * is upper-cased unless that entry is exactly "YES". Null input, or no injected settings, returns
 * the input unchanged.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextCaseAdjusterImpl implements TextCaseAdjuster {

    private ConfigurationProperties configurationProperties = null;
    private final static Logger log = LoggerFactory.getLogger(TextCaseAdjusterImpl.class);
    private static final String NO_FORCED_UPPERCASE = "NO-FORCED-UPPERCASE";

    @Inject
    @Named("core.graniteSystemSettings")
    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * The match on the setting is exact and case-sensitive. With the setting "yes", equals("YES")
     * fails, so "abc" becomes "ABC". Only "YES" keeps "abc" as it is, and a missing setting also
     * forces upper case.
     */
    @Override
    public String adjustCase(String input) {
        // Determine if setting is YES or NO (or anything else not YES)
        //  NO (or anything other than YES) = force all text to UPPERCASE     
        //	YES = leave the text case as given

        String mname = "adjustCaseGI: ";
        log.info("{}Entering with input string \"{}\"", mname, input);
        String output;

        if (input != null)
        {
            if (configurationProperties != null) {
                String noForcedUppercase = configurationProperties.getStringProperty(NO_FORCED_UPPERCASE);
                log.debug("{}Granite " + NO_FORCED_UPPERCASE + " setting is set to \"{}\"", mname, noForcedUppercase);
                if (noForcedUppercase != null && noForcedUppercase.equals("YES")) {
                    ; // output = input
                } else {
                    input = input.toUpperCase();
                }
            } else {
                log.debug("{}configurationProperties object is null", mname);
            }
        }

        // Output is the input, upper-cased or not, so a null input comes back as null rather than
        // as an empty string.
        output = input;    
        log.debug("{}Output string is \"{}\"", mname, output);
        log.info("{}Exiting", mname);
        
        return output;
    }
}
