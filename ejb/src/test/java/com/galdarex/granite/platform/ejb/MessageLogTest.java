/*
 * Runs the deployed message log bean against the test server. Each test logs in as administrator,
 * writes entries on a channel named with System.nanoTime so that the counts it asserts cover only
 * its own rows, and then reads, queries and deletes them. The helpers build DTOs for two uses: one
 * to insert, and one carrying only a channel to serve as a query example. Each test deletes the
 * entries it created as its last step.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.sql.Timestamp;
import org.junit.Test;

/** The message log of an application (MessageLogBean, MessageLogLogic, MessageLogDAO). */
public class MessageLogTest {

    /**
     * Every call in these tests works inside this one application; the fourth test shows that an
     * application the session has no context for is refused.
     */
    private static final LongKey APP = Constants.CORE_PLATFORM_APPLICATION_KEY;

    /**
     * TestServer.context() is called before the home is asked for a bean; its return value is not
     * used here.
     */
    private static MessageLog messageLog() throws Exception {
        TestServer.context();
        return PlatformReferenceItem.getInstance().getMessageLogHome().create();
    }

    private static MessageLogDTO message(String channel, String text) {
        MessageLogDTO dto = new MessageLogDTO();
        dto.setMessageChannelName(channel);
        dto.setMessage(text);
        return dto;
    }

    /**
     * With only the channel set, the DTO acts as a query filter, so every entry on that channel
     * matches it.
     */
    private static MessageLogDTO channel(String channel) {
        MessageLogDTO dto = new MessageLogDTO();
        dto.setMessageChannelName(channel);
        return dto;
    }

    @Test
    public void insertGetQueryAndDelete() throws Exception {
        MessageLog log = messageLog();
        UserSession session = TestServer.loginAdmin();
        String channel = "messagelog-" + System.nanoTime();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("line ").append(i).append(' ');
        }
        LongKey first = log.insertMessageLog(session, APP, message(channel, text.toString()));
        LongKey second = log.insertMessageLog(session, APP, message(channel, "second"));

        MessageLogDTO got = log.getMessageLog(session, APP, first);
        assertEquals(text.toString(), got.getMessage());
        // The stored header is the first 100 characters of the message, while the message itself
        // is kept whole.
        assertEquals(text.substring(0, 100), got.getMessageHeader());
        assertNotNull(got.getTimeStamp());
        assertEquals(2, log.getMessageLogs(session, APP, channel(channel)).length);

        // After a single delete the lookup returns null rather than throwing, and the later delete
        // by key array removes the last entry on the channel.
        log.deleteMessageLog(session, APP, first);
        assertNull(log.getMessageLog(session, APP, first));
        log.deleteMessageLogs(session, APP, new LongKey[] { second });
        assertEquals(0, log.getMessageLogs(session, APP, channel(channel)).length);
    }

    @Test
    public void queryWithinATimeRangeAndDeleteBeforeATime() throws Exception {
        MessageLog log = messageLog();
        UserSession session = TestServer.loginAdmin();
        String channel = "messagelog-" + System.nanoTime();
        LongKey older = log.insertMessageLog(session, APP, message(channel, "older"));
        // The bounds come from the stored timestamps rather than the local clock, so the range
        // queries below compare against exactly the values held for each entry.
        Timestamp olderTime = log.getMessageLog(session, APP, older).getTimeStamp();
        // The pause keeps the two stored timestamps apart; the query from newerTime must return
        // only the newer entry.
        Thread.sleep(20);
        LongKey newer = log.insertMessageLog(session, APP, message(channel, "newer"));
        Timestamp newerTime = log.getMessageLog(session, APP, newer).getTimeStamp();

        // Both ends of the range are inclusive, so the range from olderTime to newerTime holds
        // both entries.
        assertEquals(2, log.getMessageLogs(session, APP, channel(channel), olderTime, newerTime).length);
        // A null upper bound leaves the range open at the top, and a null lower bound does the
        // same at the bottom.
        MessageLogDTO[] fromNewer = log.getMessageLogs(session, APP, channel(channel), newerTime, null);
        assertEquals(1, fromNewer.length);
        assertEquals(newer, fromNewer[0].getKey());
        assertEquals(1, log.getMessageLogs(session, APP, channel(channel), null, olderTime).length);
        // a range with nothing in it
        Timestamp later = new Timestamp(newerTime.getTime() + 3600000);
        assertEquals(0, log.getMessageLogs(session, APP, channel(channel), later, new Timestamp(later.getTime() + 1)).length);

        // The entry stamped exactly at olderTime is removed and the newer one is kept, so the
        // cutoff includes its own instant.
        log.deleteMessageLogs(session, APP, olderTime);
        assertNull(log.getMessageLog(session, APP, older));
        assertNotNull(log.getMessageLog(session, APP, newer));
        log.deleteMessageLog(session, APP, newer);
    }

    @Test
    public void reservedEntriesAreFilledInLaterAndKeptApart() throws Exception {
        MessageLog log = messageLog();
        UserSession session = TestServer.loginAdmin();
        String channel = "messagelog-" + System.nanoTime();
        LongKey reserved = log.insertReservedMessageLog(session, APP);
        MessageLogDTO query = new MessageLogDTO();
        // The query is by id alone, because a reserved entry has no channel or text yet.
        query.setMessageLogId(reserved.getKeyValue());
        // A reserved entry is seen only through the reserved query and not through the ordinary
        // one.
        assertEquals(1, log.getReservedMessageLogs(session, APP, query).length);
        assertEquals(0, log.getMessageLogs(session, APP, query).length);

        MessageLogDTO filled = message(channel, "filled in");
        // The filled-in DTO takes the reserved entry's id so that the update targets that row.
        filled.setMessageLogId(reserved.getKeyValue());
        log.updateReservedMessageLog(session, APP, filled);
        MessageLogDTO got = log.getMessageLog(session, APP, reserved);
        assertEquals("filled in", got.getMessageHeader());
        assertEquals(channel, got.getMessageChannelName());
        // Once filled, the entry no longer matches the reserved query, even with the range running
        // up to now.
        assertEquals(0, log.getReservedMessageLogs(session, APP, query, null, new Timestamp(System.currentTimeMillis())).length);
        assertEquals(1, log.getMessageLogs(session, APP, channel(channel)).length);

        // a filled-in entry is no longer reserved
        try {
            // A second fill of the same entry is refused with the exact message checked below.
            log.updateReservedMessageLog(session, APP, filled);
            fail("update of a non-reserved entry");
        } catch (PlatformException e) {
            assertEquals("Only a reserved message log entry can be updated.", e.getMessage());
        }
        log.deleteMessageLog(session, APP, reserved);
    }

    @Test
    public void anUnknownApplicationOrEntry() throws Exception {
        MessageLog log = messageLog();
        UserSession session = TestServer.loginAdmin();
        // An unknown key gives null rather than an exception.
        assertNull(log.getMessageLog(session, APP, new LongKey(-1L)));
        try {
            // The key -1 names an application this session has no context for, so the query fails
            // with the NO_APPLICATION_CONTEXT text.
            log.getMessageLogs(session, new LongKey(-1L), new MessageLogDTO());
            fail("an application the session is not logged into");
        } catch (PlatformException e) {
            assertEquals(PlatformAuthorization.NO_APPLICATION_CONTEXT(null).getFormattedValue(), e.getMessage());
        }
    }
}
