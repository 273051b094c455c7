package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;

import java.io.Serializable;

/**************************************************************************************************
 * Entity metadata defines a entity's metadata
 *************************************************************************************************/

public class EntityMetadata implements Serializable {

	/**********************************************************************************************
	 * Private member declarations
	 *********************************************************************************************/

	private boolean isSubclass;
	private boolean usesSubtable;
	private boolean usesJoins;
	private boolean usesOptimisticUpdate;
	private boolean shouldValidate;
	private boolean usesLocks;
	private NotificationMetadata notification;
	private DAO parentDAO;
	/**
	 * Each binding class is set only by the one constructor that takes it; otherwise it stays
	 * null.
	 */
	private Class<DAO> bindingDAOClass = null;
	private Class<DAO> bindingParentDAOClass = null;
	private QueryRestriction queryRestriction;

	/**
	 * Stored and returned as given; this class attaches no behaviour to the values.
	 */
	public enum QueryRestriction {
		ANY, INDEXED, LIMITED
	}

	/**********************************************************************************************
	 * Constructs an empty entity metadata object
	 *********************************************************************************************/

	protected EntityMetadata() {
	}

	/**********************************************************************************************
	 * Constructs a metadata object
	 * 
	 * @param isSubclass
	 *            true if this is a subclass
	 * @param usesSubtable
	 *            true if a subtable is used
	 * @param usesJoins
	 *            true if joins are used
	 * @param usesOptimisticUpdate
	 *            true if optimistic update is used
	 * @param shouldValidate
	 *            true if validation is done
	 * @param usesLocks
	 *            true if locking is used
	 * @param notification
	 *            the notification metadata
	 * @param parentDAO
	 *            the DAO super class
	 *********************************************************************************************/

	public EntityMetadata(boolean isSubclass, boolean usesSubtable,
			boolean usesJoins, boolean usesOptimisticUpdate,
			boolean shouldValidate, boolean usesLocks,
			NotificationMetadata notification, DAO parentDAO,
			QueryRestriction queryRestriction) {

		// This constructor leaves both binding classes null.
		this.isSubclass = isSubclass;
		this.usesSubtable = usesSubtable;
		this.usesJoins = usesJoins;
		this.usesOptimisticUpdate = usesOptimisticUpdate;
		this.shouldValidate = shouldValidate;
		this.usesLocks = usesLocks;
		this.notification = notification;
		this.parentDAO = parentDAO;
		this.queryRestriction = queryRestriction;
	}

	/**
	 * The older form without usesJoins (taken as false), kept for the DAOs generated against it.
	 */
	public EntityMetadata(boolean isSubclass, boolean usesSubtable,
			boolean usesOptimisticUpdate, boolean shouldValidate,
			boolean usesLocks, NotificationMetadata notification,
			DAO parentDAO, QueryRestriction queryRestriction) {
		this(isSubclass, usesSubtable, false, usesOptimisticUpdate,
				shouldValidate, usesLocks, notification, parentDAO,
				queryRestriction);
	}

	/**
	 * Same as the constructor above, plus the binding DAO class. The raw Class is assigned
	 * unchecked, so nothing here ensures it is a DAO type.
	 */
	public EntityMetadata(boolean isSubclass, boolean usesSubtable,
			boolean usesJoins, boolean usesOptimisticUpdate,
			boolean shouldValidate, boolean usesLocks,
			NotificationMetadata notification, DAO parentDAO,
			QueryRestriction queryRestriction, Class bindingDAOClass) {

		this.isSubclass = isSubclass;
		this.usesSubtable = usesSubtable;
		this.usesJoins = usesJoins;
		this.usesOptimisticUpdate = usesOptimisticUpdate;
		this.shouldValidate = shouldValidate;
		this.usesLocks = usesLocks;
		this.notification = notification;
		this.parentDAO = parentDAO;
		this.queryRestriction = queryRestriction;
		this.bindingDAOClass = bindingDAOClass;
	}

	/**
	 * Only the binding parent class is set. All flags stay false, and every other reference,
	 * including the query restriction, stays null.
	 */
	public EntityMetadata(Class parentDAOClass) {
		bindingParentDAOClass = parentDAOClass;
	}

	/**********************************************************************************************
	 * Returns true if this is a subclass
	 * 
	 * @return true if this is a subclass
	 *********************************************************************************************/

	public boolean isSubclass() {

		return this.isSubclass;
	}

	/**********************************************************************************************
	 * Returns true if a subtable is used
	 * 
	 * @return true if a subtable is used
	 *********************************************************************************************/

	public boolean usesSubtable() {

		return this.usesSubtable;
	}

	/**********************************************************************************************
	 * Returns true if joins are used
	 * 
	 * @return true if joins are used
	 *********************************************************************************************/

	public boolean usesJoins() {

		return this.usesJoins;
	}

	/**********************************************************************************************
	 * Returns true if optimistic update is used
	 * 
	 * @return true if optimistic update is used
	 *********************************************************************************************/

	public boolean usesOptimisticUpdate() {

		return this.usesOptimisticUpdate;
	}

	/**********************************************************************************************
	 * Returns the DAO super class
	 * 
	 * @return the DAO super class
	 *********************************************************************************************/

	public DAO getParentDAO() {

		// Returns the DAO instance given at construction, not a Class. It is null after the
		// single-argument constructor.
		return this.parentDAO;
	}

	/**********************************************************************************************
	 * Returns true if this entity is validated
	 * 
	 * @return true if this entity is validated
	 *********************************************************************************************/

	public boolean isValidated() {

		return this.shouldValidate;
	}

	/**********************************************************************************************
	 * Returns true if this entity uses records locking
	 * 
	 * @return true if this entity uses records locking
	 *********************************************************************************************/

	public boolean isLockable() {

		return this.usesLocks;
	}

	/**********************************************************************************************
	 * Returns the notification metadata for this entity, may be null
	 * 
	 * @return the notification metadata for this entity, may be null
	 *********************************************************************************************/

	public NotificationMetadata getNotificationMetadata() {

		// Null either when none was given or when the single-argument constructor was used.
		return this.notification;
	}

	/**********************************************************************************************
	 * Returns the type of query restrictions that this DAO uses
	 * 
	 * @return the query restriction that this DAO uses
	 *********************************************************************************************/

	public QueryRestriction getQueryRestriction() {

		// May be null, and a switch on a null enum throws NullPointerException, so callers must
		// check first.
		return this.queryRestriction;
	}

	/**
	 * Null unless the ten-argument constructor supplied it.
	 */
	public Class<DAO> getBindingDAOClass() {
		return bindingDAOClass;
	}

	/**
	 * Null unless the single-argument constructor supplied it.
	 */
	public Class<DAO> getBindingParentDAOClass() {
		return bindingParentDAOClass;
	}

}
