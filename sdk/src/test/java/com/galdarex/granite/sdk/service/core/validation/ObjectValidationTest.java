/*
 * Checks the validation that guards Setting objects. ObjectValidator is called directly for the
 * Create, Update and Query actions, and the same rules are then checked through the service by
 * their message codes. It also covers an end-state validation plugin run by a hand-built
 * EndStateInterceptor, and the rule that a validation script result must name its validation set.
 * Class setup registers Setting and fetches the service and the validator beans, and each test
 * runs inside a request opened by begin and closed by end. Rows that tests create are deleted in
 * finally blocks.
 */
package com.galdarex.granite.sdk.service.core.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.example.granite.service.SettingService;
import com.galdarex.granite.sdk.SdkTestSupport;
import com.galdarex.granite.sdk.SdkTestSupport.ExamplePluginManager;
import com.galdarex.granite.sdk.dto.ValidationItem;
import com.galdarex.granite.sdk.dto.ValidationResponse;
import com.galdarex.granite.sdk.dto.ValidationSeverity;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.intercept.EndStateInterceptor;
import com.galdarex.granite.sdk.service.intercept.GraniteServiceInvocationContext;
import com.galdarex.granite.sdk.service.plugin.NotificationInvoker;
import com.galdarex.granite.sdk.service.plugin.PluginProvider;
import com.galdarex.granite.sdk.service.plugin.ValidationInvoker;
import com.galdarex.granite.sdk.validation.plugin.EndStateValidationPlugin;
import com.galdarex.granite.sdk.validation.plugin.SubjectPathNode;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultItem;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultItemBuilder;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultItemOrGroup.Severity;
import com.galdarex.granite.sdk.validation.plugin.ValidationScriptResponse;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.plugin.manager.PluginManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The object validator with its field validators on create, update and query, as the services
 * run it over the example object model, and the end-state validation plugins the EndStateInterceptor calls.
 */
public class ObjectValidationTest {

    private static final String PREFIX = "sdk.validation.test." + System.nanoTime() + ".";
    private static Long objectRegistryId;
    private static SettingService service;
    /**
     * The validator bean is called directly, without the service, for the tests that check rules
     * by action.
     */
    private static ObjectValidator validator;

    @BeforeClass
    public static void setUpClass() throws Exception {
        objectRegistryId = SdkTestSupport.registerObject(Setting.class, "configuration");
        service = SdkTestSupport.context().getBean("core.graniteServiceFactory", GraniteServiceFactory.class)
                .getService(SettingService.class);
        validator = SdkTestSupport.context().getBean(ObjectValidator.class);
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        SdkTestSupport.unregisterObject(objectRegistryId);
    }

    @Before
    public void begin() throws Exception {
        SdkTestSupport.beginRequest();
    }

    @After
    public void end() {
        SdkTestSupport.endRequest();
    }

    private static Setting setting(String keyname, String value, Long applicationId) {
        Setting setting = new Setting();
        setting.setKeyname(keyname);
        setting.setValue(value);
        setting.setApplicationId(applicationId);
        return setting;
    }

    /**
     * The call is expected to throw a GraniteException with the given code. Any other exception
     * propagates and fails the test, and the caught exception's message becomes the assertion
     * message, so a wrong code shows what was actually refused.
     */
    private static void assertRefused(String messageCode, Callable<?> call) throws Exception {
        try {
            call.call();
            fail("expected " + messageCode);
        } catch (GraniteException e) {
            assertEquals(e.getMessage(), messageCode, e.getMessageCode());
        }
    }

    @Test
    public void aValidObjectPassesOnCreateUpdateAndQuery() throws Exception {
        Setting setting = setting(PREFIX + "ok", "x", 1000L);
        // The same object is expected to pass both Create and Query validation. Its application id
        // of 1000 is the largest value these tests accept.
        validator.validate(ObjectValidator.Action.Create, setting);
        // The Update change sets only value, with no keyname and no application id, and it is
        // expected to pass. The next test shows that a missing keyname is refused on Create.
        Setting change = new Setting();
        change.setValue("y");
        validator.validate(ObjectValidator.Action.Update, change);
        validator.validate(ObjectValidator.Action.Query, setting);
    }

    @Test
    public void aRefusalNamesTheAttribute() throws Exception {
        try {
            validator.validate(ObjectValidator.Action.Create, setting(null, "x", 1L));
            fail("keyname is required");
        } catch (GraniteException e) {
            // The expected text joins the action, the attribute name and the object type.
            assertEquals("Create: keyname is required for Setting.", e.getMessageText());
        }
    }

