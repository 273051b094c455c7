/*
 * Runs around a service operation and, once it returns, processes the objects the operation
 * recorded as affected. Before proceeding it puts the originating command, the service class and
 * an "operation:class" string into the request context's objects map. Afterwards it reads
 * "AffectedObjectsList" from the same map and, if present, runs four steps on a copy of it in a
 * fixed order: validation plugins, audit trail, business event messages and notification plugins.
 * Event messages carry clones of the affected DTOs and are sent only when configuration and the
 * object type's metadata both allow it.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.sdk.messaging.BusinessEventMessageSender;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.CollectedObjectsMessage;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.IndividualObjectMessage;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.audittrail.AuditTrailWriter;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.AssociatedObject;
import com.galdarex.granite.sdk.service.plugin.NotificationInvoker;
import com.galdarex.granite.sdk.service.plugin.ValidationInvoker;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.util.Domains;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndStateInterceptor implements GraniteServiceInterceptor {

    private static final Logger log = LoggerFactory.getLogger(EndStateInterceptor.class);

    private ValidationInvoker validationInvoker;
    private NotificationInvoker notificationInvoker;
    private BusinessEventMessageSender messageSender;
    private ObjectMetadataCache objectMetadataCache;
    private ConfigurationProperties configurationProperties;
    private AuditTrailWriter auditTrailWriter;

    @Override
    public CommandResponse invoke(final GraniteServiceInvocationContext context) throws Exception {
        final Class<?> serviceClass = context.getServiceClass();
        final String operationName = context.getOperationName();
        final Command command = context.getCommand();

        final String mid = "invoke:  ";
        log.debug("{}entry:  serviceClass is {}, operationName is {}", mid, serviceClass, operationName);

        // These entries go in before proceed, so they are already in the request-scoped map while
        // the operation and any later interceptors run.
        RequestContext.getRequestContext().getObjectsMap().put("OriginatingCommand", command);
        RequestContext.getRequestContext().getObjectsMap().put("OriginatingServiceClass", serviceClass);
        // Class.toString adds "class " or "interface ", so operation "update" on a service
        // interface com.example.OrderService gives "update:interface com.example.OrderService".
        final String originatingData = operationName + ":" + serviceClass;
        RequestContext.getRequestContext().getObjectsMap().put("OriginatingData", originatingData);

        // If the operation throws, the exception leaves invoke here and none of the end-state
        // processing runs.
        CommandResponse response = context.proceed();

        // The list is read only after the operation has finished; null means nothing was recorded
        // and all four steps are skipped, while an empty list still runs them.
        @SuppressWarnings("unchecked")
        final List<AffectedObject> affectedObjectsList = (List<AffectedObject>) RequestContext
                .getRequestContext().getObjectsMap().get("AffectedObjectsList");
        if (affectedObjectsList != null) {
            // The copy is shallow: later adds or removes on the request-scoped list do not change
            // what the four steps iterate, but the AffectedObject elements are shared.
            final List<AffectedObject> copyAffectedObjectsList = new ArrayList<AffectedObject>(affectedObjectsList);

            // The order matters: validation runs before the audit trail and events, so if a
            // validation plugin throws, nothing is audited, sent or notified for this request.
            Callable<Void> wrapper = new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    validationInvoker.invokeValidationPlugins(copyAffectedObjectsList);

                    auditTrailWriter.write(copyAffectedObjectsList);

                    handleEventMessages(copyAffectedObjectsList, operationName);

                    notificationInvoker.invokeNotificationPlugins(copyAffectedObjectsList);

                    return null;
                }
            };

            // The response is returned only after this call completes all four steps.
            Domains.invokeWithDomainCheckingDisabled(wrapper);
        }

        return response;
    }

    @Inject
    public void setMessageSender(BusinessEventMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
        this.objectMetadataCache = objectMetadataCache;
    }

    @Inject
    public void setAuditTrailWriter(AuditTrailWriter auditTrailWriter) {
        this.auditTrailWriter = auditTrailWriter;
    }

    @Inject
    @Named("core.applicationProperties")
    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    public void setValidationInvoker(ValidationInvoker validationInvoker) {
        this.validationInvoker = validationInvoker;
    }

    public void setNotificationInvoker(NotificationInvoker notificationInvoker) {
        this.notificationInvoker = notificationInvoker;
    }

    /**
     * Keeps only the affected objects whose type allows events and is enabled by its own property,
     * clones each one, then sends one combined message or one message per clone. Example: with the
     * type property unset (so "ALL-COMBINED") and 3 affected objects of which 2 qualify, one
     * CollectedObjectsMessage holding 2 clones is sent.
     */
    private void handleEventMessages(List<AffectedObject> affectedObjectsList,
            String operationName) throws Exception {
        final String mid = "handleEventMessages:  ";
        log.debug("{}entry", mid);

        // first, make sure business event messages are supported at all
        Boolean messageSupport = configurationProperties.getBooleanProperty("osscore.business.events.enabled", false);
        // The default of false means an absent property turns off all event messages.
        if (!messageSupport) {
            log.debug("{}message support is off; return", mid);
            return;
        }

        String messageType = configurationProperties.getStringProperty("osscore.business.events.message.type",
                "ALL-COMBINED");

        // iterate over the affected objects to find those that are
        // individually supported
        List<AffectedObject> culledList = new ArrayList<AffectedObject>();
        for (AffectedObject ao : affectedObjectsList) {
            // get the object model metadata from the affected object key
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(ao.getKey().getClass());

            // first, is the object a type that supports events?
            Boolean supportsEvents = objectMetadata.getObjectModelDefinition().getSupportsEvents();
            if (supportsEvents) {

                // then get the fully qualified id for this object type
                String bundIdAndObjectType = ObjectModelUtil.getFqId(objectMetadata.getObjectModelBundle(),
                        objectMetadata.getObjectModelDefinition().getId());

                // get the config property for this object type
                String objectEventProperty = "osscore.business.events." + bundIdAndObjectType + ".enabled";
                Boolean objectSupports = configurationProperties.getBooleanProperty(objectEventProperty, false);
                if (objectSupports) {
                    log.debug("{}supporting events for {}", mid, bundIdAndObjectType);

                    // send a clone of the affected object
                    AffectedObject aoClone = new AffectedObject();
                    aoClone.setDto(getClone(ao.getDto()));
                    aoClone.setKey(ao.getKey());
                    aoClone.setOperation(ao.getOperation());

                    culledList.add(aoClone);
                }
            }
        }

        // Even with a valid message type, nothing is sent when no object qualifies.
        if (culledList.size() == 0) {
            log.debug("{}no affected objects qualified for notification; return", mid);
            return;
        }

        // now produce the message type required
        if (messageType.equalsIgnoreCase("ALL-COMBINED")) {
            CollectedObjectsMessage collectedObjectsMessage = new CollectedObjectsMessage();
            collectedObjectsMessage.setAffectedObjectList(culledList);
            collectedObjectsMessage.setChangedAt(Calendar.getInstance().getTimeInMillis());
            collectedObjectsMessage.setChangedBy(RequestContext.getRequestContext().getGraniteSession().getUserName());
            collectedObjectsMessage.setDatabaseHost(RequestContext.getRequestContext().getGraniteSession()
                    .getDatabaseHostName());
            collectedObjectsMessage.setDatabaseName(RequestContext.getRequestContext().getGraniteSession()
                    .getDatabaseName());
            collectedObjectsMessage.setOperationName(operationName);

            messageSender.sendMessage(collectedObjectsMessage);
            log.debug("{}sent ALL-COMBINED event message", mid);
            return;
        }

        // One message per clone; each takes its own timestamp when it is built, so messages from
        // one request can carry different changedAt values.
        if (messageType.equalsIgnoreCase("INDIVIDUAL")) {
            for (AffectedObject aoClone : culledList) {
                IndividualObjectMessage individualObjectMessage = new IndividualObjectMessage();
                individualObjectMessage.setAffectedObject(aoClone);
                individualObjectMessage.setChangedAt(Calendar.getInstance().getTimeInMillis());
                individualObjectMessage.setChangedBy(RequestContext.getRequestContext().getGraniteSession()
                        .getUserName());
                individualObjectMessage.setDatabaseHost(RequestContext.getRequestContext().getGraniteSession()
                        .getDatabaseHostName());
                individualObjectMessage.setDatabaseName(RequestContext.getRequestContext().getGraniteSession()
                        .getDatabaseName());
                individualObjectMessage.setOperationName(operationName);

                messageSender.sendMessage(individualObjectMessage);
                log.debug("{}sent INDIVIDUAL event message", mid);
            }
            return;
        }

        // Any other message type value, for example "NONE", sends nothing and only logs.
        log.debug("{}neither combined all or individual messages sent", mid);
    }

    /**
     * newInstance needs an accessible no-argument constructor on the DTO's class and throws
     * otherwise. Fields are merged first, then dynamic attributes, then bindings;
     * mergeDynamicAttributes writes into the new instance's own dynamic attributes, so those must
     * exist after construction.
     */
    private static ManagedObject getClone(ManagedObject dto) throws Exception {
        final String mid = "getClone:  ";
        log.debug("{}entry", mid);

        // create a new instance with the same key, then copy fields, dynamic attributes and bindings
        ManagedObject clone = dto.getClass().newInstance();
        clone.setKey(dto.getKey());

        mergeFields(clone, dto);
        mergeDynamicAttributes(clone, dto);
        mergeBindings(clone, dto);

        return clone;
    }

    /**
     * Produces a bare object of the same class carrying only the key. Its fields are left as
     * constructed and its dynamic attributes are set to null, so binding targets in an event
     * message identify objects but carry none of their data.
     */
    private static ManagedObject getSubClone(ManagedObject dto) throws Exception {
        final String mid = "getSubClone:  ";
        log.debug("{}entry", mid);

        // only clone the object, but not bindings or dynamic attributes
        ManagedObject clone = dto.getClass().newInstance();
        clone.setKey(dto.getKey());
        clone.setDynamicAttributes(null);

        return clone;
    }

    /**
     * For each binding on the DTO, the DTO's association list for that binding class is split into
     * added, deleted and updated elements, which are copied into the clone's list for the same
     * class. Both lists are cast to ManagedAssociationList.
     */
    private static void mergeBindings(ManagedObject clone, ManagedObject dto) throws Exception {
        final String mid = "mergeBindings:  ";
        log.debug("{}entry", mid);

        List<Binding> dtoBindings = dto.getBindings();
        for (Binding dtoBinding : dtoBindings) {

            // Retrieve association lists from the clone and the dto.
            Class bclass = dtoBinding.getClass();
            ManagedAssociationList cloneAssocObjects = (ManagedAssociationList) clone
                    .getAssociatedObjects(bclass);
            ManagedAssociationList dtoAssocObjects = (ManagedAssociationList) dto.getAssociatedObjects(bclass);

            // Get the added, deleted and modified objects.
            List<AssociatedObject> dtoAdds = AssociatedObject.filterFrom(dtoAssocObjects.getElements(),
                    ManagedElementList.ManagedElement.Mode.ADDED);
            List<AssociatedObject> dtoDeletes = AssociatedObject.filterFrom(dtoAssocObjects.getElements(),
                    ManagedElementList.ManagedElement.Mode.DELETED);
            List<AssociatedObject> dtoUpdates = AssociatedObject.filterFrom(dtoAssocObjects.getElements(),
                    ManagedElementList.ManagedElement.Mode.UPDATED);

            copyBindingTargetsForEvents(cloneAssocObjects, dtoDeletes, dtoAdds, dtoUpdates);
        }
    }

    /**
     * Deletes and adds are copied only when the target's key is complete, while updates are always
     * copied. Example: one added transient target, one deleted persistent target and one updated
     * target give the clone one deleted sub-clone and one updated sub-clone, with no add.
     */
    private static void copyBindingTargetsForEvents(ManagedAssociationList cloneAssocObjects,
            List<AssociatedObject> dtoDeletes, List<AssociatedObject> dtoAdds, List<AssociatedObject> dtoUpdates)
            throws Exception {

        // Copy deletions only if the objects being deleted were persistent otherwise we ignore transients
        for (AssociatedObject ao : dtoDeletes) {
            Object obj = ao.getObject();
            Key key = ((ManagedObject) obj).getKey();

            if (!KeyUtil.isKeyComplete(key)) {
                continue;
            }

            Object subClone = getSubClone((ManagedObject) obj);
            cloneAssocObjects.getDeletedObjects().add(subClone);

        }

        // Copy additions only if the objects being added were persistent otherwise we ignore transients
        for (AssociatedObject ao : dtoAdds) {
            // Get the object from the DTO and check its key.
            ManagedObject obj = (ManagedObject) ao.getObject();
            Key key = obj.getKey();

            if (!KeyUtil.isKeyComplete(key)) {
                continue;
            }

            // Get the object's binding data in the DTO.
            Object subClone = getSubClone(obj);
            Object bd = ao.getBindingData();

            // Copy the object to the clone with or without binding data.
            if (bd == null) {
                // Targets added without binding data use the single-argument add; targets with
                // data keep it through the two-argument form.
                cloneAssocObjects.add(subClone);
            } else {
                cloneAssocObjects.add(subClone, bd);
            }

        }

        // Copy all modified bound objects.
        for (AssociatedObject ao : dtoUpdates) {
            Object obj = ao.getObject();
            Object subClone = getSubClone((ManagedObject) obj);
            cloneAssocObjects.getUpdatedObjects().add(subClone);

            Object bd = ao.getBindingData();
            // An updated target's binding data is attached after the sub-clone is placed in the
            // updated set; without data, no binding data is set.
            if (bd != null) {
                cloneAssocObjects.setBindingData(subClone, bd);
            }
        }
    }

    /**
     * Only attributes flagged as modified are copied; the others stay as the new instance was
     * constructed. The DTO's dynamic attributes must be non-null.
     */
    private static void mergeDynamicAttributes(ManagedObject clone, ManagedObject dto) {
        final String mid = "mergeDynamicAttributes:  ";
        log.debug("{}entry", mid);

        DynamicAttributes cloneDAs = clone.getDynamicAttributes();
        List<DynamicAttribute> dtoDAs = dto.getDynamicAttributes().getDynamicAttributes();

        // Copy any modified dynamic attribute.
        for (DynamicAttribute dtoDA : dtoDAs) {
            if (dtoDA.isModified()) {
                cloneDAs.setObjectAttributeValue(dtoDA);
            }
        }
    }

    /**
     * Field arrays of the clone and the DTO are matched by index, which holds because getClone
     * creates the clone from the DTO's own class; fieldNames is read at the same index. Example:
     * DTO field name dirty with "A" and field id clean with 7 gives a clone where name is set to
     * "A" and id is loaded with 7.
     */
    private static void mergeFields(ManagedObject clone, ManagedObject dto) {
        final String mid = "mergeFields:  ";
        log.debug("{}entry", mid);

        // Get the arrays of fields for both the clone and the dto.
        Field[] cloneFields = clone.getFields();
        Field[] dtoFields = dto.getFields();
        String[] fieldNames = dto.getFieldNames();

        // Iterate the fields in the given dto.
        for (int i = 0; i < dtoFields.length; i++) {

            // Ignore the bindings and dynamic attributes.
            if ("bindings".equals(fieldNames[i])) {
                continue;
            }
            if ("dynamicAttributes".equals(fieldNames[i])) {
                continue;
            }

            // Dirty fields are set on the clone; the others are loaded unless the clone's field is already dirty.
            Field dtoField = dtoFields[i];
            Field cloneField = cloneFields[i];
            if (dtoField.isDirty()) {
                cloneField.set(dtoField.get());
            } else if (!cloneField.isDirty()) {
                cloneField.load(dtoField.get());
            }
        }
    }
}
