package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.authentication.AuthenticationRequest;
import com.galdarex.granite.platform.authentication.AuthenticationResponse;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.logic.PluginExtensionPointLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.plugin.manager.PluginManagerAssembler;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** The plugin registry (plugins, plugin sets, plugin types) through the deployed Plugin bean. */
public class PluginTest {

    /** An authentication plugin that only records that login asked it. */
    public static class WatchingAuthenticator implements AuthenticationPlugin {
        static final List<String> ASKED = new ArrayList<>();

        public boolean canAuthenticate(AuthenticationRequest request) {
            ASKED.add(request.getObjectType());
            return false;
        }

        public void loginCompleted(AuthenticationRequest request, boolean success) {
        }

        public void logout(AuthenticationRequest request) {
        }

        public AuthenticationResponse authenticate(AuthenticationRequest request) {
            throw new IllegalStateException("never claims a request");
        }
    }

    private final String NAME = "PluginTest" + System.nanoTime();

    private final UserSession session;
    private final Plugin plugins;
    private final List<LongKey> pluginKeys = new ArrayList<>();
    private final List<LongKey> setKeys = new ArrayList<>();
    private final List<LongKey> typeKeys = new ArrayList<>();

    public PluginTest() throws Exception {
        session = TestServer.loginAdmin();
        plugins = PlatformReferenceItem.getInstance().getPluginHome().create();
    }

    @After
    public void removeEntries() throws Exception {
        for (LongKey key : pluginKeys) {
            PluginRegistryDTO dto = plugins.getPlugin(session, key);
            if (dto != null && !dto.getAssociations().isEmpty()) {
                dto.getAssociations().remove(0);
                plugins.updatePlugin(session, dto);
            }
            if (dto != null)
                plugins.deletePlugin(session, key);
        }
        for (LongKey key : setKeys)
            plugins.deletePluginSet(session, key);
        for (LongKey key : typeKeys)
            plugins.deletePluginType(session, key);
        WatchingAuthenticator.ASKED.clear();
    }

    private static PluginRegistryDTO plugin(String name, PluginTypes type, String className) {
        PluginRegistryDTO dto = new PluginRegistryDTO();
        dto.setName(name);
        dto.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
        dto.setClassName(className);
        dto.setClassType(type);
        dto.setDescription("test plugin");
        dto.setEnabled(Enabled.ENABLED);
        dto.setIsCondition(false);
        return dto;
    }

    /** Associates the plugin with the Authentication extension point (1), first in order. */
    private static void forLogin(PluginRegistryDTO dto) {
        PluginAssociationDTO association = new PluginAssociationDTO();
        association.setEnabled(Enabled.ENABLED);
        association.setExecutionOrder(0);
        association.setExtPointId(new LongKey(1L));
        dto.getAssociations().add(association);
    }

    @Test
    public void pluginsInsertGetUpdateAndDelete() throws Exception {
        LongKey key = plugins.insertPlugin(session, plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
        pluginKeys.add(key);

        assertEquals(NAME, plugins.getPlugin(session, key).getName());
        assertEquals(key, plugins.getPlugin(session, NAME).getKey());
        assertTrue(names(plugins.getPlugins(session)).contains(NAME));
        assertTrue(names(plugins.getPluginsForApplication(session, Constants.CORE_PLATFORM_APPLICATION_KEY)).contains(NAME));

        PluginRegistryDTO dto = plugins.getPlugin(session, key);
        dto.setDescription("changed");
        plugins.updatePlugin(session, dto);
        assertEquals("changed", plugins.getPlugin(session, key).getDescription());

        plugins.deletePlugin(session, key);
        pluginKeys.clear();
        assertNull(plugins.getPlugin(session, NAME));
    }

    @Test
    public void loginFindsAndInstantiatesTheRegisteredAuthenticationPlugins() throws Exception {
        PluginRegistryDTO java = plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName());
        forLogin(java);
        pluginKeys.add(plugins.insertPlugin(session, java));
        // a bean plugin is looked up by its JNDI name; one that is not deployed is left out
        PluginRegistryDTO bean = plugin(NAME + "Bean", PluginTypes.EJB, "platform/ejb/test/noSuchPlugin");
        forLogin(bean);
        pluginKeys.add(plugins.insertPlugin(session, bean));

        // the platform key plugin claims the administrator's login, so log in as someone else
        try {
            PlatformReferenceItem.getInstance().getAuthenticatorHome().create().platformLogin(NAME, "", null, null);
            fail("no such user");
        } catch (PlatformException expected) {
        }
        assertEquals(1, WatchingAuthenticator.ASKED.size());

        // a plugin in use by an extension point can't be deleted
        try {
            plugins.deletePlugin(session, pluginKeys.get(0));
            fail("plugin in use");
        } catch (PlatformException expected) {
        }
    }

