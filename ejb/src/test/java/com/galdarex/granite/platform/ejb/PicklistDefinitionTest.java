/*
 * Exercises picklist definitions through a home looked up by its JNDI name. Each test logs in as
 * administrator with the platform context made active, inserts a definition under a nanoTime name
 * so that name queries match only it, and deletes it at the end. The helpers build a definition
 * with fixed namespace and description, and an entry whose stored value is the first letter of its
 * value.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.dto.PicklistEntryDTO;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import org.junit.Test;

/** Picklist definitions (PicklistDefinitionBean, PicklistDefinitionLogic, PicklistDefinitionCache). */
public class PicklistDefinitionTest {

    private static PicklistDefinition picklists() throws Exception {
        return ((PicklistDefinitionHome) TestServer.context().lookup("platform/ejb/core-platform/picklistdefinition")).create();
    }

    private static PicklistDefinitionDTO definition(String name) {
        PicklistDefinitionDTO dto = new PicklistDefinitionDTO();
        dto.setStringId("picklist");
        dto.setName(name);
        dto.setNamespace("picklist.tests");
        dto.setDescription("picklist of the PicklistDefinitionTest");
        return dto;
    }

    private static PicklistEntryDTO entry(String value, long order) {
        PicklistEntryDTO entry = new PicklistEntryDTO();
        entry.setApiValue(value);
        // The stored value is the first character, so "red" is kept as "r" and "green" as "g"; the
        // value must not be empty.
        entry.setPersistenceValue(value.substring(0, 1));
        entry.setPresentationValue(value);
        entry.setRelOrder(order);
        return entry;
    }

    /** A client logs in and works in the core platform application, as the SDK's interceptor makes it. */
    private static UserSession login() throws Exception {
        UserSession session = TestServer.loginAdmin();
        // The active context is switched to the platform context before any call, as done for
        // every test here.
        session.setActiveContext(session.getPlatformContext());
        return session;
    }

    @Test
    public void createGetQueryUpdateAndDelete() throws Exception {
        PicklistDefinition picklists = picklists();
        UserSession session = login();
        String name = "picklist-" + System.nanoTime();
        PicklistDefinitionDTO colours = definition(name);
        colours.getPicklistEntries().add(entry("red", 1));
        colours.getPicklistEntries().add(entry("green", 2));
        LongKey key = picklists.insertDefinition(session, colours);

        PicklistDefinitionDTO got = picklists.getDefinition(session, key);
        assertEquals(name, got.getName());
        assertEquals(2, got.getPicklistEntries().size());
        // Other definitions may exist, so the full list is scanned for this key instead of being
        // counted.
        boolean listed = false;
        for (PicklistDefinitionDTO d : picklists.getAllDefinitions(session)) {
            listed |= d.getKey().equals(key);
        }
        assertTrue(listed);

        PicklistDefinitionDTO byName = new PicklistDefinitionDTO();
        byName.setName(name);
        PicklistDefinitionDTO[] all = picklists.getDefinitions(session, byName);
        assertEquals(1, all.length);
        assertEquals(2, all[0].getPicklistEntries().size());
        // The PRIMARY fetch still returns the one definition; only its key is checked, while the
        // default fetch above brings the two entries.
        PicklistDefinitionDTO[] primary = picklists.getDefinitions(session, byName, FetchSpec.PRIMARY);
        assertEquals(1, primary.length);
        assertEquals(key, primary[0].getKey());

        // The DTO carries only the id and the new description, and after the update the
        // description reads back as "changed".
        PicklistDefinitionDTO change = new PicklistDefinitionDTO();
        change.setPicklistDefinitionId(key.getKeyValue());
        change.setDescription("changed");
        picklists.updateDefinition(session, change);
        assertEquals("changed", picklists.getDefinition(session, key).getDescription());

        picklists.deleteDefinition(session, key);
        assertNull(picklists.getDefinition(session, key));
        assertEquals(0, picklists.getDefinitions(session, byName).length);
    }

    @Test
    public void changingAnEntryAnotherClientRemovedIsReported() throws Exception {
        PicklistDefinition picklists = picklists();
        UserSession session = login();
        PicklistDefinitionDTO colours = definition("picklist-" + System.nanoTime());
        colours.getPicklistEntries().add(entry("red", 1));
        LongKey key = picklists.insertDefinition(session, colours);
        PicklistDefinitionDTO mine = picklists.getDefinition(session, key);
        // Two copies stand for two clients: "theirs" removes the only entry and saves first.
        PicklistDefinitionDTO theirs = picklists.getDefinition(session, key);
        theirs.getPicklistEntries().remove(0);
        picklists.updateDefinition(session, theirs);

        // "mine" still holds the removed entry and changes it, so its save must fail with
        // NotUpdatedException rather than report success.
        mine.getPicklistEntries().getForUpdate(0).setPresentationValue("Red");
        try {
            picklists.updateDefinition(session, mine);
            fail("the change to a removed entry was reported as saved");
        } catch (NotUpdatedException e) {
        }
        picklists.deleteDefinition(session, key);
    }

    @Test
    public void aDuplicateNameOrAMissingKeyIsRefused() throws Exception {
        PicklistDefinition picklists = picklists();
        UserSession session = login();
        String name = "picklist-" + System.nanoTime();
        LongKey key = picklists.insertDefinition(session, definition(name));
        try {
            // A second definition under the same name is refused.
            picklists.insertDefinition(session, definition(name));
            fail("duplicate name");
        } catch (PlatformException e) {
        }
        try {
            // A DTO with no key cannot be updated, and the refusal carries the exact message
            // below.
            picklists.updateDefinition(session, definition(name));
            fail("update without a key");
        } catch (PlatformException e) {
            assertEquals("The key is not valid.", e.getMessage());
        }
        picklists.deleteDefinition(session, key);
    }
}
