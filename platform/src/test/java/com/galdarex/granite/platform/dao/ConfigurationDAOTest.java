/*
 * Exercises the generated DAOs against the live database named by TestDatabase. The tests cover a
 * configuration row's insert, get, update and delete, and a parsed complex query. They also cover
 * a full read through CachingDAO after a partial one, and serialization of a unique query. Further
 * tests check that query restrictions refuse both a query and a count, and that timestamps agree
 * between the DAO and JDBCUtils under a non-default time zone. The last test checks that a stored
 * procedure's 'Y' output becomes Boolean true.
 */
package com.galdarex.granite.platform.dao;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.TestDatabase;
import com.galdarex.granite.platform.dao.generated.ConfigurationDAO;
import com.galdarex.granite.platform.dao.generated.MessageLogDAO;
import com.galdarex.granite.platform.dao.generated.PropertyDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.dto.PropertyDTO;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.CachingDAO;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;
import java.util.TimeZone;
import org.apache.commons.lang3.SerializationUtils;
import org.junit.Test;

public class ConfigurationDAOTest {

    @Test
    public void insertGetUpdateDeleteThroughTheGeneratedDAO() throws Exception {
        DsReference ds = TestDatabase.dsReference();
        ConfigurationDAO dao = new ConfigurationDAO();
        Key key = insertFirst(ds, dao);
        // An insert returns a LongKey holding the generated id, which must be positive.
        assertTrue(((LongKey) key).getKeyValue() > 0);
        assertEquals("first", dao.get(ds, key).getValue());

        // The row is read again and changed in place, so the update writes it back under the same
        // key with only the value altered.
        ConfigurationDTO read = dao.get(ds, key);
        read.setValue("second");
        dao.update(ds, key, read);
        assertEquals("second", dao.get(ds, key).getValue());

        dao.delete(ds, key);
        // After a delete, get gives null for the key rather than throwing.
        assertNull(dao.get(ds, key));
        ds.close();
    }

    /** Inserts a configuration row of application 1 with a new key name and the value "first". */
    private static Key insertFirst(DsReference ds, ConfigurationDAO dao) throws Exception {
        ConfigurationDTO dto = new ConfigurationDTO();
        dto.setApplicationId(1L);
        // System.nanoTime makes the key name differ from call to call, so each inserted row has a
        // name of its own within application 1.
        dto.setKeyname("test.dao." + System.nanoTime());
        dto.setValue("first");
        return dao.insert(ds, dto);
    }

    @Test
    public void complexQueryWithAGreaterOrEqualOperator() throws Exception {
        DsReference ds = TestDatabase.dsReference();
        ConfigurationDAO dao = new ConfigurationDAO();
        // The query names the DTO field configurationId with a placeholder. The 0L in the argument
        // array is bound to it, so every row with a non-negative id matches. The assertion below
        // assumes the table holds at least one row.
        ComplexQuery query = new ComplexQueryBuilder(dao).parseQuery("configurationId >= ?");
        List<ConfigurationDTO> rows = ComplexQueryBuilder.executeQuery(ds, dao, query, new Object[] {0L}, FetchSet.FetchPrimary);
        assertFalse(rows.isEmpty());
        ds.close();
    }

    @Test
    public void aFullGetAfterAPartialGetThroughTheCachingDAO() throws Exception {
        DsReference ds = TestDatabase.dsReference();
        ConfigurationDAO dao = new ConfigurationDAO();
        Key key = insertFirst(ds, dao);

        CachingDAO<ConfigurationDTO> caching = new CachingDAO<ConfigurationDTO>(dao);
        // This first read fetches only the Keyname field. The second read asks for the whole row,
        // including the value that the partial fetch left out, and must still return "first".
        caching.get(ds, key, FetchSet.getFetchSet(dao, new int[] {ConfigurationDTO.FIELD_Keyname}));
        assertEquals("first", caching.get(ds, key).getValue());

        dao.delete(ds, key);
        ds.close();
    }

    @Test
    public void aUniqueComplexQueryStaysUniqueWhenSerialized() throws Exception {
        ComplexQuery query = new ComplexQueryBuilder(new ConfigurationDAO()).parseQuery("configurationId >= ?");
        query.setUnique(true);
        // SerializationUtils.clone serializes the query and reads it back, so the unique flag and
        // the SQL must both survive that round trip.
        ComplexQuery read = SerializationUtils.clone(query);
        assertTrue(read.isUnique());
        assertEquals(query.getSql(), read.getSql());
    }

    @Test
    public void aPropertyCountKeepsToTheRestrictionsOfTheQuery() throws Exception {
        DsReference ds = TestDatabase.dsReference();
        PropertyDAO dao = new PropertyDAO();
        PropertyDTO query = new PropertyDTO();
        query.setName("name");
        // the string value is mandatory, and the query leaves it unset
        QueryRestrictions restrictions = new QueryRestrictions(false, false, new int[] {PropertyDTO.FIELD_SValue}, null);
        try {
            dao.get(ds, query, restrictions, FetchSet.FetchAll);
            fail("the query was run without its mandatory field");
        } catch (QueryRestrictionException e) {
            // refused, as expected
        }
        try {
            // A count must apply the same mandatory-field check as get.
            dao.count(ds, query, restrictions, FetchSet.FetchAll);
            fail("the count was run without the mandatory field of the query");
        } catch (QueryRestrictionException e) {
            // refused, like the query
        }
        ds.close();
    }

    @Test
    public void aTimeWrittenThroughTheDAOReadsTheSameThroughJDBCUtils() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this test only, and the finally block restores it. The
        // zone is five and a half hours ahead of UTC, so a conversion that gets the zone wrong
        // shows up as a mismatch.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            DsReference ds = TestDatabase.dsReference();
            MessageLogDAO dao = new MessageLogDAO();
            MessageLogDTO dto = new MessageLogDTO();
            Timestamp time = new Timestamp(1577880000000L);
            dto.setMessageHeader("test.dao.time");
            dto.setMessage("a time");
            dto.setTimeStamp(time);
            Key key = dao.insert(ds, dto);
            // The column is read with plain SQL, outside the DAO's mapping, so that both read
            // paths are compared against the same value.
            Timestamp read = JDBCUtils.doSingleQuery(ds.getConnection(), "select time_stamp from message_log where message_log_id = ?",
                    ((LongKey) key).getKeyValue(), Timestamp.class, null);
            Timestamp fromDAO = dao.get(ds, key).getTimeStamp();
            // The row is deleted and the reference closed before the assertions, so a failed
            // assertion leaves nothing behind.
            dao.delete(ds, key);
            ds.close();
            assertEquals(time, fromDAO);
            assertEquals(time, read);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aStoredProcedureFlagOfYReadsTrue() throws Exception {
        DsReference ds = TestDatabase.dsReference();
        Connection conn = ds.getConnection();
        Statement stmt = conn.createStatement();
        // CREATE OR REPLACE lets the procedure name be reused even if an earlier run stopped
        // before dropping it.
        stmt.execute("CREATE OR REPLACE PROCEDURE test_dao_flag(flag OUT VARCHAR2) AS BEGIN flag := 'Y'; END;");
        try {
            // The single out parameter is requested as Boolean, so its 'Y' must be converted to
            // TRUE.
            Object[] out = JDBCUtils.executeStoredProcedure(conn, "test_dao_flag", null, new Class<?>[] {Boolean.class}, false);
            assertEquals(Boolean.TRUE, out[0]);
        } finally {
            // The procedure is dropped in finally, even when the assertion fails.
            stmt.execute("DROP PROCEDURE test_dao_flag");
            stmt.close();
            ds.close();
        }
    }
}
