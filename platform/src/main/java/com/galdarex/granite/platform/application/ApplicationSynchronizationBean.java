/*
 * Message-driven bean that routes JMS object message payloads to the platform's synchronization
 * handlers. Cache messages go to the distributed durable cache singleton, and notification
 * messages go to Notification.receive. Any other message or payload is dropped without error.
 */
package com.galdarex.granite.platform.application;

import com.galdarex.granite.platform.cacheing.CacheMessage;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.messaging.SyncMessage;
import com.galdarex.granite.platform.notification.Notification;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class ApplicationSynchronizationBean implements MessageDrivenBean,
		MessageListener {

	private static final long serialVersionUID = 1L;

	public ApplicationSynchronizationBean() {
		super();
	}

	public void onMessage(Message message) {
		try {
			if (message instanceof ObjectMessage) {
				ObjectMessage om = (ObjectMessage) message;
				Object payload = om.getObject();
				if (payload instanceof SyncMessage) {
					// A SyncMessage that is not a CacheMessage is ignored.
					if (payload instanceof CacheMessage) {
						DistributedDurableCache.getInstance().processMessage((CacheMessage) payload);

					}
				}else if( payload instanceof Notification.NotificationMessage) {
					Notification.receive((Notification.NotificationMessage) payload);
				}
			}
		} catch (JMSException e) {
			// A failure reading the payload is rethrown unchecked, with the JMS cause kept.
			throw new FatalException(
					"Error getting JMS Object in SynchronizationBean",
					e);
		}

	}

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	public void setMessageDrivenContext(MessageDrivenContext ctx) {
	}
}
