package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.sdk.dto.ValidationItem;
import com.galdarex.granite.sdk.dto.ValidationResponse;
import com.galdarex.granite.sdk.dto.ValidationSeverity;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.exceptions.GraniteFault;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.StructuredData;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.validation.plugin.EndStateAllCombinedValidationPlugin;
import com.galdarex.granite.sdk.validation.plugin.EndStateValidationPlugin;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invokes all validation plugins for each of the objects in the supplied list
 */
public class ValidationInvoker {

	private static final Logger log = LoggerFactory.getLogger(ValidationInvoker.class);

	private PluginProvider pluginProvider;

	private ObjectMetadataCache objectMetadataCache;

	/**
	 * Invoke all validation plugins for each of the objects in the supplied list
	 * 
	 * @param affectedObjects - List of objects passed to validation plugins
	 * @throws Exception if a plugin is encountered that throws an exception, or if any plugins add a validation error
	 *             or warning to the validation response.
	 */
	public void invokeValidationPlugins(final List<AffectedObject> affectedObjects) throws Exception {
		// Any validation item of severity ERROR or WARNING makes this method throw, so a warning
		// from a plugin also stops the caller. With no items, or none of those two severities, it
		// returns normally.
		String mid = "invokeValidationPlugins:  ";

		log.debug("{}entry", mid);

		ValidationResponse validationResponse = new ValidationResponse();

		// Start with a modifiable item list
		validationResponse.setValidationItemList(new ArrayList<ValidationItem>());

        // if allcombined plugin has been defined here, call it
		validationResponse = checkAllCombinedPlugin(affectedObjects, validationResponse);


        // Invoke each validation plugin
		for (AffectedObject obj : affectedObjects) {
			// Determine what type of object the affectedObject is and get the associated metadata
			ObjectMetadata metadata = objectMetadataCache.getObjectMetadataByKeyClass(obj.getKey().getClass());
			// Plugins are looked up by bundle and service name, so every object type handled by
			// the same service shares one plugin.
			String shortBundleId = metadata.getObjectModelBundle().getShortBundleId();
			String serviceName = metadata.getServiceClass().getSimpleName();

			EndStateValidationPlugin valPlugin = pluginProvider.getValidationPlugin(shortBundleId, serviceName);
			// An object whose bundle and service have no plugin adds nothing to the response.
			if (valPlugin == null) {
				continue;
			}
			try {
				validationResponse = valPlugin.validate(obj, validationResponse);
			} catch (Exception e) {
				// A failing plugin stops all further plugins. Items collected so far are not
				// reported; only this wrapped exception is thrown.
				throw new GraniteException(GraniteSDKServiceMsg.END_STATE_VALIDATION_PROBLEM(valPlugin.getClass()
						.getName(), obj.getKey().toString(), obj.getOperation().toString(), e.getMessage()), e);
			}
		}

		List<ValidationItem> items = validationResponse.getValidationItemList();

		StringBuffer details = new StringBuffer();
		boolean first = true;
		// Stays WARNING only if every item is a warning. Any other severity raises it to ERROR.
		GraniteFault.Severity errorLevel = GraniteFault.Severity.WARNING;
		// Append all validation error and warning messages and determine errorLevel for fault
		for (ValidationItem item : items) {
			// Every message starts on a new line, and each one after the first is also prefixed by
			// "; ". Items "a" and "b" give "\na\n; b".
			details.append("\n");
			if (first) {
				first = false;
			} else {
				details.append("; ");
			}
			details.append(item.getMessageText());

			// If every item in the list is a warning then errorLevel is Severity.WARNING, but if one is not a warning
			// then errorLevel is Severity.ERROR
			if (!item.getSeverity().equals(ValidationSeverity.WARNING)) {
				errorLevel = GraniteFault.Severity.ERROR;
			}
		}

		// If any item is an error or a warning then throw GraniteException
		for (ValidationItem item : items) {
			// The throw inside the loop means the first ERROR or WARNING item decides. The fault
			// still carries the messages and full response of all items.
			if (!item.getSeverity().equals(ValidationSeverity.ERROR)
					&& !item.getSeverity().equals(ValidationSeverity.WARNING)) {
				continue;
			}
			GraniteException ge = new GraniteException(
					GraniteSDKServiceMsg.END_STATE_VALIDATION_FAILURE(details.toString()));
			// Add structured XML response to fault
			StructuredData data = new StructuredData();
			data.setAny(validationResponse);
			ge.getFault().setMessageDetails(data);
			ge.getFault().setSeverity(errorLevel);

			if (log.isDebugEnabled()) {
				// Marshalling the response to XML happens only when debug logging is on.
				log.debug("{}{}", mid, TransferableMarshaller.toXml(ge.getFault().getMessageDetails()));
			}

			GraniteExceptionConverter.toGraniteExceptionStack(ge);
			throw ge;
		}
	}

    // Calls the all combined plugin, if one is configured, to validate all objects together
	private ValidationResponse checkAllCombinedPlugin(List<AffectedObject> affectedObjects, ValidationResponse validationResponse)  throws GraniteException {
		// Runs at most once per call, over the whole list of objects.
		EndStateAllCombinedValidationPlugin valPlugin = pluginProvider.getAllCombinedValidationPlugin();
		// If plugin does not exist simply return and move onto calling individual plugins
		if(valPlugin == null) {
			return validationResponse;
		}

		try {
			validationResponse = valPlugin.validate(affectedObjects, validationResponse);
		} catch (Exception e) {
			// There is no single key or operation here, so fixed texts take their place in the
			// message.
			throw new GraniteException(GraniteSDKServiceMsg.END_STATE_VALIDATION_PROBLEM(valPlugin.getClass()
					.getName(), "All Objects", "All Operations", e.getMessage()), e);
		}
		return validationResponse;
	}
 
	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}

	public void setPluginProvider(PluginProvider pluginProvider) {
		this.pluginProvider = pluginProvider;
	}

}
