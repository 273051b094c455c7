package com.galdarex.granite.sdk.service.core;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.BindingData;
import com.galdarex.granite.platform.persistence.dto.CollectionFieldWithBindingData;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.AttributeComponentMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.object.metadata.model.RestrictionMetadata;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.platform.DAOClassNameToDAOFactoryMapping;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Fills the association bindings of fetched or queried dtos. Key-based associations are reloaded
 * by key, and other associations are found by querying the target service.
 */
public class NestedFetchHandler extends AbstractNestedHandler {

	private static final Logger log = LoggerFactory
			.getLogger(NestedFetchHandler.class);

	/**
	 * Returns the targets of one association, never null. It returns an empty array when there is
	 * no foreign fetch spec, no source binding, or no target objects in it.
	 */
	protected AssociatedObject<ManagedObject, BindingData>[] fetchAssociatedObjects(
			final ManagedObject localDto,
			final ManagedObjectFetchSpec localFetchSpec,
			final AssociationMetadata associationMetadata,
			final boolean applyRestriction) throws Exception {
		final String mid = "fetchAssociatedObjects:  ";
		if (log.isDebugEnabled()) {
			log.debug("{}entry:  localDto is {}", mid, localDto.toString());
		}

		// empty result (returned at various points during the operation)
		@SuppressWarnings({ "unchecked", "rawtypes" })
		AssociatedObject<ManagedObject, BindingData>[] result = new AssociatedObject[] {};

		// get the source binding class
		@SuppressWarnings("unchecked")
		Class<? extends Binding<?>> bindingClass = (Class<? extends Binding<?>>) associationMetadata
				.getSourceBinding();

		// check our context for a target fetch spec; if none exists then
		// return empty, with no data
		ManagedObjectFetchSpec foreignFetchSpec = localFetchSpec
				.getAssociatedFetchSpec((Class) bindingClass);
		if (foreignFetchSpec == null) {
			log.debug("{}no target fetch spec; return empty result",mid);
			return result;
		}
		
		//If the local fetch spec is time sliced, carry its time slicing over to the foreign fetch spec.
		Boolean isTimeSliceSet = localFetchSpec.getFetchTimeSliceRevisions(); 
		// A null flag counts as false. The flag and date are written into the foreign spec itself
		// and are never reset there, so they persist for later calls that use it.
		if (isTimeSliceSet != null && isTimeSliceSet.booleanValue())
		{
			foreignFetchSpec.setFetchTimeSliceRevisions(true);
			foreignFetchSpec.setTimeSliceDate(localFetchSpec.getTimeSliceDate());
		}

		ObjectMetadata localObjectMetadata = objectMetadataCache
				.getObjectMetadataByDtoClass(localDto.getClass());
		// get the target metadata and appropriate service
		String foreignObjectId = associationMetadata.getTargetObject();
		ObjectMetadata foreignObjectMetadata = objectMetadataCache
				.getObjectMetadataByObjectId(foreignObjectId);
		Class<? extends ManagedObject> foreignDtoClass = foreignObjectMetadata
				.getDtoClass();
		Object service = graniteServiceFactory.getService(foreignObjectMetadata
				.getServiceClass());

		// Key-based associations reload each object already in the binding. Other associations
		// query the target service with a template dto.
		if (hasFetchedKeys(associationMetadata)) {
			// there's an association to fetch by keys

			// we introspect the source dto and get the binding from that
			Binding<?> binding = localDto.tryGetBinding(bindingClass);

			if (binding == null) {
				// no binding is ok; it may just mean that no one has set it -
				// return empty
				log
						.debug("{}binding is null; return empty array",mid);
				return result;
			}

			// did it get populated somehow with data?
			ManagedElementList targetObjs = (ManagedElementList) binding.getTargetObjects();

			if (targetObjs == null) {
				// no, return empty result
				log
						.debug("{}no associated objects; return empty array",mid);
				return result;
			}
			List<AssociatedObject<ManagedObject, BindingData>> resultList = new ArrayList<AssociatedObject<ManagedObject, BindingData>>();
			// create mutable list from objects in binding
			final List<AssociatedObject> loads = AssociatedObject.filterFrom(
					targetObjs.getElements(),
					AssociatedObject.PRIMARY_ELEMENTS);
			if (loads == null || loads.size() == 0) {
				return result;
			}
			for (AssociatedObject elem : loads) {
				// get the key, verify it
				ManagedObject mo = (ManagedObject) elem.getObject();
				ManagedObjectKey mok = (ManagedObjectKey) mo.getKey();
				// One incomplete key aborts the whole association, not just this element.
				if (!mok.isKeyComplete()) {
					throw new javax.resource.spi.IllegalStateException(
							"key is incomplete " + mok);
				}
				// A -1 key is skipped only for ASI-persisted targets. Any other target is fetched
				// with -1 anyway.
				if (mok.getKeyValue() == -1L) {
					// key is -1L
					if ("ASI".equals(foreignObjectMetadata
							.getObjectModelDefinition()
							.getPersistenceSource())) {
						log
								.debug("{}object is ASI persisted and has a -1 key; skip it",mid);
						continue;
					}
					// fall through and let the fetch fail
					log
							.debug("{}object has key of -1 but is not an ASI object; let it fail",mid);
				}
				ManagedObject fetchedForeignDto = null;
				RestrictionMetadata restrictionMetadata = associationMetadata
						.getRestrictionMetadata();
				if (applyRestriction && restrictionMetadata != null) {
					// if association has restriction apply it
					@SuppressWarnings("unchecked")
					final Class<? extends ManagedObjectBinding<?>> restrictionBindingClass = (Class<? extends ManagedObjectBinding<?>>) restrictionMetadata
							.getAttributeComponent().getAssociation();
					// checkRestriction reads this restriction binding from the fetched object. The
					// fresh spec replaces whatever a previous element left on the shared foreign
					// spec.
					if (restrictionBindingClass != null) {
						// this is a NEW instance which we throw
						// away each time we need a target
						foreignFetchSpec.getBinding(restrictionBindingClass)
								.setTargetObjectFetchSpec(
										new ManagedObjectFetchSpec());
					}
					fetchedForeignDto = ServiceHelper.tryFetchByReflection(
							service, mok, foreignFetchSpec,
							foreignObjectMetadata);
					// we may or may not have been successful at retrieving the
					// foreign objects
					if (fetchedForeignDto == null) {
						log
								.debug("{}fetchedForeignDto is null; probably a domain issue since its key is valid, continue",mid);
						continue; // if it was a domain issue we don't want to
						// bring it back
					}

					boolean passRestriction = checkRestriction(fetchedForeignDto,
							foreignObjectMetadata, restrictionMetadata);

					if (!passRestriction) {
						// object did not pass the restriction check;
						// skip it and go on to next object, if any
						continue;
					}

				} else {
					// A null result here is not skipped here; applyTimeSliceAlgorithm returns
					// false for it below.
					fetchedForeignDto = ServiceHelper.tryFetchByReflection(
							service, mok, foreignFetchSpec,
							foreignObjectMetadata);
				}
				// False for a null dto as well as for a time slice mismatch, so a failed fetch on
				// either branch drops out here.
				boolean passesFetchAlgorithm = applyTimeSliceAlgorithm(foreignFetchSpec,
						fetchedForeignDto, associationMetadata, localObjectMetadata, foreignObjectMetadata);
				// a null fetched dto is skipped without error
				if (passesFetchAlgorithm && fetchedForeignDto != null)
				{
					// The original element's binding data is carried onto the freshly fetched
					// object.
					AssociatedObject<ManagedObject, BindingData> ao = new AssociatedObject<ManagedObject, BindingData>(
							fetchedForeignDto, (BindingData) elem.getBindingData());
					resultList.add(ao);
				}
			}
			result = resultList
					.toArray(new AssociatedObject[resultList.size()]);

		} else {
			// there's a "reverse" or foreign association to fetch
			ManagedObject foreignDto = foreignDtoClass.newInstance();
			if (log.isDebugEnabled()) {
				log
						.debug("{}foreignDtoClass is {}", mid,
								            foreignDtoClass.getSimpleName());
			}
			// On the query path, the restriction becomes a criterion on the template. On the key
			// path, it filters fetched objects afterwards.
			if (applyRestriction) {
				RestrictionMetadata restrictionMetadata = associationMetadata
						.getRestrictionMetadata();
				if (restrictionMetadata != null) {
					setRestrictionToQuery(foreignDto, foreignObjectMetadata,
							restrictionMetadata);
				}
			}
			setForeignBinding(localDto, foreignDto, associationMetadata);

			ManagedObject[] queryResult = ServiceHelper.queryByReflection(service,
					foreignDto, foreignFetchSpec);

			// wrap each query result, without binding data
			result = new AssociatedObject[queryResult.length];
			// Query results carry no binding data, so each is wrapped with null.
			int i = 0;
			for (ManagedObject o : queryResult) {
				result[i++] = new AssociatedObject<ManagedObject, BindingData>(
						o, null);
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("{}returning {} objects", mid, result.length);
		}
		return result;
	}

	/**
	 * Fetches every fetchable association of the given dto and populates
	 * its bindings with the results.
	 */
	protected void handleAssociations(ManagedObject localDto,
			ManagedObjectFetchSpec localFetchSpec) throws Exception {
		final String mid = "handleFetch:  ";
		// basic null checks
		if (localDto == null || localFetchSpec == null) {
			log.debug("{}missing essential data; just return",mid);
			return;
		}
		log.debug("{}entry",mid);

		// get our metadata
		ObjectMetadata objectMetadata = objectMetadataCache
				.getObjectMetadataByDtoClass(localDto.getClass());

		// iterate over the bindings, fetching each if it's the right type, and
		// populating each if it's the right type
		for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
				.getAssociations()) {
			AssociationMetadata associationMetadata = objectMetadataCache
					.getAssociationMetadataByBindingClass(bindingClass);
			if (!isFetchable(associationMetadata)) {
				continue;
			}

			// Time slicing must be set up before fetchAssociatedObjects, which copies the local
			// spec's time slice flag and date onto the foreign spec. The setup may also turn the
			// flag off on this shared spec, which affects every later association in this loop.
			setupFetchSpecForTimeSlice(objectMetadata, associationMetadata,
					localDto, localFetchSpec);

			// Restrictions are always applied when fetching through this path.
			boolean applyRestriction = true;
			AssociatedObject<ManagedObject, BindingData>[] associatedObjects = fetchAssociatedObjects(
					localDto, localFetchSpec, associationMetadata,
					applyRestriction);

			// populate while bindings and collections are available
			populateAssociatedObjects(associatedObjects, localDto,
					associationMetadata);

		}
	}

