/*
 * Tests the Domain bean: insert, read, list, query by name, update and delete, and the refusals
 * for a duplicate name and for a missing key. Names carry System.nanoTime, so each run works on
 * fresh domains. Each test logs in as the admin through TestServer and uses one bean for all its
 * calls.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.domain.DomainClientCache;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import org.junit.Test;

/** Domains (DomainBean, DomainLogic, DomainDAO, DomainServerCache). */
public class DomainTest {

    /**
     * TestServer.context() is called before the Domain home is reached.
     */
    private static Domain domains() throws Exception {
        TestServer.context();
        return PlatformReferenceItem.getInstance().getDomainHome().create();
    }

    private static DomainDTO domain(String name) {
        DomainDTO dto = new DomainDTO();
        dto.setName(name);
        dto.setDescription("domain of the DomainTest");
        return dto;
    }

    @Test
    public void insertGetQueryUpdateAndDelete() throws Exception {
        Domain domains = domains();
        UserSession session = TestServer.loginAdmin();
        String name = "domain-" + System.nanoTime();
        LongKey key = domains.insertDomain(session, domain(name));

        assertEquals(name, domains.getDomain(session, key).getName());
        boolean listed = false;
        for (DomainDTO d : domains.getAllDomains(session)) {
            // The |= keeps listed true once any domain carries the new key.
            listed |= d.getKey().equals(key);
        }
        assertTrue(listed);
        // the client-side cache loads through the Domain bean
        assertEquals(key, DomainClientCache.getInstance().getDomain(session, name).getKey());
        DomainDTO byName = new DomainDTO();
        byName.setName(name);
        // Criteria holding only the name must find exactly the new domain.
        DomainDTO[] found = domains.getDomains(session, byName);
        assertEquals(1, found.length);
        assertEquals(key, found[0].getKey());

        DomainDTO changed = found[0];
        changed.setDescription("changed");
        domains.updateDomain(session, changed);
        assertEquals("changed", domains.getDomain(session, key).getDescription());

        // After deletion, getDomain returns null and the name query finds nothing.
        domains.deleteDomain(session, key);
        assertNull(domains.getDomain(session, key));
        assertEquals(0, domains.getDomains(session, byName).length);
    }

    @Test
    public void aDuplicateNameOrAMissingKeyIsRefused() throws Exception {
        Domain domains = domains();
        UserSession session = TestServer.loginAdmin();
        String name = "domain-" + System.nanoTime();
        LongKey key = domains.insertDomain(session, domain(name));
        try {
            // A second insert with the same name fails validation with at least one error.
            domains.insertDomain(session, domain(name));
            fail("duplicate name");
        } catch (ValidationException e) {
            assertTrue(e.hasErrors());
        }
        domains.deleteDomain(session, key);
        DomainDTO gone = domain(name);
        // The DTO carries the key that was just deleted, so the update targets a missing row and
        // throws NotUpdatedException.
        gone.setDomainId(key.getKeyValue());
        try {
            domains.updateDomain(session, gone);
            fail("update of a missing domain");
        } catch (NotUpdatedException e) {
        }
        try {
            // A second delete fails with a PlatformException whose message is checked word for
            // word.
            domains.deleteDomain(session, key);
            fail("delete of a missing domain");
        } catch (PlatformException e) {
            assertEquals("No object to validate was given.", e.getMessage());
        }
    }
}
