/*
 * Represents one password history entry, made of a user id, a password string and a creation time
 * held as a Long. The values sit in index-addressed Field slots, and each slot has its own getter,
 * setter and isDirty method. The primary key combines the user id and the password rather than a
 * single id. Externalization writes the isConfirmed flag before the superclass data and reads it
 * back in that same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class PasswordHistoryDTO extends DTO implements Externalizable,ValidatableDTO {

		public static final long serialVersionUID = 1L;

		/**
		 * The DAO class is given as text, so the compiler cannot catch a mismatch if that class is
		 * renamed.
		 */
		public static final String daoClassName = "com.galdarex.granite.platform.dao.PasswordHistoryDAO";

		public PasswordHistoryDTO () {
		    // The exact-class test keeps subclasses from reaching initFields through this
		    // constructor; the fields array is already built by the time this runs.
		    if (this.getClass().equals(PasswordHistoryDTO.class)) {
		        initFields(new Field[ getFIELD_NAMES().length ]);
		    }
		}

		/**
		 * If true, this DTO will not be checked for validity when saved.
		 */
		private boolean isConfirmed = false;

		/* numeric indices for the DTO fields                                      */
		public static final int FIELD_UserId                    = 0;
		/**
		 * The indices 0 to 2 must match both LOCAL_FIELD_NAMES and the fields array. For example,
		 * FIELD_CreationTime = 2 maps to "creationTime" and to the second LongField.
		 */
		public static final int FIELD_Password          = 1;
		public static final int FIELD_CreationTime =2;

		private static String[]	LOCAL_FIELD_NAMES	= new String[] {
			"userId"                                , // FIELD_UserId
	        "password"                                , // FIELD_Password
	        "creationTime"
		};
		private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
		static protected String[] getFIELD_NAMES() {
		    return FIELD_NAMES;
		}
		@Override
		public String[] getFieldNames() {
	        return FIELD_NAMES;
	    }

		/*
		 * Fields are saved in individual Field objects to allow tracking which of the Fields has
		 * changed and perform dirty update
		 */
		protected Field[] fields = new Field[] {
                 new LongField()
                ,new StringField()
                ,new LongField()
		};
		@Override
        public Field[] getFields() {
		    return fields;
		}
		@Override
        public Field getField(int fieldNo) {
		    return fields[fieldNo];
		}


		public String getDaoClassName() {
            return daoClassName;
        }

		/** Get the Primary Key : */
		public Key getKey () {
		    // The key is built from both the user id and the password slots, so changing either
		    // value changes the key that the next call returns.
		    return new PasswordHistoryDTOKey (getUserId(),getPassword());
		}


		/* Accessor methods for each field */
		public Long getUserId() {
		    return (Long) fields[FIELD_UserId].get();
		    }
		public void setUserId(Long value) {
		    fields[FIELD_UserId].set(value);
		    }
		public boolean isDirtyUserId() {
		    return fields[FIELD_UserId].isDirty();
		}
		public String getPassword() {
		    return (String) fields[FIELD_Password].get();
		    }
		public void setPassword(String value) {
		    fields[FIELD_Password].set(value);
		    }
		public boolean isDirtyPassword() {
		    return fields[FIELD_Password].isDirty();
		}
		public Long  getCreationTime() {
		    // Creation time is stored as a Long number, not as a timestamp type, so callers pass
		    // and receive a Long; any other stored type makes this cast fail.
		    return (Long) fields[FIELD_CreationTime].get();
		    }
		public void setCreationTime( Long value ) {
		    fields[FIELD_CreationTime].set(value);
		    }
		public boolean isDirtyCreationTime() {
		    return fields[FIELD_CreationTime].isDirty();
		}

		@Override
		public boolean isConfirmed() {
		    return (isConfirmed);
		}
		@Override
		public void setConfirmed( boolean yesNo ) {
		    isConfirmed = yesNo;
		}

		public void readExternal (ObjectInput in) throws java.io.IOException,java.lang.ClassNotFoundException {
            // Reading the flag first mirrors writeExternal; the two methods must keep the same
            // order or the stream is misread.
            isConfirmed = in.readBoolean();
            super.readExternal(in);
		}
		public void writeExternal (ObjectOutput out) throws java.io.IOException {
		    out.writeBoolean(isConfirmed);
            super.writeExternal(out);
		}
}
