/*
 * Holds one role record as seven Field objects: its id, the owning application id, name,
 * description and three collections of permissions, parent roles and child roles. Scalar
 * properties get cast getters, setters and dirty queries delegated to their Field, while the
 * collections get cast getters and setters only. The key is a LongKey built from roleId. A
 * confirmation flag from ValidatableDTO lives outside the field array and is written to the stream
 * before the DTO base state, so readExternal must take it back first.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * Being Externalizable, it is instantiated through the public no-argument constructor before
 * readExternal restores it.
 */
public class RoleDTO extends DTO
    implements Externalizable, ValidatableDTO
{
   @SuppressWarnings("hiding")
   public static final long serialVersionUID = 1L;
    
   /**
    * A plain string returned by getDaoClassName, so a renamed DAO class is not caught at compile
    * time.
    */
   @SuppressWarnings("hiding")
   public static final String daoClassName = "com.galdarex.granite.platform.dao.RoleDAO";
    
   /**
    * isConfirmed and fields are initialized before this body runs, so fields is ready when
    * initFields is called.
    */
   public RoleDTO() 
   {
      // Only an exact RoleDTO passes the array sized to the merged name list; for subclass
      // instances this condition is false.
      if (getClass().equals(RoleDTO.class)) 
      {
         initFields(new Field[RoleDTO.FIELD_NAMES.length]);
      }
   }
    
   //** Indicates if DTO is confirmed by user */
   private boolean isConfirmed = false;
    
   // *****************************************************
   // Field indexes (for fast access) and the names of the fields
   public static final int FIELD_RoleId       = 0;
   /**
    * Indexes must line up with fields and LOCAL_FIELD_NAMES; applicationId is kept as a bare Long,
    * not as a link to another DTO.
    */
   public static final int FIELD_ApplicationId = 1;
   public static final int FIELD_Name         = 2;
   public static final int FIELD_Description  = 3;
   public static final int FIELD_Permissions  = 4;
   public static final int FIELD_ParentRoles  = 5;
   /**
    * The highest index is 6; fields has seven entries, so getField outside 0 to 6 throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int FIELD_ChildRoles   = 6;
    
   /** Names of fields defined in this class.  Inherited fields are defined in base class */
   private static String[] LOCAL_FIELD_NAMES = {
      "roleId",
      "applicationId",
      "name",
      "description",
      "permissions",
      "parentRoles",
      "childRoles"
   };
    
   /** Field names of this and all inherited field names */
   private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), RoleDTO.LOCAL_FIELD_NAMES);
    
   /** Field names of this and all inherited field names */
   protected static String[] getFIELD_NAMES() {
      // LOCAL_FIELD_NAMES is declared above FIELD_NAMES, so it is set when the merge runs during
      // class initialization. This static method hides DTO.getFIELD_NAMES so that a subclass can
      // merge from this list.
      return FIELD_NAMES;
   }
    
   /** Field names of this and all inherited field names */
   @Override
   public String[] getFieldNames() {
      // A subclass that adds names gets this list unless it overrides the method.
      return RoleDTO.FIELD_NAMES;
   }
   
   // Field objects for the table
   protected Field[] fields = {
      /* 0 */ new LongField(),
      /* 1 */ new LongField(),
      /* 2 */ new StringField(),
      /* 3 */ new StringField(),
      /* 4 */ new CollectionField<Long, com.galdarex.granite.platform.dto.PermissionDTO>(),
      /* 5 */ new CollectionField<Long, com.galdarex.granite.platform.dto.RoleDTO>(),
      /* 6 */ new CollectionField<Long, com.galdarex.granite.platform.dto.RoleDTO>()
   };
    
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get base data of this table */
   @Override
   public Field[] getFields() { return fields; }
   
   // -------------------------------------------------------------------------
   /** Get data field by index */
   @Override
   public Field getField(int fieldNo) { return fields[fieldNo]; }
    
   // -------------------------------------------------------------------------
   /** Get DAO class name*/
   @Override
   public String getDaoClassName() { return daoClassName; }
   
   // -------------------------------------------------------------------------
   /** Get key for this DTO. */
   @Override
   public Key getKey()
   {
      // Creates a new LongKey from the current roleId on each call, so a key already taken does
      // not follow later setRoleId calls.
      return new LongKey(this.getRoleId());
   }

   // ****************************************
   // -------------------------------------------------------------------------
   /** Get roleId */
   public Long getRoleId()
   {
      // Unchecked cast; a non-Long stored through getField would throw ClassCastException here.
      return (Long)fields[FIELD_RoleId].get();
   }

   // -------------------------------------------------------------------------
   /** Set roleId */
   public void setRoleId(Long value)
   {
      fields[FIELD_RoleId].set((Long)value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for roleId */
   public boolean isDirtyRoleId()
   {
      return fields[FIELD_RoleId].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get applicationId */
   public Long getApplicationId()
   {
      return (Long)fields[FIELD_ApplicationId].get();
   }

   // -------------------------------------------------------------------------
   /** Set applicationId */
   public void setApplicationId(Long value)
   {
      fields[FIELD_ApplicationId].set((Long)value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for applicationId */
   public boolean isDirtyApplicationId()
   {
      return fields[FIELD_ApplicationId].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get name */
   public String getName()
   {
      // Name and description are plain strings, and no uniqueness, length or null check happens in
      // this class.
      return (String)fields[FIELD_Name].get();
   }

   // -------------------------------------------------------------------------
   /** Set name */
   public void setName(String value)
   {
      fields[FIELD_Name].set((String)value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for name */
   public boolean isDirtyName()
   {
      return fields[FIELD_Name].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get description */
   public String getDescription()
   {
      return (String)fields[FIELD_Description].get();
   }

   // -------------------------------------------------------------------------
   /** Set description */
   public void setDescription(String value)
   {
      fields[FIELD_Description].set((String)value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for description */
   public boolean isDirtyDescription()
   {
      return fields[FIELD_Description].isDirty();
   }
   
   // ****************************************

   // -------------------------------------------------------------------------
   /** Get collection of Permissions  */
   public ManagedList<com.galdarex.granite.platform.dto.PermissionDTO> getPermissions()
   {
      // The cast to ManagedList is unchecked: setPermissions accepts any List, so this relies on
      // the field's get returning a ManagedList and does not check element types.
      return (ManagedList<com.galdarex.granite.platform.dto.PermissionDTO>)fields[FIELD_Permissions].get();
   }

   // -------------------------------------------------------------------------
   /** Set collection of Permissions*/
   public void setPermissions(List<com.galdarex.granite.platform.dto.PermissionDTO> value)
   {
      fields[FIELD_Permissions].set((List<com.galdarex.granite.platform.dto.PermissionDTO>)value);
   }

   // ****************************************

   // -------------------------------------------------------------------------
   /** Get collection of ParentRole  */
   public ManagedList<com.galdarex.granite.platform.dto.RoleDTO> getParentRoles()
   {
      // Parent and child roles are separate fields, and nothing in this class updates the other
      // side when one list changes.
      return (ManagedList<com.galdarex.granite.platform.dto.RoleDTO>)fields[FIELD_ParentRoles].get();
   }

   // -------------------------------------------------------------------------
   /** Set collection of ParentRole*/
   public void setParentRoles(List<com.galdarex.granite.platform.dto.RoleDTO> value)
   {
      // Elements are com.galdarex.granite.platform.dto.RoleDTO, a different class from this
      // generated RoleDTO; the list goes to the field as given.
      fields[FIELD_ParentRoles].set((List<com.galdarex.granite.platform.dto.RoleDTO>)value);
   }

   // ****************************************

   // -------------------------------------------------------------------------
   /** Get collection of ChildRole  */
   public ManagedList<com.galdarex.granite.platform.dto.RoleDTO> getChildRoles()
   {
      // Same unchecked ManagedList cast as getPermissions, here with RoleDTO elements.
      return (ManagedList<com.galdarex.granite.platform.dto.RoleDTO>)fields[FIELD_ChildRoles].get();
   }

   // -------------------------------------------------------------------------
   /** Set collection of ChildRole*/
   public void setChildRoles(List<com.galdarex.granite.platform.dto.RoleDTO> value)
   {
      fields[FIELD_ChildRoles].set((List<com.galdarex.granite.platform.dto.RoleDTO>)value);
   }

   // ****************************************
   
   // -------------------------------------------------------------------------
   /** Return true if the value of the DTO has been confirmed by the requester */
   @Override
   public boolean isConfirmed()
   {
      // A plain member outside fields, so it is not reported by getFields or by any dirty flag; in
      // this class only externalization carries it.
      return this.isConfirmed;
   }
   // -------------------------------------------------------------------------
   /** Set/reset flag denoting validation of value by the requester */
   @Override
   public void setConfirmed(boolean yesNo)
   {
      // Setting it does not mark any field dirty.
      this.isConfirmed = yesNo;
   }
   

   // -------------------------------------------------------------------------
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // Read first because writeExternal writes it first; reversing the order on either side
      // misaligns every later read.
      this.isConfirmed = in.readBoolean();
      super.readExternal(in);
   }
   
   // -------------------------------------------------------------------------
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      // Has to precede super.writeExternal to match readExternal.
      out.writeBoolean(this.isConfirmed);
      super.writeExternal(out);

   }
}