    @Test
    public void pluginTypesAndSets() throws Exception {
        PluginTypeDTO type = new PluginTypeDTO();
        type.setName(NAME + "Type");
        LongKey typeKey = plugins.insertPluginType(session, type);
        typeKeys.add(typeKey);
        assertEquals(typeKey, plugins.getPluginType(session, NAME + "Type").getKey());
        assertEquals(NAME + "Type", plugins.getPluginType(session, typeKey).getName());
        assertTrue(plugins.getPluginTypes(session).length >= 3);

        PluginSetDTO set = new PluginSetDTO();
        set.setPluginTypeId(typeKey.getKeyValue());
        set.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
        set.setAndOr("A");
        LongKey setKey = plugins.insertPluginSet(session, set);
        setKeys.add(setKey);
        assertEquals("A", plugins.getPluginSet(session, setKey).getAndOr());
        assertTrue(plugins.getPluginSets(session).length >= 1);
        assertEquals(1, plugins.getPluginSetsForApplication(session, Constants.CORE_PLATFORM_APPLICATION_KEY).length);

        PluginSetDTO changed = plugins.getPluginSet(session, setKey);
        changed.setAndOr("O");
        plugins.updatePluginSet(session, changed);
        assertEquals("O", plugins.getPluginSet(session, setKey).getAndOr());
        changed.setAndOr("X");
        try {
            plugins.updatePluginSet(session, changed);
            fail("and/or is A or O");
        } catch (PlatformException expected) {
        }

        // a type used by a set can't be deleted, nor a platform type
        try {
            plugins.deletePluginType(session, typeKey);
            fail("type in use");
        } catch (PlatformException expected) {
        }
        try {
            plugins.deletePluginType(session, new LongKey(1L));
            fail("platform type");
        } catch (PlatformException expected) {
        }
        plugins.deletePluginSet(session, setKey);
        setKeys.clear();
        PluginTypeDTO renamed = plugins.getPluginType(session, typeKey);
        renamed.setName(NAME + "Type2");
        plugins.updatePluginType(session, renamed);
        assertEquals(typeKey, plugins.getPluginType(session, NAME + "Type2").getKey());
        plugins.deletePluginType(session, typeKey);
        typeKeys.clear();
        assertNull(plugins.getPluginType(session, typeKey));
    }

    @Test
    public void aTypeMadeHereIsServedAndKeptWhileAnAssociationUsesIt() throws Exception {
        PluginTypeDTO type = new PluginTypeDTO();
        type.setName(NAME + "Type");
        LongKey typeKey = plugins.insertPluginType(session, type);
        typeKeys.add(typeKey);
        PluginRegistryDTO dto = plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName());
        PluginAssociationDTO association = new PluginAssociationDTO();
        association.setEnabled(Enabled.ENABLED);
        association.setExecutionOrder(0);
        association.setExtPointId(typeKey);
        dto.getAssociations().add(association);
        pluginKeys.add(plugins.insertPlugin(session, dto));

