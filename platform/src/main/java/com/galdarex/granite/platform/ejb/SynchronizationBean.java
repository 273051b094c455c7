package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.cacheing.CacheMessage;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.messaging.SyncMessage;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.notification.Notification.NotificationMessage;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.PlatformAccess.PlatformSyncMessage;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Receives SyncMessages of various types and processes them.<BR>
 * 
 */
public class SynchronizationBean implements MessageDrivenBean, MessageListener
{

	/**
	 * version field to enable object serialisation 
	 */
	private static final long	serialVersionUID	= 1L;

    @Override
    /**
     * OnMessage receives all types of sync message. SyncMessages sent by this
     * server are ignored; CacheMessages update the distributed cache,
     * notification messages go to Notification and platform sync messages
     * go to PlatformAccess.
     * @param m message object.
     */
	public void onMessage(Message m)
    {
        // Only JMSException is wrapped here. FatalException and other runtime exceptions from the
        // handlers leave onMessage unchanged.
        try
        {
            // A null message also fails this test and throws.
            if( !(m instanceof ObjectMessage) )
                throw new FatalException("Unexpected Message Type in SynchronizationBean");

            ObjectMessage om = (ObjectMessage)m;
            Object payload = om.getObject();
            // Branch order matters: a SyncMessage payload (CacheMessage, PlatformSyncMessage) never
            // reaches the later checks.
            if( payload instanceof SyncMessage )
            {
                SyncMessage syncmsg = (SyncMessage)payload;
                // Messages this server sent itself are skipped so they are not processed again
                // here. getServerId must not return null.
                if( syncmsg.getServerId() == PlatformAccess.getServerId().longValue() )
                    return;
                
	            if( payload instanceof CacheMessage )
	                DistributedDurableCache.getInstance().processMessage((CacheMessage)payload);
	            else if( payload instanceof PlatformSyncMessage )
	                PlatformAccess.receive((PlatformSyncMessage)payload);
            }
            else if( payload instanceof NotificationMessage )
                Notification.receive((NotificationMessage)payload);
            // platform access interfaces sync's called here      
            else if( payload instanceof PlatformSyncMessage )
                PlatformAccess.receive((PlatformSyncMessage)payload);
            else
                throw new FatalException("Unexpected Payload Type in SynchronizationBean");
        }
        catch(JMSException e)
        {
            throw new FatalException("Error getting JMS Object in SynchronizationBean", e);
        }
    }

    /**
     * No per-instance state, so the lifecycle methods are empty.
     */
    public void ejbCreate()
    {
    }

    @Override
    public void ejbRemove()
    {
    }

    @Override
    public void setMessageDrivenContext(MessageDrivenContext c)
    {
    }

}
