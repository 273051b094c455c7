/*
 * Runs message log operations for an application: each public method first checks a permission
 * against the core platform application, then resolves the data source from the session's context
 * for the given application id through getApplicationContext, and finally calls MessageLogDAO or
 * JDBCUtils on that data source. Reserved rows are created with header and message both set to
 * "Reserved" and later filled in by updateReservedMessageLog, which refuses rows whose stored
 * header says otherwise. Inserts and updates derive the header from the start of the message and
 * stamp the current time before validation. Deletes by key load and validate each row before
 * removing it, while the timestamp delete runs one SQL statement.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.MessageLogDAO;
import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.localization.PlatformMessageLog;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class MessageLogLogic extends AbstractLogic {

    /**
     * One DAO instance serves every method of this object; each call hands it the data source of
     * the context resolved for that call.
     */
    private MessageLogDAO messageLogDAO = new MessageLogDAO();

    /**
     * insertMessageLog
     * 
     * @param userSession
     * @param applicationId
     * @param dto
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public LongKey insertMessageLog(UserSession userSession, LongKey applicationId, MessageLogDTO dto) throws PlatformException,
            SQLException {
        // The permission is checked before the dto is modified, so a caller without
        // MessageLogCreate leaves the dto exactly as it was passed in.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogCreate");

        // The header is a prefix of the message: a 250-character message gives its first 100
        // characters, a 40-character message gives all 40. A null message leaves whatever header
        // the dto already had.
        String message = dto.getMessage();
        if (message != null) {
            int messageLength = message.length();

            if (messageLength > 100) {
                dto.setMessageHeader(message.substring(0, 100));
            } else {
                // substring(0, messageLength) returns the whole message, so an empty message
                // yields an empty header rather than failing.
                dto.setMessageHeader(message.substring(0, messageLength));
            }
        }

        // The server's current time replaces any timestamp the caller set, and it is set before
        // validation so the validator sees a filled-in value.
        dto.setTimeStamp(new Timestamp(System.currentTimeMillis()));

        ValidationException ve = new ValidationException();
        // Validation runs against the core platform application key even though the row is later
        // written to the data source of applicationId.
        ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, messageLogDAO, null, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // The context is resolved only after validation passes, so validation errors are reported
        // ahead of a missing application context.
        Context context = getApplicationContext(userSession, applicationId);
        return (LongKey) messageLogDAO.insert(context.getDsReference(), dto);
    }

    /**
     * getMessageLog
     * 
     * @param userSession
     * @param applicationId
     * @param messageLogId
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public MessageLogDTO getMessageLog(UserSession userSession, LongKey applicationId, LongKey messageLogId)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogRead");

        Context context = getApplicationContext(userSession, applicationId);
        // The DAO result is returned directly; no further check is made on it here.
        return messageLogDAO.get(context.getDsReference(), messageLogId);
    }

    /**
     * getMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param criteria
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public MessageLogDTO[] getMessageLogs(UserSession userSession, LongKey applicationId, MessageLogDTO criteria)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogRead");

        Context context = getApplicationContext(userSession, applicationId);
        // This overload reads through the DAO's getNonReserved query, unlike
        // getReservedMessageLogs, which uses getReserved.
        ArrayList<MessageLogDTO> messageLogs = messageLogDAO.getNonReserved(context.getDsReference(), criteria);

        return messageLogs.toArray(new MessageLogDTO[messageLogs.size()]);
    }

    /**
     * getMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param criteria
     * @param beginTimestamp
     * @param endTimestamp
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public MessageLogDTO[] getMessageLogs(UserSession userSession, LongKey applicationId, MessageLogDTO criteria,
            Timestamp beginTimestamp, Timestamp endTimestamp) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogRead");

        Context context = getApplicationContext(userSession, applicationId);
        // The begin and end timestamps are passed unchanged to the DAO, which applies them as the
        // time bounds.
        ArrayList<MessageLogDTO> messageLogs = messageLogDAO.getNonReserved(context.getDsReference(), criteria, beginTimestamp, endTimestamp);

        return messageLogs.toArray(new MessageLogDTO[messageLogs.size()]);
    }

    /**
     * deleteMessageLog
     * 
     * @param userSession
     * @param applicationId
     * @param messageLogId
     * @throws PlatformException
     * @throws SQLException
     */
    public void deleteMessageLog(UserSession userSession, LongKey applicationId, LongKey messageLogId) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogDelete");

        Context context = getApplicationContext(userSession, applicationId);
        // The row is loaded first so that validateDelete receives the stored record rather than
        // just its key.
        MessageLogDTO dto = messageLogDAO.get(context.getDsReference(), messageLogId);

        ValidationException ve = new ValidationException();
        ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, messageLogDAO, false, null, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        messageLogDAO.delete(context.getDsReference(), messageLogId);
    }

    /**
     * deleteMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param messageLogIds
     * @throws PlatformException
     * @throws SQLException
     */
    public void deleteMessageLogs(UserSession userSession, LongKey applicationId, LongKey[] messageLogIds) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogDelete");

        Context context = getApplicationContext(userSession, applicationId);

        // Each id is loaded, validated and deleted in turn. If validation fails for one id the
        // method throws at once, after delete has already been called for every id before it. An
        // empty array does nothing beyond the permission and context checks.
        for (LongKey messageLogId : messageLogIds) {
            MessageLogDTO dto = messageLogDAO.get(context.getDsReference(), messageLogId);

            ValidationException ve = new ValidationException();
            ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, messageLogDAO, false, null, ve);
            if (ve.hasErrors()) {
                throw ve;
            }

            messageLogDAO.delete(context.getDsReference(), messageLogId);
        }
    }

    /**
     * deleteMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param timestamp
     * @throws PlatformException
     * @throws SQLException
     */
    public void deleteMessageLogs(UserSession userSession, LongKey applicationId, Timestamp timestamp) throws PlatformException,
            SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogDelete");

        Context context = getApplicationContext(userSession, applicationId);

        // One positional parameter, bound to the single placeholder in the delete statement.
        Object params[] = new Object[1];
        params[0] = timestamp;

        // Removes every MESSAGE_LOG row whose TIME_STAMP is at or before the given time, reserved
        // rows included, with no per-row validation.
        JDBCUtils.doUpdateQuery(context.getDsReference().getConnection(), "delete from MESSAGE_LOG where TIME_STAMP <= ?", params);
    }

    /**
     * insertReservedMessageLog
     * 
     * @param userSession
     * @param applicationId
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public LongKey insertReservedMessageLog(UserSession userSession, LongKey applicationId) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogCreate");

        // Both fields are set to "Reserved"; the header value is the marker that
        // updateReservedMessageLog checks before it allows an update.
        MessageLogDTO dto = new MessageLogDTO();
        dto.setMessageHeader("Reserved");
        dto.setMessage("Reserved");
        dto.setTimeStamp(new Timestamp(System.currentTimeMillis()));

        ValidationException ve = new ValidationException();
        ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, messageLogDAO, null, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        Context context = getApplicationContext(userSession, applicationId);
        return (LongKey) messageLogDAO.insert(context.getDsReference(), dto);
    }

    /**
     * updateReservedMessageLog
     * 
     * @param userSession
     * @param applicationId
     * @param dto
     * @throws PlatformException
     * @throws SQLException
     */
    public void updateReservedMessageLog(UserSession userSession, LongKey applicationId, MessageLogDTO dto) throws PlatformException,
            SQLException {
        // Filling a reserved row requires the same MessageLogCreate permission as inserting one.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogCreate");

        // The header is derived from the new message here, but the check below reads the header
        // still stored in the table, so the overwrite does not affect it.
        String message = dto.getMessage();
        if (message != null) {
            int messageLength = message.length();

            if (messageLength > 100) {
                dto.setMessageHeader(message.substring(0, 100));
            } else {
                dto.setMessageHeader(message.substring(0, messageLength));
            }
        }

        dto.setTimeStamp(new Timestamp(System.currentTimeMillis()));

        Context context = getApplicationContext(userSession, applicationId);
        // Fetches the stored header for the dto's message log id; the null default is returned
        // when no row matches.
        String messageHeader = JDBCUtils.doSingleQuery(context.getDsReference().getConnection(),
                "select MESSAGE_HEADER from MESSAGE_LOG where MESSAGE_LOG_ID = ?", dto.getMessageLogId(), String.class, null);

        // Only a stored header other than "Reserved" blocks the update. For example, a stored
        // "Disk full" throws the localized cannot-update error, while a missing row (null) lets
        // validation and the update go ahead.
        if (messageHeader != null && !messageHeader.equals("Reserved")) {
            LocalizedMessage lm = PlatformMessageLog.CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // Validation comes after the reserved check, so a non-reserved row is rejected before any
        // validation errors are gathered.
        ValidationException ve = new ValidationException();
        ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, messageLogDAO, false, null, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // The update is keyed by dto.getKey(), while the reserved check above used
        // dto.getMessageLogId(); both values are read from the same dto.
        messageLogDAO.update(context.getDsReference(), dto.getKey(), dto);
    }

    /**
     * getReservedMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param criteria
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public MessageLogDTO[] getReservedMessageLogs(UserSession userSession, LongKey applicationId, MessageLogDTO criteria)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogRead");

        Context context = getApplicationContext(userSession, applicationId);
        ArrayList<MessageLogDTO> messageLogs = messageLogDAO.getReserved(context.getDsReference(), criteria);

        return messageLogs.toArray(new MessageLogDTO[messageLogs.size()]);
    }

    /**
     * getReservedMessageLogs
     * 
     * @param userSession
     * @param applicationId
     * @param criteria
     * @param beginTimestamp
     * @param endTimestamp
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public MessageLogDTO[] getReservedMessageLogs(UserSession userSession, LongKey applicationId, MessageLogDTO criteria,
            Timestamp beginTimestamp, Timestamp endTimestamp) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "MessageLogRead");

        Context context = getApplicationContext(userSession, applicationId);
        ArrayList<MessageLogDTO> messageLogs = messageLogDAO.getReserved(context.getDsReference(), criteria, beginTimestamp, endTimestamp);

        return messageLogs.toArray(new MessageLogDTO[messageLogs.size()]);
    }

    /**
     * getApplicationContext
     * 
     * @param userSession
     * @param applicationId
     * @return
     * @throws PlatformException
     */
    private Context getApplicationContext(UserSession userSession, LongKey applicationId) throws PlatformException {
        // The context is looked up by the key's raw value among the contexts held in the session.
        Context appContext = userSession.getApplicationContext(applicationId.getKeyValue());
        // No context for that application in the session is reported as a localized
        // NO_APPLICATION_CONTEXT PlatformException, before any data source is touched.
        if (appContext == null) {
            LocalizedMessage lm = PlatformAuthorization.NO_APPLICATION_CONTEXT(userSession.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        return appContext;
    }
}
