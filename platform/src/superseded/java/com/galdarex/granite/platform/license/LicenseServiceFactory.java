package com.galdarex.granite.platform.license;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.lang.reflect.Method;

/**
 * A factory for creating License Service implementations used when querying for licenses.
 */
public class LicenseServiceFactory {

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(LicenseServiceFactory.class);

    /**
     * Get an instance of a license service whose type is determined by the String value of configuration key <tt>
     * licenseServerImplementation</tt> which must be 'Oracle', 'Mysql', or 'Mock'.<br>
     *
     * @return LicenseService
     * @throws PlatformException thrown if an error occurs
     */
    public static LicenseService getInstance() throws PlatformException {
        final Configuration config = Configuration.getInstance();
        final String implementationType = config.getProperty(Constants.CORE_PLATFORM_APPLICATION_ID, null,
                "galdarex.granite.platform.licenseServerImplementation", "Oracle");

        if (log.isDebugEnabled()) {
            log.debug("Getting license server instance of type " + implementationType);
        }
        return LicenseServiceFactory.getInstance(implementationType);
    }

    /**
     * Get an instance of a license service as a singleton implemented by the license server specified by
     * <code>implementationType</code> which must be 'Oracle', 'Mysql', or 'Mock'.<br>
     *
     * @param implementationType The type of implementation ('Oracle', 'Mysql', 'Mock' validated using
     *        <code>String.equalsIgnoreCase()</code>).
     * @return LicenseService
     * @throws PlatformException thrown if an error occurs
     */
    public static LicenseService getInstance(final String implementationType) throws PlatformException {

        if (implementationType == null) {
            throw new IllegalArgumentException("implementationType must not be null");
        }
        String className = null;
        LicenseService service = null;

        if ("Oracle".equalsIgnoreCase(implementationType)) {
            className = "com.galdarex.granite.platform.license.oracle.OracleLicenseService";
        } else if ("Mysql".equalsIgnoreCase(implementationType)) {
            className = "com.galdarex.granite.platform.license.mysql.MysqlLicenseService";
        } else if ("Mock".equalsIgnoreCase(implementationType)) {
            className = "com.galdarex.granite.platform.license.fake.FakeLicenseService";
        } else {
            final StringBuilder buf = new StringBuilder("License server implementationType of ");
            buf.append(implementationType).append(" not supported.");
            log.error(buf.toString());
            throw new IllegalArgumentException(buf.toString());
        }
        try {
            final Method method = Class.forName(className).getMethod("getSingletonInstance");
            service = (LicenseService) method.invoke(null);
        } catch (final Exception e) {
            throw new IllegalArgumentException("Class " + className + " cannot be instantiated");
        }
        return service;
    }



}
