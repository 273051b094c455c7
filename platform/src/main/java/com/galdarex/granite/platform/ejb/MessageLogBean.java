/*
 * Session bean that forwards each MessageLogBusiness operation to one MessageLogLogic instance. It
 * calls transactionSetup from the base class before the forwarded call and transactionCleanUp in a
 * finally block after it. On a PlatformException it marks the transaction rollback-only and
 * rethrows the same exception. On an SQLException it marks rollback-only and throws the result of
 * InternalExceptionFactory.sqlError, labelled with the method name. The logic object is created in
 * ejbCreate and dropped in ejbRemove, so the business methods rely on ejbCreate having run first.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.MessageLogLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class MessageLogBean extends AbstractPlatformSessionBean
	implements MessageLogBusiness
{
	static final LoggerFactory.Logger log = LoggerFactory.getLogger( MessageLogBean.class.getName() );


	/**
	 * Set only by ejbCreate and reset to null by ejbRemove; each business method dereferences it
	 * without a null check.
	 */
	private MessageLogLogic messageLogLogic = null;


	public MessageLogBean()
	{
		// Passes its own class to the base session bean constructor.
		super(MessageLogBean.class);
	}


	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#insertMessageLog(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO)
	 */
	public LongKey insertMessageLog(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria)
		throws PlatformException
	{
		// transactionSetup sits outside the try block, so if it throws, transactionCleanUp in the
		// finally block is not reached for this call.
		transactionSetup(userSession);
		LongKey messageLogId = null;

		try
		{
			messageLogId = messageLogLogic.insertMessageLog(userSession, applicationId, criteria);
		}
		catch (PlatformException e)
		{
			// PlatformException is a checked exception, which the container treats as an
			// application exception and does not roll back on by itself; marking rollback-only
			// first ensures the transaction is not committed.
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			// The method name string labels the wrapped error, so the caller receives a
			// PlatformException rather than the raw SQLException.
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.insertMessageLog", e);
		}
		finally
		{
			// Runs on success and on both failure paths, always after setRollbackOnly when a
			// failure occurred.
			transactionCleanUp(userSession);
		}

		// The value returned is whatever the logic produced; the initial null is replaced whenever
		// the logic call returns normally.
		return messageLogId;
	}

	
	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#getMessageLog(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.persistence.key.LongKey)
	 */
	public MessageLogDTO getMessageLog(
		UserSession userSession,
		LongKey applicationId,
		LongKey messageLogId)
		throws PlatformException
	{
		transactionSetup(userSession);
		MessageLogDTO dto = null;

		try
		{
			// Read operations follow the same rule as writes, so a failed lookup also marks the
			// transaction rollback-only.
			dto = messageLogLogic.getMessageLog(userSession, applicationId, messageLogId);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.getMessageLog", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return dto;
	}

	
	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#getMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO)
	 */
	public MessageLogDTO[] getMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria)
		throws PlatformException
	{
		transactionSetup(userSession);
		MessageLogDTO[] dtos = null;

		try
		{
			// The criteria DTO is passed unchanged to the logic layer as the query template.
			dtos = messageLogLogic.getMessageLogs(userSession, applicationId, criteria);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.getMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return dtos;
	}

	
	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#getMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO, java.sql.Timestamp, java.sql.Timestamp)
	 */
	public MessageLogDTO[] getMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria,
		Timestamp beginTimestamp,
		Timestamp endTimestamp)
		throws PlatformException
	{
		transactionSetup(userSession);
		MessageLogDTO[] dtos = null;

		try
		{
			// Both timestamps are forwarded unchanged; this method performs no check for null
			// values or for the order of begin and end.
			dtos = messageLogLogic.getMessageLogs(userSession, applicationId, criteria, beginTimestamp, endTimestamp);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.getMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return dtos;
	}

	
	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#deleteMessageLog(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.persistence.key.LongKey)
	 */
	public void deleteMessageLog(
		UserSession userSession,
		LongKey applicationId,
		LongKey messageLogId)
		throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// Nothing is returned, so success is signalled only by the absence of an exception.
			messageLogLogic.deleteMessageLog(userSession, applicationId, messageLogId);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.deleteMessageLog", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}

	
	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#deleteMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.persistence.key.LongKey[])
	 */
	public void deleteMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		LongKey[] messageLogIds)
		throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// The whole array goes to one logic call inside one setup and cleanup bracket, rather
			// than to one call per ID.
			messageLogLogic.deleteMessageLogs(userSession, applicationId, messageLogIds);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.deleteMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}


	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#deleteMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, java.sql.Timestamp)
	 */
	public void deleteMessageLogs(UserSession userSession, LongKey applicationId, Timestamp cutoffTimestamp)
		throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// This overload removes by time instead of by ID, with the cutoff forwarded unchanged.
			messageLogLogic.deleteMessageLogs(userSession, applicationId, cutoffTimestamp);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			// Uses the same label as the array overload, so the wrapped error does not show which
			// deleteMessageLogs overload failed.
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.deleteMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}



