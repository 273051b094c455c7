package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;

import java.io.Serializable;

/**
 * 	<p>This class records high-level characteristics of a DAO/DTO set.</p>
 *
 *  <p><b>Thread Safety</b></p>
 *  <p>This class is thread-safe once constructed.</p>
 */

public class EntityMetadata implements Serializable {
	/**
	 * All state is set once in the constructor and there are no setters, so an instance never
	 * changes after construction.
	 */
	private boolean isSubclass;
	private boolean usesSubtable;
	private boolean usesOptimisticUpdate;
	private boolean shouldValidate;
	private boolean usesLocks;
	private NotificationMetadata notification;
	/**
	 * Serialized along with this object, so serializing an EntityMetadata needs the DAO instance
	 * to be serializable too, or Java throws NotSerializableException.
	 */
	private DAO parentDAO;
	private QueryRestriction queryRestriction;
	    
	/**
	 * Leaves every flag false and notification, parentDAO and queryRestriction null.
	 * getQueryRestriction then returns null rather than ANY, so callers must treat null as a
	 * separate case from "no restriction".
	 */
	protected EntityMetadata() {}

	/*
	 * A constructor, it will create MD that can be used by a factory
	 * method to actually create a DAO.
	 */
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param isSubclass true if the entity is a subclass of another entity.
	 * @param usesSubtable true if the entity is a superclass of one or more entities; false if it is stand-alone.
	 * @param usesOptimisticUpdate true if entity uses optimistic update strategies.
	 * @param shouldValidate true if entity should be validated.
	 * @param usesLocks true if entity uses pessimistic locking of records.
	 * @param notification a NotificationMetadata object holding rules for notification on CRUD activities, may be null if no notification is used.
	 * @param parentDAO a DAO to interact with this entity.
	 * @param queryRestriction the type of queries which may be performed against the entity.  
	 */
	public EntityMetadata(
			boolean isSubclass,
			boolean usesSubtable,
			boolean usesOptimisticUpdate,
			boolean shouldValidate,
			boolean usesLocks,
			NotificationMetadata notification,
			DAO parentDAO,
			QueryRestriction queryRestriction) {
		super();
		this.isSubclass = isSubclass;
		this.usesSubtable = usesSubtable;
		this.usesOptimisticUpdate = usesOptimisticUpdate;
		this.shouldValidate = shouldValidate;
		this.usesLocks = usesLocks;
		// Null is accepted and means no notification; getNotificationMetadata returns it
		// unchanged, so callers must check for null before reading the onCreate, onUpdate and
		// onDelete flags.
		this.notification = notification;
		this.parentDAO = parentDAO;
		this.queryRestriction = queryRestriction;
	}

	/**
	 * <p>Determine if this entity is part of an inheritance hierarchy.</p>
	 * 
	 * @return true if this is part of an inheritance hierarchy.
	 */
	public boolean isSubclass() {
		return isSubclass;
	}

	/**
	 * <p>Determine if this entity uses a subtable for additional attributes.</p>
	 * 
	 * @return true if the entity is using subclasses for extra data.
	 */
	public boolean usesSubtable() {
		return usesSubtable;
	}

	/**
	 * <p>Determine if this is an entity which performs "optimistic update" on dirty records.</p>
	 * 
	 * @return true if the entity uses optimistic update.
	 */
	public boolean usesOptimisticUpdate() {
		return usesOptimisticUpdate;
	}
	
	/**
	 * Get the parent DAO.
	 * @return a DAO which interacts with this entity.
	 */
	public DAO getParentDAO() {
		return parentDAO;
	}
	
	/**
	 * <p>Determine if an entity should be validated by DAO objects.</p>
	 * 
	 * @return true if the entity should be validated.
	 */
	public boolean isValidated() {
		return shouldValidate;
	}

	/**
	 * <p>Determine if entities should be locked pessimistically.</p>
	 * 
	 * @return true if the entity should be pessimistically locked.
	 */
	public boolean isLockable() { 
		return usesLocks;
	}
	
	/**
	 * <p>Get the notification metadata.</p>
	 * 
	 * @return null if no notification is used; otherwise an instance of NotificationMetadata.
	 */
	public NotificationMetadata getNotificationMetadata() {
		return notification; 
	}
	
	/**
	 * <p>Get the query restriction for the entity.</p>
	 * 
	 * @return the type of queries which may be performed against the entity.
	 */
	public QueryRestriction getQueryRestriction() {
		return queryRestriction;
	}
	
	/**
	 * <p>A set of constants which indicate the restriction levels in retrieving entities.</p>
	 * <li>ANY no restrictions on query.
	 * <li>INDEXED query must have one of the key fields or indexed field.
	 * <li>LIMITED query must be limited in all cases.
	 *
	 */
	public enum QueryRestriction {
		ANY, INDEXED, LIMITED
	}
}
