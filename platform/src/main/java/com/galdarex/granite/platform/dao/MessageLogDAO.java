package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

public class MessageLogDAO extends com.galdarex.granite.platform.dao.generated.MessageLogDAO {
	/**
	 * Fixed field subset fetched for log queries, built once when the class loads.
	 */
	private static final FetchSet fetchSet;

    static {
        // Every field but the message is fetched.
        int[] fieldIds = new int[4];

        fieldIds[0] = MessageLogDTO.FIELD_MessageLogId;
        fieldIds[1] = MessageLogDTO.FIELD_MessageHeader;
        fieldIds[2] = MessageLogDTO.FIELD_TimeStamp;
        fieldIds[3] = MessageLogDTO.FIELD_MessageChannelName;

        fetchSet = FetchSet.getFetchSet(new MessageLogDAO(), fieldIds);
    }

    /**
     * Retrieve a list of "non-reserved" log messages from the database,
     * based on the contents of the filter DTO.
     * The DTO may have certain fields within it set.  These fields are
     * taken to be part of the selection "condition".
     *
     * If there is a problem communicating with the database, a
     * SQLException will be thrown.
     */
    public ArrayList<MessageLogDTO> getNonReserved(DsReference ds, MessageLogDTO criteria)
            throws SQLException, QueryRestrictionException {
        return getNonReserved(ds, criteria, null, null);
    }

    /**
     * Retrieve a list of "reserved" log messages from the database, based on
     * the contents of the filter DTO.
     * The DTO may have certain fields within it set.  These fields are
     * taken to be part of the selection "condition".
     *
     * If there is a problem communicating with the database, a
     * SQLException will be thrown.
     */
    public ArrayList<MessageLogDTO> getReserved(DsReference ds, MessageLogDTO criteria)
            throws SQLException, QueryRestrictionException {
        return getReserved(ds, criteria, null, null);
    }


    /**
     * Retrieve a list of non-reserved log messages from the database based on
     * the contents of the filter DTO and within a given time range.
     * The DTO may have certain fields within it set.  These fields are
     * taken to be part of the selection "condition".
     *
     * If there is a problem communicating with the database, a
     * SQLException will be thrown.
     */
    public ArrayList<MessageLogDTO> getNonReserved(DsReference ds, MessageLogDTO criteria, Timestamp beginTimestamp, Timestamp endTimestamp)
            throws SQLException, QueryRestrictionException {
        return getMessageLogs(ds, criteria, beginTimestamp, endTimestamp, false);
    }

    /**
     * Retrieve a list of reserved log messages from the database based on
     * the filter DTO and within a given time range.
     * The DTO may have certain fields within it set.  These fields are
     * taken to be part of the selection "condition".
     *
     * If there is a problem communicating with the database, a
     * SQLException will be thrown.
     */
    public ArrayList<MessageLogDTO> getReserved(DsReference ds, MessageLogDTO criteria, Timestamp beginTimestamp, Timestamp endTimestamp)
            throws SQLException, QueryRestrictionException {
        return getMessageLogs(ds, criteria, beginTimestamp, endTimestamp, true);
    }


    /**
     * Shared body of the reserved and non-reserved lookups. It takes the generated criteria query
     * and splices an extra condition in ahead of any order-by clause.
     */
    private ArrayList<MessageLogDTO> getMessageLogs(DsReference ds, MessageLogDTO criteria, Timestamp beginTimestamp, Timestamp endTimestamp, boolean reserved)
            throws SQLException, QueryRestrictionException {
        boolean didOne = false;
        StringBuilder sb = new StringBuilder();
        if ((beginTimestamp != null) || (endTimestamp != null))//ie. a time range was specified
        { //Remove any TimeStamp from the criteria DTO, because want to compare its value to a range, rather than an exact value
            // This changes the caller's criteria DTO in place, and the timestamp stays cleared
            // after the call.
            criteria.setTimeStamp(null);
            criteria.getField(MessageLogDTO.FIELD_TimeStamp).setDirty(false);
            if (beginTimestamp != null) {
                sb.append(" TIME_STAMP >= ? ");
                didOne = true;
            }//if
            if (endTimestamp != null) {
                if (didOne)
                    sb.append("and");
                sb.append(" TIME_STAMP <= ? ");
                didOne = true;
            }//if
        }//if
        // This joins the range to the header test. With both bounds the clause is " TIME_STAMP >=
        // ? and TIME_STAMP <= ? and MESSAGE_HEADER = 'Reserved'". With no range it starts directly
        // at MESSAGE_HEADER.
        if (didOne) sb.append("and");
        if (reserved)// want only reserved message logs
            sb.append(" MESSAGE_HEADER = '").append("Reserved").append("'");
        else
            sb.append(" MESSAGE_HEADER != '").append("Reserved").append("'");

        // Parameter order must follow placeholder order. The criteria placeholders sit in the
        // generated query ahead of the appended text, so they come first, then begin, then end.
        ArrayList<Object> argsList = new ArrayList<Object>(Arrays.asList(DaoUtils.getFieldsAsParameters(this, criteria, DaoUtils.Mode.query)));

        if (beginTimestamp != null)
            argsList.add(beginTimestamp);

        if (endTimestamp != null)
            argsList.add(endTimestamp);

        StringBuilder sb2 = new StringBuilder();
        String queryHelperQuery = QueryHelper.getQuery(fetchSet, criteria, this);
        // The extra condition must precede any order-by, so the query is cut there and the tail is
        // re-added afterwards.
        int orderByIdx = queryHelperQuery.indexOf("order by");
        sb2.append((orderByIdx == -1) ? queryHelperQuery : queryHelperQuery.substring(0, orderByIdx));
        // This joins with "and" when the generated query already has a where clause, otherwise it
        // starts one. Both this check and the order-by search match lower-case text only.
        if (queryHelperQuery.contains("where"))
            sb2.append("and").append(sb.toString());
        else
            sb2.append(" where").append(sb.toString());
        // Starting one character before "order by" keeps its leading space, so it does not run
        // into the appended condition.
        if (orderByIdx != -1)
            sb2.append(queryHelperQuery.substring(orderByIdx - 1));

        //Execute the query( built to match the criteria DTO + some extra criteria) and convert any resulting rows back to DTOs
        Object[] args = null;
        // With no parameters, null is passed rather than an empty array.
        if (argsList.size() > 0)
            args = argsList.toArray(new Object[argsList.size()]);
        // The number of rows returned is capped by the data source's query limit.
        return JDBCUtils.doQuery(ds.getConnection(), sb2.toString(), args, MessageLogDTO.class, this, ds.getQueryLimit());
    }
}
