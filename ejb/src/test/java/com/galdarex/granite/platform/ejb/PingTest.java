package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.sql.DataSource;
import org.apache.commons.lang3.SerializationUtils;
import org.junit.Test;

public class PingTest {

    private static final String[] BEANS = { "authenticator", "authorizer", "configuration", "domain",
            "dynamicattributes", "license", "localization", "locks", "messagelog", "metadata", "notification",
            "picklistdefinition", "ping", "plugin", "registrator", "user", "utils" };

    @Test
    public void everyBeanAndTheDataSourceAreDeployed() throws Exception {
        Context context = TestServer.context();
        for (String bean : BEANS) {
            assertTrue(bean, context.lookup("platform/ejb/core-platform/" + bean) instanceof EJBHome);
        }
        DataSource ds = (DataSource) context.lookup("java:openejb/Resource/platform/jdbc/platform_db");
        ds.getConnection().close();
    }

    @Test
    public void pingThroughThePlatformLocator() throws Exception {
        TestServer.context();
        Ping ping = PlatformReferenceItem.getInstance().getPingHome().create();
        long sequence = ping.getServerSequence();
        assertTrue(ping.getServerSequence() > sequence);
        assertTrue(Math.abs(ping.getDatabaseTime() - System.currentTimeMillis()) < 60000);
        assertTrue(PlatformAccess.getServerId() > 0);

        UserSession session = TestServer.loginAdmin();
        ping.update(session.getClientId());
        assertTrue(ping.getLastPing(session.getClientId()) > 0);
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(session);
        assertEquals(0, ping.getLastPing(session.getClientId()));
    }

    @Test
    public void aLocatorForAnotherServerKeepsThatServerWhenSerialized() throws Exception {
        EJBLocator locator = new EJBLocator("org.apache.openejb.client.RemoteInitialContextFactory",
                "ejbd://127.0.0.1:4202");
        EJBLocator copy = SerializationUtils.clone(locator);
        assertEquals("org.apache.openejb.client.RemoteInitialContextFactory", copy.getContextFactoryName());
        assertEquals("ejbd://127.0.0.1:4202", copy.getProviderURL());
    }
}
