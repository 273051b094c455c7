package com.galdarex.granite.platform.persistence.metadata;

import java.io.Serializable;

/**
 * <p>This object records the notification rules to be applied to a DAO object 
 * (which controlls corresponding DTO objects.)</p>
 * 
 * <p>Note that this object is only populated with rules which apply to explicit names;
 * the code is free to apply notification on other names on the fly (by annotation or whatever.)</p>
 *
 */
public class NotificationMetadata implements Serializable {
	private String name;
	private boolean onCreate;
	private boolean onUpdate;
	private boolean onDelete;
	
	/**
	 * Leaves name null and all three flags false, so onCreate, onUpdate and onDelete all return
	 * false.
	 */
	protected NotificationMetadata() {}
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param name a name known in application to recognize this object.
	 * @param onCreate true to apply notification when this object is created.
	 * @param onDelete true to apply notification when this object is deleted.
	 * @param onUpdate true to apply notification when this object is updated.
	 */
	public NotificationMetadata(String name, boolean onCreate, boolean onUpdate, boolean onDelete) {
		// Argument order is create, update, delete, which differs from the order of the @param
		// lines above. A swapped call still compiles because all three are boolean.
		this.name = name;
		this.onCreate = onCreate;
		this.onUpdate = onUpdate;
		this.onDelete = onDelete;
	}

	/**
	 * <p>Get a name to use for application recognition.</p>
	 * 
	 * @return the name given by the application to recognize this object.
	 */
	public String getName() {
		return name;
	}

	/**
	 * <p>Determine if object should trigger notifications when created.</p>
	 * 
	 * @return true if the object should be recognized during creation.
	 */
	public boolean onCreate() {
		return onCreate;
	}

	/**
	 * <p>Determine if object should trigger notifications when updated.</p>
	 * 
	 * @return true if the object should be recognized during updates.
	 */
	public boolean onUpdate() {
		return onUpdate;
	}

	/**
	 * <p>Determine if object should trigger notifications when deleted.</p>
	 * 
	 * @return true if the object should be recognized during deletions.
	 */
	public boolean onDelete() {
		return onDelete;
	}
	
}
