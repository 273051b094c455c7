/*
 * Implements the Utils business methods. broadcastMessage publishes a message object to a fixed
 * JMS topic between transactionSetup and transactionCleanUp on the caller's session.
 * clearAllCaches empties both singleton caches.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.messaging.JMSPublisher;
import com.galdarex.granite.platform.session.UserSession;

import javax.jms.JMSException;

/**
 * This UtilsBean is a Session Bean that gets called to
 * perform useful functions.
 */
public class UtilsBean
   extends AbstractPlatformSessionBean
   implements UtilsBusiness
{

    public void broadcastMessage(
            UserSession userSession,
            BroadcastMessage msg)
			throws PlatformException
	{
		// Setup runs before the try block, so if it throws, neither closePublisher nor
		// transactionCleanUp runs.
		this.transactionSetup(userSession);
		final JMSPublisher jmsPublisher = new JMSPublisher();
		try
		{
			jmsPublisher.createPublisher(
					"platform/jms/topic/core-platform/userMessages");
			jmsPublisher.sendObject(msg);
		}
		catch (LocatorException e)
		{
			// Lookup and JMS failures both become FatalException, with the original exception kept
			// as the cause.
			throw new FatalException("Error sending Broadcast Message", e);
		}
		catch (JMSException e)
		{
			throw new FatalException("Error sending Broadcast Message", e);
		}
		finally
		{
			// Runs even when createPublisher threw, and always before the session cleanup.
			jmsPublisher.closePublisher();
			this.transactionCleanUp(userSession);
		}
	}

    /**
     * Takes no session and does no transaction setup or cleanup.
     */
    public void clearAllCaches()
    {
        DurableCache.getInstance().clear();
        DistributedDurableCache.getInstance().clear();

    }
}