	/**
	 * Only non-polymorphic associations are touched, and only when time slicing is on. If the
	 * local object lacks the deploymentLifeCycle feature, the flag is switched off. A date already
	 * on the spec is kept, including one set by an earlier call with the same spec. Otherwise the
	 * local dto's scheduledDate is used.
	 */
	private void setupFetchSpecForTimeSlice(ObjectMetadata objectMetadata,
			AssociationMetadata associationMetadata, ManagedObject localDto,
			ManagedObjectFetchSpec localFetchSpec) throws ObjectModelException {

		final String mid = ":  ";
		if (associationMetadata.isPolymorphic())
		{
			log.debug("{}association is not polymorphic; just return",mid);
			return;
		}
		
		Boolean isTimeSliceSet = localFetchSpec.getFetchTimeSliceRevisions();
		if (isTimeSliceSet != null && isTimeSliceSet.booleanValue())
		{
			if (!ObjectModelComponentLookupUtils.supportsFeature("deploymentLifeCycle",
						objectMetadata.getObjectModelDefinition(), objectMetadata.getObjectModelPackage())
			)
			{
				log.debug("{}object doesn't support the life cycle feature; just return",mid);
				localFetchSpec.setFetchTimeSliceRevisions(false);
				return;
			}

			//If the timeSliceDate is already set, don't modify it.
			TimePoint timeSliceDate = localFetchSpec.getTimeSliceDate();
			if (timeSliceDate != null)
			{
				log.debug("{}localFetchSpec already has time slice date set; just return",mid);
				return;
			}
			
			//we need to pull the scheduled date from the source DTO.
			log.debug("{}pulling the timeslice off the localDto",mid);
			
			
			Field timeSliceDateField = ServiceHelper.tryGetFieldByName(localDto,"scheduledDate");
			// A dto without a scheduledDate field yields a null date, so a later call with this
			// spec will try to pull the date again.
			timeSliceDate =  (TimePoint) (timeSliceDateField == null?null : timeSliceDateField.get());
			localFetchSpec.setTimeSliceDate(timeSliceDate);
		}
		else
		{
			log.debug("{}localFetchSpec doesn't have the time slice flags set; just return",mid);
		}
		
	}

