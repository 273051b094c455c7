/*
 * Listens on JMS for cache-clear notices and, for each accepted notice, clears every registered
 * cache on a small thread pool. Under a lock on the correlation-id deque, onMessage first drops
 * platform access sync messages. It then drops any message whose correlation id is among the
 * recent ones, and records new ids, creating an id when one is missing. Next it classifies the
 * message as a platform CacheMessage or a Granite text message. A matching message submits one
 * task. That task passes the CacheMessage to each DistributedDurableCache and clears the other
 * caches whole, except for authorization or registration keys.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.messaging.SyncMessage;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class CacheMessageListener implements MessageListener
{
  
   static final LoggerFactory.Logger log = LoggerFactory.getLogger(CacheMessageListener.class.getName());

   /**
    * Written by registerCache and read by clear tasks on pool threads, hence the synchronized
    * wrapper.
    */
   private final List<ClearableCache> caches = Collections.synchronizedList(new ArrayList<ClearableCache>());

   /**
    * Holds at most 500 recent correlation ids; storeCorrelationId evicts the oldest to make room.
    */
   private BlockingDeque<String> CORRELATION_IDS = new LinkedBlockingDeque<String>(500);

   private ThreadPoolTaskExecutor threadPoolTaskExecutor = new ThreadPoolTaskExecutor();
   
   public CacheMessageListener()
   {
      threadPoolTaskExecutor.setCorePoolSize(5);
      threadPoolTaskExecutor.setMaxPoolSize(10);
      // With 10 threads busy and 5 tasks queued, the executor rejects further submissions.
      threadPoolTaskExecutor.setQueueCapacity(5);
      threadPoolTaskExecutor.initialize();
   }


   public void registerCache(ClearableCache cache)
   {
      caches.add(cache);
   }

   public void registerCaches(Collection<ClearableCache> clearableCaches)
   {
      if (clearableCaches != null)
      {
         for (ClearableCache cache : clearableCaches)
         {
            registerCache(cache);
         }
      }
   }
   
   @Override
   public void onMessage(Message message)
   {
      try
      {
         // Filter out PlatformAccess SyncMessages
         if (isPlatformSyncMessage(message))
         {
            return;
         }
         // The lock makes the seen-check and the insert of a correlation id one step, so two
         // deliveries of the same id cannot both pass.
         synchronized (CORRELATION_IDS)
         {
            final CacheMessage cacheMessage;
            final TextMessage textMessage;
            boolean isPlatformMsg;
            boolean isGraniteMsg;
            
            // Make sure the message is unique and only do core work once
            if (StringUtils.isNotEmpty(message.getJMSCorrelationID()))
            {
               // The contains check scans the whole deque, up to 500 entries.
               if (CORRELATION_IDS.contains(message.getJMSCorrelationID()))
               {
                  log.debug("FOUND CORRELATION ID - " + message.getJMSCorrelationID());
                  // We've seen the message, do nothing
                  return;
               }
               else
               {
                  log.debug("DID NOT FIND CORRELATION ID - " + message.getJMSCorrelationID());
                  storeCorrelationId(message);
               }
            }
            else
            {
               log.debug("NO CORRELATION ID ON MESSAGE!!!! Creating one.");
               // No message correlation id - create one
               message.setJMSCorrelationID(UUIDGenerator.getInstance().nextPsuedoUUID());
               storeCorrelationId(message);
            }
   
            cacheMessage = getPlatformCacheMessage(message);
            textMessage = getGraniteMessage(message);
            isPlatformMsg = isPlatformClearCacheMessage(cacheMessage);
            isGraniteMsg = isGraniteClearCacheMessage(textMessage);
   
            final Callable<Boolean> callable = new Callable<Boolean>()
            {
               @Override
               public Boolean call() throws Exception
               {   
                  for (ClearableCache cache : caches)
                  {
                     // Granite text messages carry no CacheMessage, so both the key and the
                     // message passed here are null for them.
                     clearTheCache(cache, cacheMessage != null ? cacheMessage.getKey() : null, cacheMessage);
                  }
                  return true;
               }
            };
            
            // For Platform cache messages make sure this server didn't originate them.
   
            if (isPlatformMsg && (cacheMessage.getServerId() == PlatformAccess.getServerId().longValue()))
            {
               // This server generated the cache clear, just exit
               return;
            }
   
            if (isPlatformMsg || isGraniteMsg)
            {
               // Every message gets its own clear: one that came while others run may carry a
               // change they have already passed, or a key of its own
               threadPoolTaskExecutor.submit(callable);
            }
         }
      }
      catch (JMSException jmse)
      {
         log.error("JMS Exception Encountered in onMessage", jmse);
      }
   }

   private void clearTheCache(ClearableCache cache, Key key, CacheMessage cacheMessage) throws JMSException
   {
	  log.debug("Clearing Cache : " + cache.getClass().getCanonicalName());
      log.debug("The Key that was cleared :==> " + (key != null ? key.getKey() : null));
      // isAssignableFrom also accepts subclasses of DistributedDurableCache, which then handle the
      // message themselves through processMessage.
      if (DistributedDurableCache.class.isAssignableFrom(cache.getClass()))
      {
         if (key != null)
         {
            log.debug("Clearing the DistributedDurableCache with key " + key.getKey());
         }
         else
         {
            log.debug("Clearing the DistributedDurableCache with no key");
         }
         ((DistributedDurableCache) cache).processMessage(cacheMessage);
      }
      else
      {
         log.debug("Clearing the cache - not a DistributedDurableCache");
         if (key != null && key instanceof AbstractDurableCache.DurableCacheKey)
         {
            AbstractDurableCache.DurableCacheKey durableCacheKey = (AbstractDurableCache.DurableCacheKey) key;
            // Keys whose path names the authorization or registration caches leave a
            // non-distributed cache untouched.
            if (durableCacheKey.getPath() != null && (durableCacheKey.getPath().contains("PlatformAuthorizationCache") 
            		|| durableCacheKey.getPath().contains("PlatformRegistrationCache")  )) 
            {
               log.debug("Not clearing anything - Key contained PlatformAuthorizationCache or PlatformRegistrationCache"); 
            }
            else
            {
                log.debug("A cache key was provided but the cache is not a durable or distributed cache, just clearing it wholsesale");
                cache.clearCache();
            }
         }
         else
         {
            // With no key, or a key that is not a DurableCacheKey, there is nothing to narrow the
            // clear, so the whole cache is cleared.
            cache.clearCache();
         }
      }
   }

   private synchronized void storeCorrelationId(Message message) throws JMSException
   {
      // offer returns false only when all 500 slots are taken.
      boolean inserted = CORRELATION_IDS.offer(message.getJMSCorrelationID());
      // Check if the queue is full
      if (!inserted)
      {
         // Insertion failed, its full, remove the oldest element and try again
         CORRELATION_IDS.removeFirst();
         // After the oldest id is removed, the retry has room, so the 501st id pushes out the
         // first one.
         CORRELATION_IDS.offer(message.getJMSCorrelationID());
      }
   }

   private CacheMessage getPlatformCacheMessage(Message message) throws JMSException
   {
      CacheMessage msg = null;

      if (message instanceof ObjectMessage)
      {
         ObjectMessage om = (ObjectMessage) message;
         Object payload = om.getObject();

         if (payload instanceof SyncMessage)
         {
            SyncMessage syncmsg = (SyncMessage)payload;
            // Accepted only if another server sent it and the payload is a CacheMessage;
            // everything else yields null and is not treated as a platform message.
            if (syncmsg.getServerId() != PlatformAccess.getServerId().longValue()
            		&& payload instanceof CacheMessage) {
               msg = (CacheMessage)payload;
            }
         }
      }
      return msg;
   }

   private boolean isPlatformSyncMessage(Message message) throws JMSException
   {
      if (message instanceof ObjectMessage)
      {
         ObjectMessage om = (ObjectMessage) message;
         Object payload = om.getObject();

         if (payload instanceof PlatformAccess.PlatformSyncMessage)
         {
            return true;
         }
      }
      return false;
   }

   private boolean isPlatformClearCacheMessage(CacheMessage message) throws JMSException
   {
      if (message == null)
      {
         return false;
      }

      String command = message.getCommand();
      Key key = message.getKey();
      long serverId = message.getServerId();

      // Only the commands "C" and "I" count as a clear; any other command is ignored.
      if ("C".equals(command) || "I".equals(command))
      {
         log.debug(String.format("Platform CacheMessage received (%s, %s, %s)", command, key, serverId));
         return true;
      }

         return false;
   }

   private TextMessage getGraniteMessage(Message message) throws JMSException
   {
      TextMessage textMessage = null;

      // Granite messages arrive as text messages
      if (message instanceof TextMessage)
      {
         textMessage = (TextMessage) message;
      }

      return textMessage;
   }

   private boolean isGraniteClearCacheMessage(TextMessage message) throws JMSException
   {
      if (message == null)
      {
         return false;
      }

      TextMessage textMessage = message;
      String text = textMessage.getText();

      // The Granite format needs a colon after at least one character, followed by 'C': "cfg:C"
      // matches, but ":C" (colon at index 0) and "cfg:X" do not.
      int colonIndex = text.indexOf(':');
      if (colonIndex > 0)
      {
         char code = text.charAt(colonIndex + 1);
         if (code == 'C')
         {
            log.debug(String.format("Granite MT CacheMessage received (%s)", textMessage.getText()));
            return true;
         }
      }

      return false;
   }

}