    @Test
    public void createRefusesAMissingRequiredAttributeAndValuesOutOfRange() throws Exception {
        // Through the service, the same missing keyname is refused with MISSING_REQUIRED_FIELD.
        assertRefused("GraniteSDKServiceMsg.MISSING_REQUIRED_FIELD", () -> service.create(setting(null, "x", 1L)));
        // Application ids 1001 and 0 are expected to be refused with INVALID_FIELD_VALUE, while 1
        // and 1000 pass elsewhere in this class.
        assertRefused("GraniteSDKServiceMsg.INVALID_FIELD_VALUE", () -> service.create(setting(PREFIX + "big", "x", 1001L)));
        assertRefused("GraniteSDKServiceMsg.INVALID_FIELD_VALUE", () -> service.create(setting(PREFIX + "small", "x", 0L)));
        // This value is 41 characters long, and the test expects INVALID_FIELD_LENGTH.
        assertRefused("GraniteSDKServiceMsg.INVALID_FIELD_LENGTH",
                () -> service.create(setting(PREFIX + "long", "12345678901234567890123456789012345678901", 1L)));
        Setting readOnly = setting(PREFIX + "ro", "x", 1L);
        // Giving a database id on create is refused as a read-only field.
        readOnly.setDatabaseId(1L);
        assertRefused("GraniteSDKServiceMsg.SETTING_READ_ONLY_FIELD", () -> service.create(readOnly));
        Setting example = new Setting();
        // The example's keyname is the bare prefix, and the test expects none of the refused
        // creates to be counted under it.
        example.setKeyname(PREFIX);
        assertEquals(Long.valueOf(0), service.count(example));
    }

    @Test
    public void updateRefusesReadOnlyNotUpdatableAndClearedRequiredAttributes() throws Exception {
        // One row is stored, three updates are refused, and a final fetch confirms the row is
        // unchanged.
        SettingKey key = service.create(setting(PREFIX + "upd", "x", 1L));
        try {
            Setting readOnly = new Setting();
            readOnly.setKey(key);
            readOnly.setDatabaseId(7L);
            // The lambda returns null because update returns nothing and a Callable must return a
            // value.
            assertRefused("GraniteSDKServiceMsg.SETTING_READ_ONLY_FIELD", () -> {
                service.update(readOnly);
                return null;
            });
            Setting notUpdatable = new Setting();
            notUpdatable.setKey(key);
            // keyname is accepted on create, but changing it on update is expected to be refused
            // as not updatable.
            notUpdatable.setKeyname(PREFIX + "renamed");
            assertRefused("GraniteSDKServiceMsg.SETTING_NOT_UPDATABLE_FIELD", () -> {
                service.update(notUpdatable);
                return null;
            });
            Setting cleared = new Setting();
            cleared.setKey(key);
            // Setting application id to null is expected to count as clearing a required field. In
            // the Update test above, a field that was simply never set passes.
            cleared.setApplicationId(null);
            assertRefused("GraniteSDKServiceMsg.MISSING_REQUIRED_FIELD", () -> {
                service.update(cleared);
                return null;
            });
            // After the three refusals, the keyname is unchanged and the database id is still
            // null.
            Setting fetched = service.fetchByKey(key, new ManagedObjectFetchSpec());
            assertEquals(PREFIX + "upd", fetched.getKeyname());
            assertNull(fetched.getDatabaseId());
        } finally {
            service.deleteByKey(key);
        }
    }

    @Test
    public void queryRefusesAnAttributeThatIsNotQueryable() throws Exception {
        Setting example = new Setting();
        // database id may be given in an example, but the query is expected to be refused as not
        // queryable.
        example.setDatabaseId(1L);
        assertRefused("GraniteSDKServiceMsg.FIELD_NOT_QUERYABLE", () -> service.queryByExample(example, null));
    }

