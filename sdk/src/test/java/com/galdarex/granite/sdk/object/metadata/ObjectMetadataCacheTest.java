/*
 * Checks the ObjectMetadataCache that SdkTestSupport builds from the object model files named in
 * the classpath index files, and checks ObjectModelUnmarshaller reading one model with its
 * imports. The cache is built once per class and only read by the tests. A single object,
 * example:setting, is traced through every lookup (by id, DTO, key and DAO class) and into the
 * components its bundle imports from the common bundle. Lookups of unknown ids or classes return
 * null, while a model that imports a file that does not exist fails with ObjectModelException.
 */
package com.galdarex.granite.sdk.object.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.granite.common.dto.SettingScope;
import com.example.granite.dao.SettingDAO;
import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.example.granite.persistence.dao.SettingBindingsDAO;
import com.example.granite.service.SettingService;
import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.sdk.SdkTestSupport;
import com.galdarex.granite.sdk.generated.objectModel.DataType;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.ObjectModelIndexHelper;
import com.galdarex.granite.sdk.objectModel.ObjectModelUnmarshaller;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The object model files listed in every combined.om.index are read with their imports and
 * built into the metadata the SDK looks objects up by (here the example object model of src/test/resources).
 */
public class ObjectMetadataCacheTest {

    private static ObjectMetadataCache cache;

    @BeforeClass
    public static void build() throws Exception {
        cache = SdkTestSupport.objectMetadataCache();
    }

    @Test
    public void buildsTheMetadataOfTheIndexedObjectModels() throws Exception {
        // containsAll allows the index files to list other models besides these two.
        assertTrue(Arrays.asList(new ObjectModelIndexHelper().getObjectModelFileNamesFromIndexFiles())
                .containsAll(Arrays.asList("example-common.om.xml", "example.om.xml")));

        ObjectMetadata setting = cache.getObjectMetadataByObjectId("example:setting");
        // The DTO, key, DAO and service classes are resolved from the object's definition.
        assertSame(Setting.class, setting.getDtoClass());
        assertSame(SettingKey.class, setting.getKeyClass());
        assertSame(SettingDAO.class, setting.getDaoClass());
        assertSame(SettingService.class, setting.getServiceClass());
        // the platform's own DTO and DAO, named by the object's properties
        assertSame(ConfigurationDTO.class, setting.getPersistedDtoClass());
        assertSame(ConfigurationDAO.class, setting.getPersistedDaoClass());
        assertSame(SettingBindingsDAO.class, setting.getPersistedBindingsDaoClass());
        // The attribute's data type comes from its definition in the model file.
        assertEquals(DataType.LONG, setting.getAttributeMetadata("applicationId").getAttributeDefinition().getDataType());
        // Both ids carry their bundle prefix: the feature comes from the imported common bundle,
        // and the uniqueness group from the example bundle.
        assertEquals(Arrays.asList("common:audited"), setting.getFeatures());
        assertEquals(Arrays.asList("example:settingKey"), setting.getUniquenessGroups());

        // the same metadata by DTO, key and DAO class
        assertSame(setting, cache.getObjectMetadataByDtoClass(Setting.class));
        assertSame(setting, cache.getObjectMetadataByKeyClass(SettingKey.class));
        assertSame(setting, cache.getObjectMetadataByDaoClassName(SettingDAO.class.getName()));

        // components of the imported bundle, resolved from the importing one
        assertEquals("common:settingScope", cache.getPicklistMetadataById("common:settingKind").getEnumerationId());
        assertSame(SettingScope.class, cache.getEnumerationMetadataById("common:settingScope").getEnumerationClass());
        assertSame(SettingScope.class, cache.getEnumerationMetadataByDtoClass(SettingScope.class).getEnumerationClass());
        // The feature's raw identifier from the model definition is resolved against the setting's
        // own bundle and package, which yields its qualified id.
        Identifier audited = setting.getObjectModelDefinition().getFeatures().getIdentifiers().get(0);
        assertEquals("common:audited", cache.getFeatureMetadataByIdentifier(audited, setting.getObjectModelBundle(),
                setting.getObjectModelPackage()).getId());
        // The uniqueness group returns its attributes in the order the model declares them.
        assertEquals(Arrays.asList("applicationId", "keyname"),
                cache.getUniquenessMetadataById("example:settingKey").getAttributes());
    }

    @Test
    public void unknownObjectTypeHasNoMetadata() throws Exception {
        // Unknown ids and classes give null rather than an exception.
        assertNull(cache.getObjectMetadataByObjectId("example:noSuchObject"));
        assertNull(cache.getObjectMetadataByDtoClass(String.class));
    }

    @Test
    public void readsAModelFileWithItsImports() throws Exception {
        ObjectModelImportPackage omPackage = ObjectModelUnmarshaller.unmarshallObjectModelWithImports("example.om.xml");
        assertEquals("example", omPackage.getObjectModelBundle().getShortBundleId());
        // Exactly one bundle is imported, and its short id is "common".
        assertEquals(1, omPackage.getImportedObjectModelBundles().size());
        assertEquals("common", omPackage.getImportedObjectModelBundles().get(0).getShortBundleId());
    }

    @Test
    public void aModelFileWithABadImportIsRefused() {
        try {
            ObjectModelUnmarshaller.unmarshallObjectModelWithImports("bad-import.om.xml");
            fail("a missing import must be refused");
        } catch (ObjectModelException e) {
            // The exception message must name the missing import file.
            assertTrue(e.getMessage(), e.getMessage().contains("no-such-file.om.xml"));
        }
    }
}
