/*
 * Represents one object lock record. It holds a lock id; the application, database, registry entry
 * and object instance that the lock concerns; the client id and user name of the holder; a
 * timestamp; and an external type with two external ids. Each value lives in its own Field slot in
 * a fixed array, reached through an index constant, and each slot has a getter, a setter and an
 * isDirty method. The lock id forms the primary key. Externalization puts the isConfirmed flag in
 * front of the superclass state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TimestampField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Timestamp;

public class ObjectLocksDTO extends DTO implements Externalizable, ValidatableDTO
{

	public static final long serialVersionUID = 1L;

	/**
	 * This is a plain string that the compiler does not check, so renaming the DAO class means
	 * editing this text as well.
	 */
	public static final String daoClassName = "com.galdarex.granite.platform.dao.ObjectLocksDAO";

	public ObjectLocksDTO()
	{
		// Only an instance of exactly this class calls initFields here. The fields array has
		// already been filled by the instance initializer when this body runs.
		if (this.getClass().equals(ObjectLocksDTO.class))
			initFields(new Field[getFIELD_NAMES().length]);
	}

	/**
	 * If true, this DTO will not be checked for validity when saved.
	 */
	private boolean isConfirmed = false;

	/* numeric indices for the DTO fields */
	public static final int FIELD_LockId = 0;
	/**
	 * The indices run from 0 to 10 and must match both LOCAL_FIELD_NAMES and the fields array. For
	 * example, FIELD_TimeStamp = 7 picks the name "timeStamp" and the TimestampField in slot 7.
	 * Inserting a new field in the middle means renumbering every later constant.
	 */
	public static final int FIELD_ApplicationId = 1;
	public static final int FIELD_DatabaseId = 2;
	public static final int FIELD_ObjectRegistryId = 3;
	public static final int FIELD_ObjectInstId = 4;
	public static final int FIELD_ClientId = 5;
	public static final int FIELD_UserName = 6;
	public static final int FIELD_TimeStamp = 7;
	public static final int FIELD_ExternalType = 8;
	public static final int FIELD_ExternalId = 9;
	public static final int FIELD_ExternalId2 = 10;

	private static String[] LOCAL_FIELD_NAMES = new String[] { "lockId", // FIELD_LockId
			"applicationId", // FIELD_ApplicationId
			"databaseId", // FIELD_DatabaseId
			"objectRegistryId", // FIELD_ObjectRegistryId
			"objectInstId", // FIELD_ObjectInstId
			"clientId", // FIELD_ClientId
			"userName", // FIELD_UserName
			"timeStamp", // FIELD_TimeStamp
			"externalType", // FIELD_ExternalType
			"externalId", // FIELD_ExternalId
			"externalId2" // FIELD_ExternalId2
	};

	/**
	 * Built once, at class load, from the superclass names followed by the eleven local names.
	 * Every instance and both getters share this same array.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	static protected String[] getFIELD_NAMES()
	{
		return FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames()
	{
		return FIELD_NAMES;
	}

	/*
	 * Fields are saved in individual Field objects to allow tracking which of
	 * the Fields has changed and perform dirty update
	 */
	protected Field[] fields = new Field[] { new LongField(), // FIELD_LockId
			new LongField(), // FIELD_ApplicationId
			new LongField(), // FIELD_DatabaseId
			new LongField(), // FIELD_ObjectRegistryId
			new LongField(), // FIELD_ObjectInstId
			new StringField(), // FIELD_ClientId
			new StringField(), // FIELD_UserName
			new TimestampField(), // FIELD_TimeStamp
			new StringField(), // FIELD_ExternalType
			new LongField(), // FIELD_ExternalId
			new LongField() // FIELD_ExternalId2
	};

	/**
	 * Returns the live array, not a copy, so a caller who replaces an element replaces the slot
	 * that every accessor reads.
	 */
	@Override
	public Field[] getFields()
	{
		return fields;
	}

	@Override
	public Field getField(int fieldNo)
	{
		// Accepts 0 to 10; anything outside that range throws ArrayIndexOutOfBoundsException.
		return fields[fieldNo];
	}

	@Override
	public String getDaoClassName()
	{
		return daoClassName;
	}

	/** Get the Primary Key : */
	public Key getKey()
	{
		// The key wraps only the lock id and is rebuilt on each call, so it always follows the
		// current value of setLockId.
		return new LongKey(getLockId());
	}

	/* Accessor methods for each field */
	public Long getLockId()
	{
		// Like every getter here, this casts the slot's value and throws ClassCastException if a
		// value of another type was stored.
		return (Long) fields[FIELD_LockId].get();
	}

	public void setLockId(Long value)
	{
		fields[FIELD_LockId].set(value);
	}

	public boolean isDirtyLockId()
	{
		return fields[FIELD_LockId].isDirty();
	}

	public Long getApplicationId()
	{
		return (Long) fields[FIELD_ApplicationId].get();
	}

	public void setApplicationId(Long value)
	{
		fields[FIELD_ApplicationId].set(value);
	}

	public boolean isDirtyApplicationId()
	{
		return fields[FIELD_ApplicationId].isDirty();
	}

	public Long getDatabaseId()
	{
		return (Long) fields[FIELD_DatabaseId].get();
	}

	public void setDatabaseId(Long value)
	{
		fields[FIELD_DatabaseId].set(value);
	}

	public boolean isDirtyDatabaseId()
	{
		return fields[FIELD_DatabaseId].isDirty();
	}

	public Long getObjectRegistryId()
	{
		return (Long) fields[FIELD_ObjectRegistryId].get();
	}

	public void setObjectRegistryId(Long value)
	{
		fields[FIELD_ObjectRegistryId].set(value);
	}

	public boolean isDirtyObjectRegistryId()
	{
		return fields[FIELD_ObjectRegistryId].isDirty();
	}

	public Long getObjectInstId()
	{
		return (Long) fields[FIELD_ObjectInstId].get();
	}

	public void setObjectInstId(Long value)
	{
		fields[FIELD_ObjectInstId].set(value);
	}

	public boolean isDirtyObjectInstId()
	{
		return fields[FIELD_ObjectInstId].isDirty();
	}

	public String getClientId()
	{
		return (String) fields[FIELD_ClientId].get();
	}

	public void setClientId(String value)
	{
		fields[FIELD_ClientId].set(value);
	}

	public boolean isDirtyClientId()
	{
		return fields[FIELD_ClientId].isDirty();
	}

	public String getUserName()
	{
		return (String) fields[FIELD_UserName].get();
	}

	public void setUserName(String value)
	{
		fields[FIELD_UserName].set(value);
	}

	public boolean isDirtyUserName()
	{
		return fields[FIELD_UserName].isDirty();
	}

	public Timestamp getTimeStamp()
	{
		// This slot expects a java.sql.Timestamp. A plain java.util.Date stored in it would make
		// this cast fail, because the subclass relationship runs only the other way.
		return (Timestamp) fields[FIELD_TimeStamp].get();
	}

	public void setTimeStamp(Timestamp value)
	{
		fields[FIELD_TimeStamp].set(value);
	}

	public boolean isDirtyTimeStamp()
	{
		return fields[FIELD_TimeStamp].isDirty();
	}

	public String getExternalType()
	{
		return (String) fields[FIELD_ExternalType].get();
	}

	public void setExternalType(String value)
	{
		fields[FIELD_ExternalType].set(value);
	}

	public boolean isDirtyExternalType()
	{
		return fields[FIELD_ExternalType].isDirty();
	}

	public Long getExternalId()
	{
		return (Long) fields[FIELD_ExternalId].get();
	}

	public void setExternalId(Long value)
	{
		fields[FIELD_ExternalId].set(value);
	}

	public boolean isDirtyExternalId()
	{
		return fields[FIELD_ExternalId].isDirty();
	}

	/**
	 * The second external id is a separate Long slot (index 10) with its own dirty tracking; it
	 * does not depend on ExternalId.
	 */
	public Long getExternalId2()
	{
		return (Long) fields[FIELD_ExternalId2].get();
	}

	public void setExternalId2(Long value)
	{
		fields[FIELD_ExternalId2].set(value);
	}

	public boolean isDirtyExternalId2()
	{
		return fields[FIELD_ExternalId2].isDirty();
	}

	@Override
	public boolean isConfirmed()
	{
		return (isConfirmed);
	}

	@Override
	public void setConfirmed(boolean yesNo)
	{
		isConfirmed = yesNo;
	}

	public void readExternal(ObjectInput in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		// The flag comes off the stream before the superclass data, the mirror of writeExternal;
		// the two methods must keep the same order.
		isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws java.io.IOException
	{
		// Writing the flag first means a confirmed lock record stays confirmed after a serialize
		// and deserialize round trip.
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
	}
}