    /** The EndStateInterceptor runs the validation plugin of the service over the objects a call affected. */
    @Test
    public void endStateValidationPluginRefusesTheChangedObjects() throws Exception {
        // The interceptor is wired by hand so that its validation invoker finds the plugin placed
        // in the example plugin manager below.
        EndStateInterceptor interceptor = endStateInterceptor();
        // The plugin adds an ERROR item only when the value is "forbidden". It is removed in
        // finally so that no other test sees it.
        ExamplePluginManager.PLUGINS.put("example:SettingService_endStateValidation", (EndStateValidationPlugin) (object, response) -> {
            Setting setting = (Setting) object.getDto();
            if ("forbidden".equals(setting.getValue())) {
                ValidationItem item = new ValidationItem();
                item.setMessageText("value forbidden for " + setting.getKeyname());
                item.setSeverity(ValidationSeverity.ERROR);
                response.getValidationItemList().add(item);
            }
            return response;
        });
        // A one-element array lets the lambdas store the key they create.
        SettingKey[] created = new SettingKey[1];
        try {
            // The create runs as the wrapped operation and is expected to pass validation, since
            // its value is "fine".
            interceptor.invoke(call("create", () -> created[0] = service.create(setting(PREFIX + "plugin.ok", "fine", 1L))));
            assertTrue(created[0].isKeyComplete());
            service.deleteByKey(created[0]);

            // A fresh request makes the second call start with a new request context, not the one
            // left by the first call.
            SdkTestSupport.endRequest();
            SdkTestSupport.beginRequest();
            try {
                // The create runs and stores the row before the plugin's error is reported, so
                // created[0] holds a key that the catch block deletes.
                interceptor.invoke(call("create", () -> created[0] = service.create(setting(PREFIX + "plugin.bad", "forbidden", 1L))));
                fail("the plugin's error must refuse the call");
            } catch (GraniteException e) {
                assertEquals("GraniteSDKServiceMsg.END_STATE_VALIDATION_FAILURE", e.getMessageCode());
                // The expected text is "Validation failed:", a newline, then the item's message
                // text.
                assertEquals("Validation failed:\nvalue forbidden for " + PREFIX + "plugin.bad", e.getMessageText());
                // no transaction here to roll it back, as the service's container would
                service.deleteByKey(created[0]);
            }
        } finally {
            ExamplePluginManager.PLUGINS.remove("example:SettingService_endStateValidation");
        }
    }

    /** A validation script's result must name its validation set and extension point; a copy of one names neither. */
    @Test
    public void aValidationScriptResponseRefusesAResultWithoutItsValidationSet() {
        // The first item names everything: validation set, extension point, message, severity and
        // subject path.
        LocalizedMessage message = new LocalizedMessage();
        message.setMessageValue("value forbidden");
        ValidationResultItem item = ValidationResultItemBuilder.validationResultItem().validationSet("settings")
                .extensionPoint("example:SettingService_validation").message(message).severity(Severity.ERROR)
                .subjectPath(SubjectPathNode.newFieldNode("value")).build();
        ValidationScriptResponse response = new ValidationScriptResponse();
        response.addItemOrGroup(item);
        try {
            // The copy made by basedOn carries no validation set, and addItemOrGroup is expected
            // to throw an IllegalStateException instead of adding it, leaving one result.
            response.addItemOrGroup(ValidationResultItemBuilder.basedOn(item).build());
            fail("a result without its validation set must be refused");
        } catch (IllegalStateException e) {
            assertEquals("ValidationResultItem: null validationSet", e.getMessage());
        }
        assertEquals(1, response.getResults().size());
        // describe is expected to end with the message indented by four spaces and a newline. The
        // full text is the assertion message.
        assertTrue(response.describe(), response.describe().endsWith("    value forbidden\n"));
    }

    /**
     * The validation and notification invokers share one PluginProvider over the PluginManager
     * bean and the metadata cache bean. The interceptor gets both invokers, the cache, the
     * configuration properties and an audit trail writer that discards what it receives.
     */
    private static EndStateInterceptor endStateInterceptor() throws Exception {
        ObjectMetadataCache cache = SdkTestSupport.context().getBean(ObjectMetadataCache.class);
        PluginProvider pluginProvider = new PluginProvider(SdkTestSupport.context().getBean(PluginManager.class));
        ValidationInvoker validationInvoker = new ValidationInvoker();
        validationInvoker.setObjectMetadataCache(cache);
        validationInvoker.setPluginProvider(pluginProvider);
        NotificationInvoker notificationInvoker = new NotificationInvoker();
        notificationInvoker.setObjectMetadataCache(cache);
        notificationInvoker.setPluginProvider(pluginProvider);
        EndStateInterceptor interceptor = new EndStateInterceptor();
        interceptor.setObjectMetadataCache(cache);
        interceptor.setValidationInvoker(validationInvoker);
        interceptor.setNotificationInvoker(notificationInvoker);
        interceptor.setAuditTrailWriter(affectedItems -> { });
        interceptor.setConfigurationProperties(SdkTestSupport.context().getBean(ConfigurationProperties.class));
        return interceptor;
    }

    /**
     * A minimal invocation context with the service class fixed to SettingService, the given
     * operation name and no command. proceed runs the operation and returns a null response.
     */
    private static GraniteServiceInvocationContext call(String operationName, Callable<?> operation) {
        return new GraniteServiceInvocationContext() {
            public Class<?> getServiceClass() {
                return SettingService.class;
            }

            public String getOperationName() {
                return operationName;
            }

            public Command getCommand() {
                return null;
            }

            // The command is ignored, so getCommand always returns null.
            public void setCommand(Command command) {
            }

            public CommandResponse proceed() throws Exception {
                operation.call();
                return null;
            }
        };
    }
}
