/*
 * Checks that a key's value comes from the latest source that sets it. The test turns on
 * standalone mode on the platform database, writes a temporary properties file, points the system
 * property platform.test.configurationfile at it, and inserts a database row for application 1. It
 * then reads keys through Configuration.getInstance. A key that neither the file nor the row sets
 * keeps its value. The file wins over that value, and the row wins over the file. The row is
 * deleted in finally.
 */
package com.galdarex.granite.platform.configuration;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.TestDatabase;
import com.galdarex.granite.platform.dao.generated.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;
import java.io.File;
import java.io.FileWriter;
import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void laterSourcesOverrideTheResourceFile() throws Exception {
        DsReference ds = TestDatabase.standalone();
        File file = File.createTempFile("configuration", ".properties");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write("platform.persistence.user=fromTestFile\ntest.precedence=fromTestFile\n");
        }
        System.setProperty("platform.test.configurationfile", file.getPath());
        ConfigurationDTO row = new ConfigurationDTO();
        row.setApplicationId(1L);
        row.setKeyname("test.precedence");
        row.setValue("fromDatabase");
        // The key is kept so that the finally block can delete this exact row.
        Key key = new ConfigurationDAO().insert(ds, row);
        try {
            Configuration configuration = Configuration.getInstance();
            assertEquals("platform/jdbc/platform_db",
                    configuration.getProperty(1L, "platform.persistence.platformDatasource", null));
            assertEquals("fromTestFile", configuration.getProperty(1L, "platform.persistence.user", null));
            assertEquals("fromDatabase", configuration.getProperty(1L, "test.precedence", null));
            // Application 2 has no row for this key, so the default comes back. This shows the
            // database row counts only for application 1.
            assertEquals("none", configuration.getProperty(2L, "test.precedence", "none"));
        } finally {
            new ConfigurationDAO().delete(TestDatabase.dsReference(), key);
        }
    }
}
