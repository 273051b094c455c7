/*
 * Runs optional plugin callbacks around service operations. Each public method asks the
 * PluginProvider for a plugin of a given type at an extension point built from the service class,
 * an operation name and a suffix, and returns its input unchanged when no plugin is found. The
 * object hooks build a command object by reflection and put the DTO, key or fetch spec into the
 * command field named after the object's metadata id. They then run the plugin and read that field
 * back, so the plugin can replace the value. The association hooks wrap the lists in
 * AssociationData and return one target list from the plugin's result. Both setters must be called
 * before any hook: every hook dereferences pluginProvider, and the object and association hooks
 * also use objectMetadataCache.
 */
package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.exceptions.GraniteFaultStack;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.ServiceHelper;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

public class PluginHandler {

    protected static final String PLUGIN_ENTRY_EXIT = "EntryExitPlugin";
    protected static final String PLUGIN_CREATE = "ObjectCreatePlugin";
    protected static final String PLUGIN_UPDATE = "ObjectUpdatePlugin";
    protected static final String PLUGIN_DELETE = "ObjectDeletePlugin";
    protected static final String PLUGIN_FETCH = "ObjectFetchPlugin";

    /**
     * Suffixes appended to the extension point name; the association hooks pass the association
     * name as the suffix instead.
     */
    protected static final String EXTENSION_POINT_ON_ENTRY = "onEntry";
    protected static final String EXTENSION_POINT_ON_SUCCESS = "onSuccess";
    protected static final String EXTENSION_POINT_ON_FAILURE = "onFailure";
    protected static final String EXTENSION_POINT_PRE_FETCH = "preFetch";
    protected static final String EXTENSION_POINT_PRE_CREATE = "preCreate";
    protected static final String EXTENSION_POINT_POST_CREATE = "postCreate";
    protected static final String EXTENSION_POINT_PRE_UPDATE = "preUpdate";
    protected static final String EXTENSION_POINT_POST_UPDATE = "postUpdate";
    protected static final String EXTENSION_POINT_PRE_DELETE = "preDelete";

    /**
     * Stays null until setPluginProvider is called; every public hook calls getPlugin on it.
     */
    private PluginProvider pluginProvider;
    /**
     * Stays null until setObjectMetadataCache is called; it supplies the object ids that name
     * command fields, and the association names and binding ids.
     */
    private ObjectMetadataCache objectMetadataCache;

    public PluginHandler() {
    }

    /**
     * Lets an EntryExitPlugin substitute the incoming command; if the plugin returns null, or
     * there is no plugin, the original command is returned.
     */
    public Command onEntry(Class<?> serviceClass, String operation, Command command) throws Exception {
        EntryExitPlugin<Command, CommandResponse> plugin = pluginProvider.getPlugin(serviceClass, operation,
                EntryExitPlugin.class, EXTENSION_POINT_ON_ENTRY);
        if (plugin != null) {
            Command returnedCommand = plugin.onEntry(command);
            if (returnedCommand != null) {
                command = returnedCommand;
            }
        }
        return command;
    }

    public Exception onFailure(Class<?> serviceClass, String operation, Command command, Exception e) throws Exception {
        EntryExitPlugin<Command, CommandResponse> plugin = pluginProvider.getPlugin(serviceClass, operation,
                EntryExitPlugin.class, EXTENSION_POINT_ON_FAILURE);
        if (plugin != null) {
            // The conversion happens only when a plugin exists, so the plugin always receives
            // GraniteException fault info, even for an arbitrary exception.
            GraniteException ge = GraniteExceptionConverter.convertException(e);
            GraniteFaultStack faultStack = plugin.onFailure(command, ge.getFaultInfo());
            if (faultStack != null) {
                // A null fault stack from the plugin leaves the converted exception's own stack in
                // place.
                ge.setFaultStack(faultStack);
            }
            // The caller gets the converted exception, not e, whenever a plugin was found.
            return ge;

        } else {
            // Without a plugin the original exception is passed back unconverted.
            return e;
        }
    }

    /**
     * Same pattern as onEntry: a non-null response from the plugin replaces the original, and a
     * null one keeps it.
     */
    public CommandResponse onSuccess(Class<?> serviceClass, String operation, Command command, CommandResponse response)
            throws Exception {
        EntryExitPlugin<Command, CommandResponse> plugin = pluginProvider.getPlugin(serviceClass, operation,
                EntryExitPlugin.class, EXTENSION_POINT_ON_SUCCESS);
        if (plugin != null) {
            CommandResponse returnedResponse = plugin.onSuccess(command, response);
            if (returnedResponse != null) {
                response = returnedResponse;
            }
        }
        return response;
    }

