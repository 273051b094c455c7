/*
 * Declares the operations of the generated MessageLog bean: five session lifecycle callbacks plus
 * the message-log business methods. Every business method takes a UserSession and a LongKey first
 * and reports failures as PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.Timestamp;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Extending WLEnterpriseBean lets an implementing class such as the generated Impl be used
 * wherever that container type is expected.
 */
public interface MessageLogEJB_3iv8nn_Intf extends WLEnterpriseBean
{
    /**
     * EJB lifecycle method
     */
    void ejbCreate()
        throws javax.ejb.CreateException;

    /**
     * EJB lifecycle method
     */
    void ejbRemove()
        throws javax.ejb.EJBException;

    /**
     * EJB lifecycle method
     */
    void setSessionContext(javax.ejb.SessionContext sessionContext)
        throws javax.ejb.EJBException;

    /**
     * EJB lifecycle method
     */
    void ejbPassivate()
        throws javax.ejb.EJBException;

    /**
     * EJB lifecycle method
     */
    void ejbActivate()
        throws javax.ejb.EJBException;

    /**
     * This overload receives the keys of the logs to delete; the next one instead receives a
     * Timestamp named before.
     */
    void deleteMessageLogs(UserSession session, LongKey key, LongKey[] messageLogKeys)
        throws PlatformException;

    void deleteMessageLogs(UserSession session, LongKey key, Timestamp before)
        throws PlatformException;

    /**
     * The second overload adds from and to Timestamps alongside the criteria DTO.
     */
    MessageLogDTO[] getReservedMessageLogs(UserSession session, LongKey key, MessageLogDTO criteria)
        throws PlatformException;

    MessageLogDTO[] getReservedMessageLogs(UserSession session, LongKey key, MessageLogDTO criteria, Timestamp from, Timestamp to)
        throws PlatformException;

    void deleteMessageLog(UserSession session, LongKey key, LongKey messageLogKey)
        throws PlatformException;

    /**
     * Takes a whole MessageLogDTO, whereas deleteMessageLog and getMessageLog take a single
     * LongKey.
     */
    void updateReservedMessageLog(UserSession session, LongKey key, MessageLogDTO messageLog)
        throws PlatformException;

    MessageLogDTO getMessageLog(UserSession session, LongKey key, LongKey messageLogKey)
        throws PlatformException;

    /**
     * Returns a LongKey for the inserted record; insertReservedMessageLog below also returns one
     * but takes no DTO.
     */
    LongKey insertMessageLog(UserSession session, LongKey key, MessageLogDTO messageLog)
        throws PlatformException;

    MessageLogDTO[] getMessageLogs(UserSession session, LongKey key, MessageLogDTO criteria)
        throws PlatformException;

    /**
     * Same from and to pairing as the reserved-log query, here for getMessageLogs.
     */
    MessageLogDTO[] getMessageLogs(UserSession session, LongKey key, MessageLogDTO criteria, Timestamp from, Timestamp to)
        throws PlatformException;

    LongKey insertReservedMessageLog(UserSession session, LongKey key)
        throws PlatformException;

}