        AuthenticationPlugin served = PluginManagerAssembler.assemblePluginManagerForServerUse()
                .retrieve(NAME + "Type", AuthenticationPlugin.class);
        served.canAuthenticate(new AuthenticationRequest("test"));
        assertEquals(1, WatchingAuthenticator.ASKED.size());
        try {
            plugins.deletePluginType(session, typeKey);
            fail("type in use by an association");
        } catch (ValidationException e) {
            AuthorizerTest.assertError(PlatformPlugin.PLUGIN_TYPE_IN_USE(session.getLocale(), NAME + "Type"), e);
        }
    }

    /** An enabled association, first in order, under the condition named as the plugin conditionKey. */
    private PluginAssociationDTO sharingCondition(LongKey conditionKey) {
        PluginAssociationDTO association = new PluginAssociationDTO();
        association.setEnabled(Enabled.ENABLED);
        association.setExecutionOrder(0);
        PluginConditionDTO shared = new PluginConditionDTO();
        shared.setPluginId(conditionKey.getKeyValue());
        shared.setName(NAME + "Condition");
        association.getConditions().add(shared);
        return association;
    }

    @Test
    public void anExtensionPointTakesPluginsByKeyThatShareACondition() throws Exception {
        LongKey first = plugins.insertPlugin(session, plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
        pluginKeys.add(first);
        LongKey second = plugins.insertPlugin(session, plugin(NAME + "2", PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
        pluginKeys.add(second);
        LongKey conditionKey = plugins.insertPlugin(session, plugin(NAME + "Condition", PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
        pluginKeys.add(conditionKey);

        PluginExtensionPointDTO point = new PluginExtensionPointDTO();
        point.setName(NAME + "Point");
        for (LongKey plugin : new LongKey[] { first, second }) {
            PluginAssociationDTO association = sharingCondition(conditionKey);
            association.setPluginId(plugin);
            point.getAssociations().add(association);
        }
        // no bean serves extension points; the test server runs in this JVM
        LongKey pointKey = new PluginExtensionPointLogic().insertPluginExtensionPoint(session, point);
        typeKeys.add(pointKey);

        // the association set aside for the repeated condition is stored as well
        assertEquals(1, plugins.getPlugin(session, first).getAssociations().size());
        assertEquals(1, plugins.getPlugin(session, second).getAssociations().size());
        // removing an association leaves its condition rows
        ConfigurationBeanTest.update("delete from ASSOC_CONDITION_MAP where PLUGIN_ID = ?", conditionKey.getKeyValue());
    }

    @Test
    public void aPluginTakesExtensionPointsByKeyThatShareACondition() throws Exception {
        LongKey conditionKey = plugins.insertPlugin(session, plugin(NAME + "Condition", PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
        pluginKeys.add(conditionKey);
        PluginRegistryDTO dto = plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName());
        for (long point : new long[] { 1L, 2L }) {
            PluginAssociationDTO association = sharingCondition(conditionKey);
            association.setExtPointId(new LongKey(point));
            dto.getAssociations().add(association);
        }
        LongKey key = plugins.insertPlugin(session, dto);
        pluginKeys.add(0, key);

        // the association set aside for the repeated condition is stored as well
        PluginRegistryDTO stored = plugins.getPlugin(session, key);
        assertEquals(2, stored.getAssociations().size());
        stored.getAssociations().remove(1);
        plugins.updatePlugin(session, stored);
        // removing an association leaves its condition rows
        ConfigurationBeanTest.update("delete from ASSOC_CONDITION_MAP where PLUGIN_ID = ?", conditionKey.getKeyValue());
    }

    @Test
    public void duplicateNamesAndMissingPermissions() throws Exception {
        pluginKeys.add(plugins.insertPlugin(session, plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName())));
        try {
            plugins.insertPlugin(session, plugin(NAME, PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
            fail("duplicate plugin name");
        } catch (PlatformException expected) {
        }
        PluginTypeDTO type = new PluginTypeDTO();
        type.setName("Authentication");
        try {
            plugins.insertPluginType(session, type);
            fail("duplicate type name");
        } catch (PlatformException expected) {
        }

        UserSession plain = MetadataTest.plainSession();
        try {
            plugins.insertPlugin(plain, plugin(NAME + "X", PluginTypes.JAVA, WatchingAuthenticator.class.getName()));
            fail("PluginRegistryCreate");
        } catch (PermissionException expected) {
        }
        try {
            plugins.deletePlugin(plain, pluginKeys.get(0));
            fail("PluginRegistryDelete");
        } catch (PermissionException expected) {
        }
        type.setName(NAME + "Type");
        try {
            plugins.insertPluginType(plain, type);
            fail("PluginTypeCreate");
        } catch (PermissionException expected) {
        }
    }

    private static List<String> names(PluginRegistryDTO[] dtos) {
        List<String> names = new ArrayList<>();
        for (PluginRegistryDTO dto : dtos)
            names.add(dto.getName());
        return names;
    }
}
