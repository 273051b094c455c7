/*
 * Checks how the Localization bean resolves message keys for the active application. Texts come
 * from resource bundles by key and locale, or from metadata stored under $Localization, which
 * takes effect after clearApplicationMessages, with a fallback to the "default" locale. An unknown
 * key gives the "No message found" text, and clearing needs a permission. One admin session of the
 * core application is opened before all tests and closed after them. The metadata test removes its
 * nodes and properties in finally and clears again, so later lookups no longer see them.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Localized messages of the active application through the LocalizationBean: the application's
 * $Localization metadata first, then the resource bundles.
 */
public class LocalizationBeanTest {

    /**
     * Key of the core platform application, under which the test's metadata nodes are created.
     */
    private static final LongKey CORE = new LongKey(1L);

    /**
     * Shared by all tests of the class; opened once in login and closed in logout.
     */
    private static UserSession session;

    @BeforeClass
    public static void login() throws Exception {
        session = ConfigurationBeanTest.adminOfCore();
    }

    @AfterClass
    public static void logout() throws Exception {
        ConfigurationBeanTest.logout(session);
    }

    @Test
    public void messageOfTheBundleForACodeAndLocale() throws Exception {
        Localization localization = PlatformReferenceItem.getInstance().getLocalizationHome().create();
        // The two ids fill the placeholders of APPLICATION_MISMATCH in order: 1 as the active
        // application and 2 as the resource's.
        Object[] ids = { 1L, 2L };
        assertEquals("The active application 1 does not match the application 2 of the resource.",
                localization.getLocalizedMessageString(session, "en", PlatformAuthorization.APPLICATION_MISMATCH_KEY, ids));
        // For de_DE the text is the English one, while getLocale still reports the requested
        // de_DE.
        LocalizedMessage message = localization.getLocalizedMessage(session, "de_DE", PlatformAuthorization.NO_PERMISSION_KEY,
                new Object[] { "ConfigUpdate" });
        assertEquals("Permission denied: ConfigUpdate is required.", message.getFormattedValue());
        assertEquals("de_DE", message.getLocale());
    }

    @Test
    public void messagesOfTheDatabaseAfterClearing() throws Exception {
        Localization localization = PlatformReferenceItem.getInstance().getLocalizationHome().create();
        Metadata metadata = PlatformReferenceItem.getInstance().getMetadataHome().create();
        String key = "Test.GREETING" + System.nanoTime();
        // $Localization/<locale>/<message key> with the properties messageCode and messageValue
        LongKey root = metadata.createNode(session, CORE, null, node("$Localization"));
        LongKey fr = metadata.createNode(session, CORE, root, node("fr"));
        LongKey frMessage = metadata.createNode(session, CORE, fr, node(key));
        // "default" holds the locale-independent text; its message gets only messageValue, no
        // messageCode.
        LongKey any = metadata.createNode(session, CORE, root, node("default"));
        LongKey anyMessage = metadata.createNode(session, CORE, any, node(key));
        try {
            metadata.setProperty(session, frMessage, "messageCode", "TEST-1");
            metadata.setProperty(session, frMessage, "messageValue", "Bonjour {0}");
            metadata.setProperty(session, anyMessage, "messageValue", "Hello {0}");

            // Clearing drops the application's cached messages, so the lookups that follow read
            // the new metadata.
            localization.clearApplicationMessages(session);
            LocalizedMessage message = localization.getLocalizedMessage(session, "fr", key, new Object[] { "Anne" });
            assertEquals("Bonjour Anne", message.getFormattedValue());
            assertEquals("TEST-1", message.getMessageCode());
            // a locale without the message falls back to "default"
            assertEquals("Hello Bob", localization.getLocalizedMessageString(session, "it", key, new Object[] { "Bob" }));
            int found = 0;
            // Exactly two cached entries must carry the key: the fr one and the default one.
            for (LocalizedMessage each : localization.getLocalizedMessages(session)) {
                if (key.equals(each.getMessageKey())) {
                    // the cached messages keep none of the callers' parameters
                    assertTrue(each.getFormattedValue(), each.getFormattedValue().endsWith(" {0}"));
                    found++;
                }
            }
            assertEquals(2, found);
        } finally {
            metadata.deleteProperty(session, frMessage, "messageCode");
            metadata.deleteProperty(session, frMessage, "messageValue");
            metadata.deleteProperty(session, anyMessage, "messageValue");
            // Children are deleted before their parents: each message before its locale node, and
            // both locales before the root.
            for (LongKey node : new LongKey[] { frMessage, fr, anyMessage, any, root }) {
                metadata.deleteNode(session, node);
            }
            // Clearing again removes the cached copies of the deleted messages.
            localization.clearApplicationMessages(session);
        }
        // After the final clear the key resolves to nothing, so no cached copy outlived the
        // deleted metadata.
        assertTrue(localization.getLocalizedMessageString(session, "fr", key, null).startsWith("No message found"));
    }

    @Test
    public void unknownCodeAndClearingWithoutMessageUpdate() throws Exception {
        Localization localization = PlatformReferenceItem.getInstance().getLocalizationHome().create();
        // The unknown-key text names the application, the key and the locale, and spans two lines.
        assertEquals("No message found for application com.galdarex.CorePlatformApplication, messagekey Test.NONE, locale en\n"
                + "Please report this to customer service.",
                localization.getLocalizedMessageString(session, "en", "Test.NONE", null));

        String name = "nobody" + System.nanoTime();
        // A user without any role must be refused clearing with a PermissionException; the finally
        // block logs the user out and drops them whatever the outcome.
        UserSession nobody = ConfigurationBeanTest.loginUserWithoutRole(name);
        try {
            localization.clearApplicationMessages(nobody);
            fail();
        } catch (PermissionException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Permission denied"));
        } finally {
            ConfigurationBeanTest.logout(nobody);
            ConfigurationBeanTest.dropUser(name);
        }
    }

    /**
     * Builds a node DTO with just a name; the application and the parent come from createNode's
     * arguments.
     */
    private static MetadataNodeDTO node(String name) {
        MetadataNodeDTO node = new MetadataNodeDTO();
        node.setName(name);
        return node;
    }
}
