/*
 * Exercises the dynamic attributes bean end to end on the test server. Groups are inserted with a
 * nested attribute definition and an allowed object type, then read back by key, by example and by
 * object type, updated by name alone and deleted. Single definitions go through the same insert,
 * query, update-by-name and delete cycle. Invalid inserts and updates are checked for the
 * validation key they raise. Each test builds its own group name from System.nanoTime so runs do
 * not collide, and removes what it created when it completes.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.DynamicAttributeMsg;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.util.List;
import org.junit.Test;

/** Dynamic attribute groups and definitions (DynamicAttributesBean, DynamicAttributesLogic, the DYN_ATTR_* DAOs). */
public class DynamicAttributesTest {

    /**
     * Looks up the home by its JNDI name in the test server's context and creates the bean from
     * it; a failed lookup surfaces as the thrown exception and fails the calling test.
     */
    private static DynamicAttributes dynamicAttributes() throws Exception {
        return ((DynamicAttributesHome) TestServer.context().lookup("platform/ejb/core-platform/dynamicattributes")).create();
    }

    /**
     * Builds a group owned by the core platform application with only a name and a label derived
     * from it: name attributes-123 gives the label "attributes-123 label". The callers add to its
     * definition and object-type lists directly, so a new DTO must start with both lists in place.
     */
    private static DynamicAttributeGroupDTO group(String name) {
        DynamicAttributeGroupDTO group = new DynamicAttributeGroupDTO();
        group.setGroupName(name);
        group.setGroupLabel(name + " label");
        group.setOwningApplication(Constants.CORE_PLATFORM_APPLICATION_ID);
        return group;
    }

    /**
     * Builds a definition with a name, a derived label and a data type. The group id is passed as
     * null for a definition carried inside a new group, whose key is not known before the insert.
     */
    private static DynamicAttributeDefinitionDTO attribute(Long groupId, String name, DataType type) {
        DynamicAttributeDefinitionDTO attribute = new DynamicAttributeDefinitionDTO();
        attribute.setGroupId(groupId);
        attribute.setAttributeName(name);
        attribute.setAttributeLabel(name + " label");
        attribute.setDataType(type);
        return attribute;
    }

    /**
     * Passes as soon as any error item carries the given key and its text was resolved rather than
     * being the "No message found" text. With no matching item, or an empty error list, the test
     * fails and prints the key with the exception.
     */
    private static void assertRefused(ValidationException e, String key) {
        for (ErrorItem item : e.getErrors()) {
            if (key.equals(item.getErrorKey())) {
                // the text comes from the dynamicAttributeMsg bundle
                assertFalse(item.getErrorStr(), item.getErrorStr().startsWith("No message found"));
                return;
            }
        }
        fail(key + " not in " + e);
    }

    /** A client logs in and works in the core platform application, as the SDK's interceptor makes it. */
    private static UserSession login() throws Exception {
        UserSession session = TestServer.loginAdmin();
        // The platform context is made active before any bean call, so every test runs its calls
        // in that context.
        session.setActiveContext(session.getPlatformContext());
        return session;
    }

