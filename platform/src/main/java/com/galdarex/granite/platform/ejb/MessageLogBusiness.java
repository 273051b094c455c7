package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.sql.Timestamp;

/**
 * Whenever a client invokes an operation of a remote stateless
 * session EJB, exactly one of the following can happen:
 * o   the operation returns successfully, or
 * o   the operation throws any one of the system exceptions, or
 * o   the operation throws any one of the application exceptions, or
 * o   the EJB container throws System Exception due to some internal failure
*/
public interface MessageLogBusiness
{
	
	/**
	 * Inserts a non-reserved <tt>MessageLog</tt>.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLog The message to store.
	 * 
	 * @return The ID of the newly inserted record.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public LongKey insertMessageLog(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO messageLog)
		throws PlatformException, RemoteException;


	/**
	 * Retrieves a single non-reserved <tt>MessageLog</tt> according to the specified ID.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLogId Id of the message log to retrieve.
	 * 
	 * @return The message retrieved.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public MessageLogDTO getMessageLog(
		UserSession userSession,
		LongKey applicationId,
		LongKey messageLogId)
		throws PlatformException, RemoteException;


	/**
	 * Retrieves a collection of non-reserved <tt>MessageLog</tt>'s according to the query
	 * parameters specified, within the given time range.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param criteria The template for creating the query.
	 * @param beginTimestamp Beginning of the time range to query.
	 * @param endTimestamp End of the time range to query.
	 *
	 * @return The collection of message logs retrieved.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public MessageLogDTO[] getMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria,
		Timestamp beginTimestamp, Timestamp endTimestamp)
		throws PlatformException, RemoteException;


	/**
	 * Retrieves a collection of non-reserved <tt>MessageLog</tt>'s according to the query
	 * parameters specified.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param criteria The template for creating the query.
	 *
	 * @return The collection of message logs retrieved.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public MessageLogDTO[] getMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria)
		throws PlatformException, RemoteException;


	/**
	 * Deletes a non-reserved <tt>MessageLog</tt> according to the specified messageLogId.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLogId Id of the message log to be deleted.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public void deleteMessageLog(
		UserSession userSession,
		LongKey applicationId,
		LongKey messageLogId)
		throws PlatformException, RemoteException;


	/**
	 * Deletes the non-reserved <tt>MessageLog</tt>'s with the specified ID's.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLogIds Message Id's to delete.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public void deleteMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		LongKey[] messageLogIds)
		throws PlatformException, RemoteException;


	/**
	 * Deletes <tt>MessageLog</tt>'s according to the given cutoff timestamp.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param cutoffTimestamp The cutoff timestamp for the deletion.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public void deleteMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		Timestamp cutoffTimestamp)
		throws PlatformException, RemoteException;


	/**
	 * Inserts a reserved message log, whose ID can later be used with
	 * <b>updateReservedMessageLog</b>.
	 * 
	 * @param userSession
	 * @param applicationId
	 * 
	 * @return the new reserved message log ID.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public LongKey insertReservedMessageLog(
		UserSession userSession,
		LongKey applicationId)
		throws PlatformException, RemoteException;


	/**
	 * Updates a reserved <tt>MessageLog</tt>.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLog The message to update.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public void updateReservedMessageLog(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO messageLog)
		throws PlatformException, RemoteException;


	/**
	 * Retrieves a collection of reserved <tt>MessageLog</tt>'s that match
	 * the given query template.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLog The template of the messages to retrieve.
	 * 
	 * @return The collection of messages retrieved.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public MessageLogDTO[] getReservedMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO messageLog)
		throws PlatformException, RemoteException;


	/**
	 * Retrieves a collection of reserved <tt>MessageLog</tt>'s that match the given
	 * query template within the given time range.
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param messageLog The template of the message to retrieve.
	 * @param beginTimestamp Beginning of the time range to query.
	 * @param endTimestamp End of the time range to query.
	 * 
	 * @return The collection of messages retrieved.
	 * 
	 * @throws PlatformException
	 * @throws RemoteException
	 */
	public MessageLogDTO[] getReservedMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO messageLog,
		Timestamp beginTimestamp,
		Timestamp endTimestamp)
		throws PlatformException, RemoteException;

}