    public ManagedObject postCreate(Class<?> serviceClass, ManagedObject dto, ManagedObjectKey key) throws Exception {
        // Shares the operation name "create" with preCreate, so both resolve the same command
        // class and differ only by suffix.
        String operation = "create";
        ObjectCreatePlugin<Command, ManagedObjectKey> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectCreatePlugin.class, EXTENSION_POINT_POST_CREATE);
        if (plugin != null) {
            // For a service com.example.svc.OrderService and operation "create", buildCommand
            // instantiates com.example.svc.command.OrderService_Create.
            Command command = buildCommand(serviceClass, operation);
            Field<ManagedObject> fieldDto = getDtoField(command, dto);
            fieldDto.set(dto);
            // The key goes to the plugin as an argument rather than through a command field. The
            // returned command is assigned but not used further.
            command = plugin.postCreate(command, key);
            // The DTO is read back through fieldDto after the plugin runs, so whatever the plugin
            // stored in that field becomes the result.
            dto = fieldDto.get();
        }
        return dto;
    }

    public List<ManagedObject> postBreakAssociations(Class<?> serviceClass, ManagedObject sourceDto,
            List<ManagedObject> targetDtosToAssociate, List<ManagedObject> targetDtosToDisassociate,
            Class<? extends ManagedObjectBinding> bindingClass)
            throws Exception {
        String operation = "postBreakAssociations";
        // The metadata lookup runs before the plugin lookup, so it happens even when no plugin is
        // configured for this association.
        AssociationMetadata associationMetadata = objectMetadataCache
                .getAssociationMetadataByBindingClass(bindingClass);
        String associationName = associationMetadata.getAssociationName();
        String bindingId = associationMetadata.getAssociationBinding().getId();
        // The operation capitalizes to PostBreakAssociations, and the suffix is the association
        // name rather than a fixed extension point.
        AssociationPlugin plugin = pluginProvider.getPlugin(serviceClass, operation,
                AssociationPlugin.class, associationName);
        if (plugin != null) {
            AssociationData associationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            // A second AssociationData built from the same arguments serves as the fallback if the
            // plugin returns null.
            AssociationData savedAssociationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            associationData = plugin.postBreak(associationData);
            if (associationData == null) {
                associationData = savedAssociationData;
            }
            // Only the disassociate list is taken from the result; any change the plugin makes to
            // the associate list is dropped.
            targetDtosToDisassociate = associationData.getTargetDtosToDisassociate();
        }
        return targetDtosToDisassociate;
    }

    public List<ManagedObject> postMakeAssociations(Class<?> serviceClass, ManagedObject sourceDto,
            List<ManagedObject> targetDtosToAssociate, List<ManagedObject> targetDtosToDisassociate,
            Class<? extends ManagedObjectBinding> bindingClass)
            throws Exception {
        String operation = "postMakeAssociations";
        AssociationMetadata associationMetadata = objectMetadataCache
                .getAssociationMetadataByBindingClass(bindingClass);
        String associationName = associationMetadata.getAssociationName();
        String bindingId = associationMetadata.getAssociationBinding().getId();
        // The plugin is looked up under operation PostMakeAssociations with the association name
        // as suffix.
        AssociationPlugin plugin = pluginProvider.getPlugin(serviceClass, operation,
                AssociationPlugin.class, associationName);
        if (plugin != null) {
            AssociationData associationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            AssociationData savedAssociationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            associationData = plugin.postMake(associationData);
            if (associationData == null) {
                associationData = savedAssociationData;
            }
            // Only the associate list is taken from the result, the mirror of
            // postBreakAssociations.
            targetDtosToAssociate = associationData.getTargetDtosToAssociate();
        }
        return targetDtosToAssociate;
    }

    public ManagedObject postUpdate(Class<?> serviceClass, ManagedObject dto) throws Exception {
        // Uses the same "update" command class as preUpdate; the DTO goes in and comes back
        // through the command field.
        String operation = "update";
        ObjectUpdatePlugin<Command> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectUpdatePlugin.class, EXTENSION_POINT_POST_UPDATE);
        if (plugin != null) {
            Command command = buildCommand(serviceClass, operation);
            Field<ManagedObject> fieldDto = getDtoField(command, dto);
            fieldDto.set(dto);
            command = plugin.postUpdate(command);
            dto = fieldDto.get();
        }
        return dto;
    }

    public ManagedObject preCreate(Class<?> serviceClass, ManagedObject dto) throws Exception {
        // The plugin sees the DTO inside a <Service>_Create command and may replace it before the
        // object is created.
        String operation = "create";
        ObjectCreatePlugin<Command, ManagedObjectKey> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectCreatePlugin.class, EXTENSION_POINT_PRE_CREATE);
        if (plugin != null) {
            Command command = buildCommand(serviceClass, operation);
            Field<ManagedObject> fieldDto = getDtoField(command, dto);
            fieldDto.set(dto);
            command = plugin.preCreate(command);
            dto = fieldDto.get();
        }
        return dto;
    }

    public ManagedObjectKey preDelete(Class<?> serviceClass, ManagedObjectKey key) throws Exception {
        // Operation "deleteByKey" resolves the command class <Service>_DeleteByKey.
        String operation = "deleteByKey";
        ObjectDeletePlugin<Command> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectDeletePlugin.class, EXTENSION_POINT_PRE_DELETE);
        if (plugin != null) {
            Command command = buildCommand(serviceClass, operation);
            // The key field is named from the key's object id plus "Key", for example "orderKey".
            Field<ManagedObjectKey> fieldKey = getKeyField(command, key);
            fieldKey.set(key);
            command = plugin.preDelete(command);
            // Whatever key the plugin left in the command field is returned to the caller.
            key = fieldKey.get();
        }
        return key;
    }

    public ManagedObjectFetchSpec preFetch(Class<?> serviceClass, ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
            throws Exception {
        // Operation "tryFetchByKey" resolves the command class <Service>_TryFetchByKey.
        String operation = "tryFetchByKey";
        ObjectFetchPlugin<Command> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectFetchPlugin.class, EXTENSION_POINT_PRE_FETCH);
        if (plugin != null) {
            Command command = buildCommand(serviceClass, operation);
            Field<ManagedObjectKey> fieldKey = getKeyField(command, key);
            fieldKey.set(key);
            // The fetch spec field is also located through the key's class, as
            // <objectId>FetchSpec, so key must be non-null even though only the fetch spec is
            // returned.
            Field<ManagedObjectFetchSpec> fieldFetchSpec = getFetchSpecField(command, key);
            fieldFetchSpec.set(fetchSpec);
            command = plugin.preFetch(command);
            // Only the fetch spec is read back; the key was set for the plugin to read, and
            // changes to it are not returned.
            fetchSpec = fieldFetchSpec.get();
        }
        return fetchSpec;
    }

    public List<ManagedObject> preBreakAssociations(Class<?> serviceClass, ManagedObject sourceDto,
            List<ManagedObject> targetDtosToAssociate, List<ManagedObject> targetDtosToDisassociate,
            Class<? extends ManagedObjectBinding> bindingClass)
            throws Exception {
        String operation = "preBreakAssociations";
        AssociationMetadata associationMetadata = objectMetadataCache
                .getAssociationMetadataByBindingClass(bindingClass);
        String associationName = associationMetadata.getAssociationName();
        String bindingId = associationMetadata.getAssociationBinding().getId();
        // The plugin is looked up under operation PreBreakAssociations with the association name
        // as suffix.
        AssociationPlugin plugin = pluginProvider.getPlugin(serviceClass, operation,
                AssociationPlugin.class, associationName);
        if (plugin != null) {
            AssociationData associationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            AssociationData savedAssociationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            associationData = plugin.preBreak(associationData);
            if (associationData == null) {
                associationData = savedAssociationData;
            }
            // The plugin's result, or the fallback copy, supplies the disassociate list.
            targetDtosToDisassociate = associationData.getTargetDtosToDisassociate();
        }
        return targetDtosToDisassociate;
    }

    public List<ManagedObject> preMakeAssociations(Class<?> serviceClass, ManagedObject sourceDto,
            List<ManagedObject> targetDtosToAssociate, List<ManagedObject> targetDtosToDisassociate,
            Class<? extends ManagedObjectBinding> bindingClass)
            throws Exception {
        String operation = "preMakeAssociations";
        AssociationMetadata associationMetadata = objectMetadataCache
                .getAssociationMetadataByBindingClass(bindingClass);
        String associationName = associationMetadata.getAssociationName();
        String bindingId = associationMetadata.getAssociationBinding().getId();
        // The plugin is looked up under operation PreMakeAssociations with the association name as
        // suffix.
        AssociationPlugin plugin = pluginProvider.getPlugin(serviceClass, operation,
                AssociationPlugin.class, associationName);
        if (plugin != null) {
            AssociationData associationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            AssociationData savedAssociationData = new AssociationData(sourceDto,
                    targetDtosToAssociate, targetDtosToDisassociate,
                    associationName, bindingClass, bindingId);
            associationData = plugin.preMake(associationData);
            if (associationData == null) {
                associationData = savedAssociationData;
            }
            // The plugin's result, or the fallback copy, supplies the associate list.
            targetDtosToAssociate = associationData.getTargetDtosToAssociate();
        }
        return targetDtosToAssociate;
    }

    public ManagedObject preUpdate(Class<?> serviceClass, ManagedObject dto) throws Exception {
        String operation = "update";
        // Shares the "update" command class with postUpdate and differs only by the preUpdate
        // suffix.
        ObjectUpdatePlugin<Command> plugin = pluginProvider.getPlugin(serviceClass, operation,
                ObjectUpdatePlugin.class, EXTENSION_POINT_PRE_UPDATE);
        if (plugin != null) {
            Command command = buildCommand(serviceClass, operation);
            Field<ManagedObject> fieldDto = getDtoField(command, dto);
            fieldDto.set(dto);
            command = plugin.preUpdate(command);
            dto = fieldDto.get();
        }
        return dto;
    }

    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
        this.objectMetadataCache = objectMetadataCache;
    }

    public void setPluginProvider(PluginProvider pluginProvider) {
        this.pluginProvider = pluginProvider;
    }

    /**
     * Builds the command by naming convention: <service package>.command.<Service simple
     * name>_<Capitalized operation>.
     */
    private Command buildCommand(Class<?> serviceClass, String operation) throws Exception {
        String serviceName = serviceClass.getSimpleName();
        String capitalizedOperationName = StringUtils.capitalize(operation);
        String servicePackageName = serviceClass.getPackage().getName();
        String className = servicePackageName + ".command." + serviceName + "_" +
                capitalizedOperationName;
        // Throws ClassNotFoundException when no class follows the naming convention.
        Class<?> commandClass = ClassUtils.getClass(className);
        // Needs an accessible no-arg constructor, and the class must implement Command or the cast
        // throws ClassCastException.
        return (Command) commandClass.newInstance();
    }

    private Field<ManagedObject> getDtoField(Command command, ManagedObject dto) throws Exception {
        // Looks up metadata by the DTO's runtime class, so dto must be non-null and its class must
        // be known to the cache.
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        String objectId = objectMetadata.getObjectModelDefinition().getId();
        // The field name is the bare object id, for example "order", with no suffix.
        return ServiceHelper.getFieldByName(command, objectId);
    }

    private Field<ManagedObjectFetchSpec> getFetchSpecField(Command command, ManagedObjectKey key) throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());
        String objectId = objectMetadata.getObjectModelDefinition().getId();
        // For object id "order" the field is "orderFetchSpec".
        return ServiceHelper.getFieldByName(command, objectId + "FetchSpec");
    }

    private Field<ManagedObjectKey> getKeyField(Command command, ManagedObjectKey key) throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());
        String objectId = objectMetadata.getObjectModelDefinition().getId();
        // For object id "order" the field is "orderKey".
        return ServiceHelper.getFieldByName(command, objectId + "Key");
    }

	/**
	 * Same pattern as preMakeAssociations under operation InitializeAssociations; the plugin's
	 * result, or the fallback copy, supplies the associate list.
	 */
	public List<ManagedObject> initializeAssociations(Class<?> serviceClass, ManagedObject sourceDto,
			List<ManagedObject> targetDtosToAssociate, List<ManagedObject> targetDtosToDisassociate,
			Class<? extends ManagedObjectBinding> bindingClass) throws Exception {
		String operation = "initializeAssociations";
		AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);
		String associationName = associationMetadata.getAssociationName();
		String bindingId = associationMetadata.getAssociationBinding().getId();
		AssociationPlugin plugin = pluginProvider.getPlugin(serviceClass, operation, AssociationPlugin.class,
				associationName);
		if (plugin != null) {
			AssociationData associationData = new AssociationData(sourceDto, targetDtosToAssociate,
					targetDtosToDisassociate,
					associationName, bindingClass, bindingId);
			AssociationData savedAssociationData = new AssociationData(sourceDto, targetDtosToAssociate,
					targetDtosToDisassociate,
					associationName, bindingClass, bindingId);
			associationData = plugin.initializeAssociations(associationData);
			if (associationData == null) {
				associationData = savedAssociationData;
			}
			targetDtosToAssociate = associationData.getTargetDtosToAssociate();
		}
		return targetDtosToAssociate;
	}

}
