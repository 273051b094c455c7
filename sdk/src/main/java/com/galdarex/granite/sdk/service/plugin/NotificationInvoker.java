/*
 * For each affected object, the metadata is looked up from the key's runtime class. The bundle's
 * short id and the service class's simple name then select a notification plugin, which is told
 * about the object. Objects with no plugin are skipped. The first plugin failure is wrapped in a
 * GraniteException and stops the rest of the loop. Both setters must be called before invoking.
 */
package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.validation.plugin.NotificationPlugin;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationInvoker {

    private static final Logger log = LoggerFactory.getLogger(NotificationInvoker.class);
    
    private PluginProvider pluginProvider;
    private ObjectMetadataCache objectMetadataCache;

    public void invokeNotificationPlugins(List<AffectedObject> affectedObjects) throws Exception {
        final String mid = "invokeNotificationPlugins:  ";
        log.debug("{}entry", mid);

        // An empty list does nothing.
        for (AffectedObject obj : affectedObjects) {

            // The lookup uses the key's concrete runtime class.
            ObjectMetadata metadata = objectMetadataCache.getObjectMetadataByKeyClass(((Object) obj.getKey()).getClass());
            String shortBundleId = metadata.getObjectModelBundle().getShortBundleId();
            String serviceName = metadata.getServiceClass().getSimpleName();
            NotificationPlugin notificationPlugin = pluginProvider.getNotificationPlugin(shortBundleId, serviceName);

            // A null plugin means no plugin is registered for this bundle and service.
            if (notificationPlugin == null) {
                continue;
            }

            try {
                notificationPlugin.notify(obj);
            } catch (Exception e) {
                // Wraps the failure with the plugin class, key, operation and message, keeps the
                // cause, and leaves the remaining objects unnotified.
                throw new GraniteException(GraniteSDKServiceMsg.EVENT_NOTIFICATION_PROBLEM(
                        notificationPlugin.getClass().getName(), obj.getKey().toString(),
                        obj.getOperation().toString(), e.getMessage()), e);
            }
        }

    }

	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}

	public void setPluginProvider(PluginProvider pluginProvider) {
		this.pluginProvider = pluginProvider;
	}
}