// Reserved methods.

	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#insertReservedMessageLog(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey)
	 */
	public LongKey insertReservedMessageLog(
		UserSession userSession,
		LongKey applicationId)
		throws PlatformException
	{
		transactionSetup(userSession);
		LongKey messageLogId = null;

		try
		{
			// No DTO is supplied here; the returned ID is the one a caller later passes content
			// for through updateReservedMessageLog.
			messageLogId = messageLogLogic.insertReservedMessageLog(userSession, applicationId);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.insertReservedMessageLog", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return messageLogId;
	}


	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#updateReservedMessageLog(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO)
	 */
	public void updateReservedMessageLog(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO dto)
		throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// The DTO carries the reserved record's contents to the logic layer, which performs
			// the update.
			messageLogLogic.updateReservedMessageLog(userSession, applicationId, dto);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.updateReservedMessageLog", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}


	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#getReservedMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO)
	 */
	public MessageLogDTO[] getReservedMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria)
		throws PlatformException
	{
		transactionSetup(userSession);
		MessageLogDTO[] dtos = null;

		try
		{
			// Same wrapping as the non-reserved query, but routed to the logic layer's reserved
			// query.
			dtos = messageLogLogic.getReservedMessageLogs(userSession, applicationId, criteria);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.getReservedMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return dtos;
	}


	/**
	 * 
	 * @see com.galdarex.granite.platform.ejb.MessageLogBusiness#getReservedMessageLogs(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey, com.galdarex.granite.platform.dto.MessageLogDTO, java.sql.Timestamp, java.sql.Timestamp)
	 */
	public MessageLogDTO[] getReservedMessageLogs(
		UserSession userSession,
		LongKey applicationId,
		MessageLogDTO criteria,
		Timestamp beginTimestamp,
		Timestamp endTimestamp)
		throws PlatformException
	{
		transactionSetup(userSession);
		MessageLogDTO[] dtos = null;

		try
		{
			// The time-range form of the reserved query forwards both timestamps unchanged, like
			// its non-reserved counterpart.
			dtos = messageLogLogic.getReservedMessageLogs(userSession, applicationId, criteria, beginTimestamp, endTimestamp);
		}
		catch (PlatformException e)
		{
			sessionContext.setRollbackOnly();
			throw e;
		}
		catch (SQLException e)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession, "MessageLogBean.getReservedMessageLogs", e);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

		return dtos;
	}



// EJB methods

	public void ejbCreate() throws CreateException 
	{
		// The base class's ejbCreate runs first, so if it throws CreateException the logic object
		// is never created.
		super.ejbCreate();

		messageLogLogic = new MessageLogLogic();
	}


	public void ejbRemove() throws EJBException 
	{
		super.ejbRemove();

		// Clearing the field after the base class's ejbRemove releases the logic object, and any
		// later business call on this instance would dereference null.
		messageLogLogic = null;
	}

}