	protected void handleFetch(ManagedObject localDto,
			ManagedObjectFetchSpec fetchSpec) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("handleFetch:  entry");
		}
		// The batch prefetch runs first so that handleAssociations, which fetches targets one key
		// at a time, finds them already cached.
		prepopulateTargetsToCache(localDto, fetchSpec, true);

		handleAssociations(localDto, fetchSpec);
	}

	protected void handleQuery(List<ManagedObject> dtoList,
			ManagedObjectFetchSpec fetchSpec) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("handleQuery:  entry, dtoList has " + dtoList.size()
					+ " entries");
		}
		// One prefetch covers the whole list, rather than one per dto.
		prepopulateTargetsToCache(dtoList, fetchSpec, true);
		for (ManagedObject dto : dtoList) {
			handleAssociations(dto, fetchSpec);
		}
	}

	protected void prepopulateTargetsToCache(ManagedObject dto,
			ManagedObjectFetchSpec fetchSpec, boolean applyRestriction)
			throws Exception, PlatformException {

		prepopulateTargetsToCache(Arrays.asList(dto), fetchSpec,
				applyRestriction);
	}

	protected void prepopulateTargetsToCache(List<ManagedObject> dtoList,
			ManagedObjectFetchSpec fetchSpec, boolean applyRestriction)
			throws Exception, PlatformException {

		// Only bindings present in the fetch spec are prefetched, whereas handleAssociations walks
		// every association of the object.
		if (fetchSpec == null) {
			return;
		}
		for (ManagedObjectBinding specBinding : fetchSpec.getBindings()) {
			AssociationMetadata associationMetadata = objectMetadataCache
					.getAssociationMetadataByBindingClass(specBinding.getClass());
			if (!isFetchable(associationMetadata)) {
				continue;
			}
			prepopulateTargetsToCache(dtoList, fetchSpec, associationMetadata,
					applyRestriction);

		}
	}

	protected void prepopulateTargetsToCache(ManagedObject dto,
			ManagedObjectFetchSpec fetchSpec,
			AssociationMetadata associationMetadata, boolean applyRestriction)
			throws Exception {
		prepopulateTargetsToCache(Arrays.asList(dto), fetchSpec,
				associationMetadata, applyRestriction);
	}

	/**
	 * Only PLATFORM-persisted targets are prefetched. Keys are grouped by key class, with one
	 * dao.get per class. For example, targets keyed A1, A2, B1 give two calls, one with two keys
	 * and one with one. The returned objects are discarded; the call is made only to fill caches.
	 */
	protected void prepopulateTargetsToCache(List<ManagedObject> dtoList,
			ManagedObjectFetchSpec fetchSpec,
			AssociationMetadata associationMetadata, boolean applyRestriction)
			throws Exception {

		ObjectMetadata targetObjectMetadata = objectMetadataCache
				.getObjectMetadataByObjectId(associationMetadata
						.getTargetObject());

		if (!"PLATFORM".equals(targetObjectMetadata.getObjectModelDefinition()
				.getPersistenceSource())) {
			return;// since this is only useful for Platform objects to speed
			// up target object lookups
		}
		ListMultimap multimap = ArrayListMultimap.create();
		// get all keys of target objects

		for (ManagedObject dto : dtoList) {
			Binding binding = dto.tryGetBinding(associationMetadata
					.getSourceBinding());
			if (binding != null) {

				List<ManagedObject> targets = binding.getTargetObjects();
				if (!CollectionUtils.isEmpty(targets)) {

					for (ManagedObject target : targets) {
						// ArrayListMultimap keeps duplicate values, so a key seen on two dtos is
						// passed to dao.get twice.
						multimap.put(target.getKey().getClass(), target.getKey());
					}
				}

			}
		}

		ManagedObjectFetchSpec targetFetchSpec = fetchSpec
				.getAssociatedFetchSpec(associationMetadata.getSourceBinding());

		RestrictionMetadata restrictionMetadata = associationMetadata
				.getRestrictionMetadata();
		if (applyRestriction && restrictionMetadata != null) {
			// if association has restriction apply it
			@SuppressWarnings("unchecked")
			final Class<? extends ManagedObjectBinding<?>> restrictionBindingClass = (Class<? extends ManagedObjectBinding<?>>) restrictionMetadata
					.getAttributeComponent().getAssociation();
			// This mirrors the restriction setup in fetchAssociatedObjects, so prefetched targets
			// are loaded with the same spec shape as the later per-key fetches.
			if (restrictionBindingClass != null) {
				// this is a NEW instance which we throw away each time
				// we need a target
				targetFetchSpec.getBinding(restrictionBindingClass)
						.setTargetObjectFetchSpec(new ManagedObjectFetchSpec());

			}
		}

		for (Class keyClass : (Set<Class>) multimap.keySet()) {
			List<LongKey> keys = (List<LongKey>) multimap.get(keyClass);
			if (!CollectionUtils.isEmpty(keys)) {
				// Metadata is looked up again per key class because targets of one association may
				// carry different key classes.
				targetObjectMetadata = objectMetadataCache
						.getObjectMetadataByKeyClass(keyClass);
				Class<? extends ComposedDAO> daoClass = targetObjectMetadata
						.getDaoClass();

				ComposedDAO<ManagedObject> dao = DAOClassNameToDAOFactoryMapping
						.getInstance().getDAOFromClassName(daoClass.getName());

				// get the objects of target dtos, to populate caches
				dao.get(keys, targetFetchSpec);
			}

		}

	}

	/**
	 * Returns false only for a null dto or when TimeSliceLogic rejects the dates. Every other path,
	 * including missing date fields or no time slicing, returns true.
	 */
	private boolean applyTimeSliceAlgorithm(
			ManagedObjectFetchSpec foreignFetchSpec,
			ManagedObject fetchedForeignDto,
			AssociationMetadata associationMetadata,
			ObjectMetadata localObjectMetadata,
			ObjectMetadata foreignObjectMetadata) 
		throws Exception 
	{
		final String mid = "applyTimeSliceAlgorithm:  ";
		
		log.debug("{}entry", mid);
		
		if (fetchedForeignDto == null){
			log.debug("DTO Passed into {} was null; return false", mid);
			return false;
		}
		
		Boolean isTimeSliceSet = foreignFetchSpec.getFetchTimeSliceRevisions();
		if (isTimeSliceSet != null && isTimeSliceSet.booleanValue())
		{
			TimePoint timeSliceDate = foreignFetchSpec.getTimeSliceDate();
			
			if (!needToApplyTimeSliceAlgorithm(localObjectMetadata, foreignObjectMetadata, associationMetadata))
			{
				log.debug("{}don't need to apply time slice algorithm; return true", mid);
				return true;
			}
			
			// if it doesn't support the deployment life cycle feature, just return true
			if (!foreignObjectMetadata.getFeatures().contains("gsf:deploymentLifeCycle"))
			{
				return true;
			}
			
			Field foreignScheduledDateField = ServiceHelper.tryGetFieldByName(fetchedForeignDto,"scheduledDate");
			if (foreignScheduledDateField == null)
			{
				log.debug("{}foreign dto doesn't support sched date (this shouldn't happen!); return true", mid);
				return true;
			}
			TimePoint foreignScheduledDate =  (TimePoint) (foreignScheduledDateField == null?null : foreignScheduledDateField.get());
			
			Field foreignDecommissionDateField = ServiceHelper.tryGetFieldByName(fetchedForeignDto,"decommissionDate");
			if (foreignDecommissionDateField == null)
			{
				log.debug("{}foreign dto doesn't support decomm date (this shouldn't happen!); return true", mid);
				return true;
			}
			TimePoint foreignDecommissionDate =  (TimePoint) (foreignDecommissionDateField == null?null : foreignDecommissionDateField.get());
			
			// timeSliceDate may be null if the local dto had no scheduledDate.
			boolean ret = TimeSliceLogic.applyTimeSliceAlgorithm(foreignScheduledDate,timeSliceDate,foreignDecommissionDate);
			log.debug("{}returning {}", mid, ret);
			
			return ret;
		}
		else
		{
			log.debug("{}not doing time slicing; return true", mid);
			return true;
		}
	}

	/**
	 * True only when both objects support revisions and the association's maximum multiplicity is
	 * exactly the string "1".
	 */
	private static boolean needToApplyTimeSliceAlgorithm(
			ObjectMetadata localObjectMetadata,
			ObjectMetadata foreignObjectMetadata,
			AssociationMetadata associationMetadata) 
		throws Exception
	{
		final String mid = "needToApplyTimeSliceAlgorithm:  ";
		
		// if foreign object does not support revisions, just return false
		if (!foreignObjectMetadata.getObjectModelDefinition().getSupportsRevisions())
		{
			log.debug("{}only examining target revisions, return false", mid);
			return false;
		}
		
		// if local object does not support revisions, just return false
		if (!localObjectMetadata.getObjectModelDefinition().getSupportsRevisions())
		{
			log.debug("{}source dto does not support revisions; return false", mid);
			return false;
		}
		// we are only concerned with associations where the mm is exactly one
		if (!associationMetadata.getAssociationBinding().getMaximumMultiplicity().equals("1"))
		{
			log.debug("{}only care about associations with max multiplicity of 1; return false", mid);
			return false;
		}
		log.debug("{}return true", mid);
		return true;
	}

	/**
	 * Checks the foreign object to see if it can be attached to the source
	 * object
	 * 
	 * @param dto
	 * @param objectMetadata
	 * @param restrictionMetadata
	 * @return true if the object passes the restriction
	 * @throws Exception
	 */
	private boolean checkRestriction(ManagedObject dto,
			ObjectMetadata objectMetadata, RestrictionMetadata restrictionMetadata)
			throws Exception {

		AssociationBinding.TargetRestriction restriction = restrictionMetadata
				.getRestriction();
		Long restrictionValue = restriction.getConstant().getLongValue();

		AttributeComponentMetadata attributeComponentMetadata = restrictionMetadata
				.getAttributeComponent();
		String attribute = attributeComponentMetadata.getAttribute();
		Class<? extends ManagedObjectBinding<?>> bindingClass = attributeComponentMetadata
				.getAssociation();

		// An attribute restriction takes precedence; the binding is consulted only when no
		// attribute is named.
		if (attribute != null) {
			// restriction field is an attribute
			if (log.isDebugEnabled()) {
				log.debug("restriction field is an ATTRIBUTE");
			}

			Field field = ServiceHelper.tryGetFieldByName(dto, attribute);
			if (field == null) {
				return false;
			}
			// Equality is against a Long, so the field value must itself be a Long to match.
			Object fieldValue = field.get();
			return fieldValue != null && fieldValue.equals(restrictionValue);

		} else if (bindingClass != null) {
			// restriction field is a binding
			if (log.isDebugEnabled()) {
				log.debug("restriction field is a BINDING");
			}

			ManagedObjectBinding restrictionBinding = dto
					.tryGetBinding(bindingClass);

			// A null or zero constant means the target must have no objects in the restriction
			// binding.
			if (restrictionValue == null || restrictionValue == 0L) {
				return ((restrictionBinding == null) || (restrictionBinding
						.getTargetObjects() == null) || restrictionBinding
						.getTargetObjects().isEmpty());
			}
		}
		// Reached when neither attribute nor binding is named, or for a binding with a nonzero
		// constant; both pass.
		return true;
	}

	/**
	 * 
	 * @param associationMetadata
	 * @return true if the association is storedInBindingTable, or is M:1,
	 *         M:N or 1:1
	 */
	private boolean hasFetchedKeys(AssociationMetadata associationMetadata)
			throws Exception {
		AssociationBinding associationBinding = associationMetadata
				.getAssociationBinding();
		AssociationDefinition associationDefinition = associationMetadata
				.getAssociationDefinition();
		return (associationMetadata.isStoredInBindingTable()
				|| ObjectModelHelper.isManyToOneAssociation(associationBinding,
						associationDefinition)
				|| ObjectModelHelper.isManyToManyAssociation(associationDefinition) || ObjectModelHelper.isOneToOneAssociation(associationDefinition));
	}

	/**
	 * Existing targets are cleared first even when nothing was fetched. This way, an empty result
	 * leaves the binding empty, not holding stale objects.
	 */
	private void populateAssociatedObjects(
			AssociatedObject<ManagedObject, BindingData>[] associatedObjects,
			ManagedObject localDto, AssociationMetadata associationMetadata)
			throws Exception {
		final String mid = "populateAssociatedObjects:  ";
		if (log.isDebugEnabled()) {
			log.debug("{}entry", mid);
		}

		// get the binding against which we'll hang this stuff (whether or not
		// we have a collection
		// to populate against).
		@SuppressWarnings("unchecked")
		Class<? extends Binding<?>> bindingClass = (Class<? extends Binding<?>>) associationMetadata
				.getSourceBinding();

		// tryGetBinding is used so that clearing never creates a binding on the dto.
		Binding<?> binding = localDto.tryGetBinding(bindingClass);

		if (binding != null) {
			// clean up our array no matter what. This allows users to clear out
			// their bindings by
			// setting the collection to empty & require that data be fetched
			// each time.
			if ((binding.getTargetObjects() != null)
					&& (!binding.getTargetObjects().isEmpty())) {
				@SuppressWarnings("unchecked")
				ManagedList<ManagedObject> targets = (ManagedList<ManagedObject>) binding
						.getTargetObjects();
				targets.clear();
			}

		}

		// Returning here leaves no binding created when the dto had none.
		if (ArrayUtils.isEmpty(associatedObjects)) {
			return;
		}
		// get the binding into which we're publishing the data
		binding = localDto.getBinding(bindingClass);
		@SuppressWarnings("unchecked")
		CollectionFieldWithBindingData<ManagedObject, BindingData> targets = (CollectionFieldWithBindingData<ManagedObject, BindingData>) binding
				.getTargetObjects();

		for (AssociatedObject<ManagedObject, BindingData> o : associatedObjects) {
			@SuppressWarnings("unchecked")
			ManagedObject instance = o
					.getObject();
			BindingData bindingData = o.getBindingData();
			// Binding data is null for objects that came from the query path.
			targets.loadOne(instance, bindingData);
		}

	}

	/**
	 * Writes the restriction constant onto the query template. An attribute gets the constant
	 * directly. A binding gets a stub target whose key value is the constant. A missing attribute
	 * field adds no criterion.
	 */
	private void setRestrictionToQuery(ManagedObject dto,
			ObjectMetadata objectMetadata, RestrictionMetadata restrictionMetadata)
			throws Exception {

		AssociationBinding.TargetRestriction restriction = restrictionMetadata
				.getRestriction();
		Long restrictionValue = restriction.getConstant().getLongValue();

		AttributeComponentMetadata attributeComponentMetadata = restrictionMetadata
				.getAttributeComponent();
		String attribute = attributeComponentMetadata.getAttribute();
		Class<? extends ManagedObjectBinding<?>> bindingClass = attributeComponentMetadata
				.getAssociation();

		if (attribute != null) {
			// restriction field is an attribute
			if (log.isDebugEnabled()) {
				log.debug("restriction field is an ATTRIBUTE");
			}

			Field field = ServiceHelper.tryGetFieldByName(dto, attribute);
			if (field == null) {
				return;
			}
			field.set(restrictionValue);

		} else if (bindingClass != null) {
			// restriction field is a binding
			if (log.isDebugEnabled()) {
				log.debug("restriction field is a BINDING");
			}

			AssociationMetadata associationMetadata = 
				objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

			String foreignObjectId = associationMetadata.getTargetObject();
			ObjectMetadata foreignObjectMetadata = objectMetadataCache
					.getObjectMetadataByObjectId(foreignObjectId);
			Class<? extends ManagedObject> foreignDtoClass = foreignObjectMetadata
					.getDtoClass();

			ManagedObject foreignDto = foreignDtoClass.newInstance();

			Class<? extends ManagedObjectKey> foreignKeyClass = foreignObjectMetadata
					.getKeyClass();
			// Only the key value is set on the stub; it carries no other data.
			ManagedObjectKey key = foreignKeyClass.newInstance();
			key.setKeyValue(restrictionValue);
			foreignDto.setKey(key);

			ManagedList targetObjects = dto.getBinding(bindingClass)
					.getTargetObjects();
			// The stub is added to the template's binding as its target.
			targetObjects.add(foreignDto);

		}
	}

}