    @Test
    public void groupsWithTheirAttributesAndObjectTypes() throws Exception {
        DynamicAttributes beans = dynamicAttributes();
        UserSession session = login();
        // nanoTime makes the group and object-type name unique per run, so a row left by an
        // earlier run cannot trigger the duplicate-name check.
        String name = "attributes-" + System.nanoTime();
        // The object type is registered first because the group's allowed object types refer to it
        // by id. The finally block unregisters it even when an assertion fails.
        Registrator registrator = PlatformReferenceItem.getInstance().getRegistratorHome().create();
        ObjectRegistryDTO type = new ObjectRegistryDTO();
        type.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
        type.setObjectName(name);
        LongKey typeKey = registrator.registerObject(session, type);
        try {
            DynamicAttributeGroupDTO group = group(name);
            DynamicAttributeDefinitionDTO colour = attribute(null, "colour", DataType.STRING);
            // A maximum length is accepted here because the type is STRING; on a numeric type the
            // same setting is refused, as the last test checks.
            colour.setMaximumLength(20);
            group.getAttributeDefinitions().add(colour);
            DynamicAttrGroupObjTypesDTO allowed = new DynamicAttrGroupObjTypesDTO();
            allowed.setObjectTypeId(typeKey.getKeyValue());
            group.getAllowedObjectTypes().add(allowed);
            // One call stores the group together with its nested definition and allowed object
            // type. The asserts that follow read all three back through the returned key.
            LongKey key = beans.insertGroupDefinition(session, group);

            DynamicAttributeGroupDTO got = beans.getGroupDefinition(session, key);
            assertEquals(name, got.getGroupName());
            assertEquals(1, got.getAttributeDefinitions().size());
            assertEquals("colour", got.getAttributeDefinitions().get(0).getAttributeName());
            assertEquals(DataType.STRING, got.getAttributeDefinitions().get(0).getDataType());
            assertEquals(1, got.getAllowedObjectTypes().size());

            DynamicAttributeGroupDTO byName = new DynamicAttributeGroupDTO();
            byName.setGroupName(name);
            // Only the group name is set on the example DTO, so the search matches by name alone;
            // the unique name means exactly one hit, whose key must equal the inserted one.
            List<DynamicAttributeGroupDTO> found = beans.getGroupDefinitions(session, byName, FetchSpec.PRIMARY);
            assertEquals(1, found.size());
            assertEquals(key, found.get(0).getKey());
            // FetchSpec.ALL loads the nested definitions, so they can be counted on the group
            // found through its object type.
            List<DynamicAttributeGroupDTO> ofType = beans.getGroupDefinitionsByObjectType(session, typeKey.getKeyValue(), FetchSpec.ALL);
            assertEquals(1, ofType.size());
            assertEquals(1, ofType.get(0).getAttributeDefinitions().size());

            // a group named without its key is found through the AttributeGroupCache
            DynamicAttributeGroupDTO relabel = new DynamicAttributeGroupDTO();
            relabel.setGroupName(name);
            relabel.setGroupLabel(name + " relabelled");
            // The update carries a name but no key; the label is then read back by key to show
            // that the name resolved to the same row.
            beans.updateGroupDefinition(session, relabel);
            assertEquals(name + " relabelled", beans.getGroupDefinition(session, key).getGroupLabel());

            beans.deleteGroupDefinition(session, key);
            // After deletion a lookup by key yields null rather than throwing, and a query by
            // group id shows that the group's definitions went with it.
            assertNull(beans.getGroupDefinition(session, key));
            DynamicAttributeDefinitionDTO ofGroup = new DynamicAttributeDefinitionDTO();
            ofGroup.setGroupId(key.getKeyValue());
            assertEquals(0, beans.getAttributeDefinitions(session, ofGroup, FetchSpec.PRIMARY).size());
        } finally {
            registrator.unregisterObject(session, typeKey);
        }
    }

    @Test
    public void attributeDefinitions() throws Exception {
        DynamicAttributes beans = dynamicAttributes();
        UserSession session = login();
        // Here the group is inserted empty and the definition is added separately, so the
        // definition carries the group's key instead of null.
        LongKey group = beans.insertGroupDefinition(session, group("attributes-" + System.nanoTime()));
        DynamicAttributeDefinitionDTO size = attribute(group.getKeyValue(), "size", DataType.INTEGER);
        // A minimum value is accepted for INTEGER, a numeric type; 1.0 is read back with zero
        // tolerance.
        size.setMinimumValue(1.0);
        LongKey key = beans.insertAttributeDefinition(session, size);

        DynamicAttributeDefinitionDTO ofGroup = new DynamicAttributeDefinitionDTO();
        ofGroup.setGroupId(group.getKeyValue());
        List<DynamicAttributeDefinitionDTO> found = beans.getAttributeDefinitions(session, ofGroup, FetchSpec.PRIMARY);
        assertEquals(1, found.size());
        assertEquals(key, found.get(0).getKey());
        assertEquals(1.0, found.get(0).getMinimumValue(), 0);

        // a definition named within its group, without its key
        DynamicAttributeDefinitionDTO change = new DynamicAttributeDefinitionDTO();
        change.setAttributeName("size");
        change.setGroupId(group.getKeyValue());
        change.setMaximumValue(10.0);
        // Name plus group id pick the definition to update, since a name is unique only within its
        // group. The new maximum of 10.0 is then read back from the group's only row.
        beans.updateAttributeDefinition(session, change);
        assertEquals(10.0, beans.getAttributeDefinitions(session, ofGroup, FetchSpec.PRIMARY).get(0).getMaximumValue(), 0);

        beans.deleteAttributeDefinition(session, key);
        assertEquals(0, beans.getAttributeDefinitions(session, ofGroup, FetchSpec.PRIMARY).size());
        // The group goes last, once the query shows it has no definitions left.
        beans.deleteGroupDefinition(session, group);
    }

    @Test
    public void duplicateNamesWrongDataTypesAndUnknownGroupsAreRefused() throws Exception {
        DynamicAttributes beans = dynamicAttributes();
        UserSession session = login();
        String name = "attributes-" + System.nanoTime();
        LongKey group = beans.insertGroupDefinition(session, group(name));
        try {
            try {
                // A second insert under the same name must be refused with DUPLICATE_GROUP_NAME;
                // the first group stays in place for the checks below.
                beans.insertGroupDefinition(session, group(name));
                fail("duplicate group name");
            } catch (ValidationException e) {
                assertRefused(e, DynamicAttributeMsg.DUPLICATE_GROUP_NAME_KEY);
            }
            DynamicAttributeGroupDTO unknown = new DynamicAttributeGroupDTO();
            unknown.setGroupName(name + "-unknown");
            try {
                // The update names a group that does not exist and carries no key, so the name
                // lookup finds nothing and NO_SUCH_GROUP_NAME is expected.
                beans.updateGroupDefinition(session, unknown);
                fail("update of an unknown group");
            } catch (ValidationException e) {
                assertRefused(e, DynamicAttributeMsg.NO_SUCH_GROUP_NAME_KEY);
            }
            LongKey size = beans.insertAttributeDefinition(session, attribute(group.getKeyValue(), "size", DataType.INTEGER));
            try {
                // The duplicate check goes by name within the group, not by data type: LONG
                // instead of INTEGER still clashes with "size".
                beans.insertAttributeDefinition(session, attribute(group.getKeyValue(), "size", DataType.LONG));
                fail("duplicate attribute name");
            } catch (ValidationException e) {
                assertRefused(e, DynamicAttributeMsg.DUPLICATE_ATTR_NAME_KEY);
            }
            // bounds belong to numbers, a length to strings
            DynamicAttributeDefinitionDTO text = attribute(group.getKeyValue(), "text", DataType.STRING);
            text.setMinimumValue(1.0);
            try {
                beans.insertAttributeDefinition(session, text);
                fail("minimum of a string");
            } catch (ValidationException e) {
                assertRefused(e, DynamicAttributeMsg.MIN_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY);
            }
            DynamicAttributeDefinitionDTO number = attribute(group.getKeyValue(), "number", DataType.INTEGER);
            // The refusal key names which rule fired: a length on an INTEGER gives
            // MAX_LEN_SET_NON_STRING, and a minimum on a STRING gives MIN_VAL_SET_NON_NUMERIC.
            number.setMaximumLength(5);
            try {
                beans.insertAttributeDefinition(session, number);
                fail("length of a number");
            } catch (ValidationException e) {
                assertRefused(e, DynamicAttributeMsg.MAX_LEN_SET_NON_STRING_DATA_TYPE_KEY);
            }
            try {
                // Group id -1 names no group. It must be refused with a PlatformException that is
                // not a ValidationException, so a missing group is reported apart from the field
                // checks.
                beans.insertAttributeDefinition(session, attribute(-1L, "orphan", DataType.STRING));
                fail("definition in an unknown group");
            } catch (PlatformException e) {
                assertFalse(e instanceof ValidationException);
            }
            // The valid "size" definition is removed before the finally block deletes the group.
            beans.deleteAttributeDefinition(session, size);
        } finally {
            beans.deleteGroupDefinition(session, group);
        }
    }
}
