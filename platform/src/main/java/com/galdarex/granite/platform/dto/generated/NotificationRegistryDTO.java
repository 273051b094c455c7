/*
 * Holds one notification registry record: an id, an event name, a topic name, a provider URL and a
 * collection of recipients. The values are not plain members but sit in a fixed array of Field
 * objects. Index constants tie each getter, setter and isDirty method to its own slot. The primary
 * key is built from the ID slot. Java externalization writes the isConfirmed flag ahead of the DTO
 * superclass data, and readExternal must take them back in that same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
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
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * The NotificationRegistryDTO contains the fields of a notification registry entry plus a list of recipients
 */

public class NotificationRegistryDTO extends DTO implements Externalizable,ValidatableDTO {

		public static final long serialVersionUID = 1L;
		
		/**
		 * The DAO class is named only as text, so the compiler does not check it; if that class is
		 * renamed or moved, this string must be changed by hand.
		 */
		public static final String daoClassName = "com.galdarex.granite.platform.dao.NotificationRegistryDAO";
		
		public NotificationRegistryDTO () {
		    // The exact-class test means initFields runs only when this class itself is
		    // instantiated, not a subclass of it. By this point Java has already run the instance
		    // initializers, including the fields array declared further down, even though it
		    // appears later in the source.
		    if (this.getClass().equals(NotificationRegistryDTO.class)) {
		        initFields(new Field[ getFIELD_NAMES().length ]);
		    }
		}

		/**
		 * If true, this DTO will not be checked for validity when saved.
		 */
		private boolean isConfirmed = false;
        
		/* numeric indices for the DTO fields                                      */
		public static final int FIELD_ID            = 0;
		/**
		 * Each constant is a position shared by LOCAL_FIELD_NAMES and the fields array. For
		 * example, FIELD_TopicName = 2 selects the StringField in slot 2 and the name "topicName".
		 * Reordering one list without the other makes the accessors read the wrong slot.
		 */
		public static final int FIELD_EventName  = 1;
		public static final int FIELD_TopicName  = 2;
		public static final int FIELD_ProviderURL  = 3;
		public static final int FIELD_Recipients  = 4;

		
		private static String[]	LOCAL_FIELD_NAMES	= new String[] {
		        "ID"                                , // FIELD_ID
		        "eventName"                             , // FIELD_EventName
                "topicName"                             , // FIELD_TopicName
                "providerURL"                             , // FIELD_ProviderURL
                "recipients"
		};

		/**
		 * Computed once, when the class loads, from the superclass names followed by the local
		 * ones. The static getter and getFieldNames both return this one shared array object.
		 */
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
                ,new StringField()
                ,new StringField()
                ,new CollectionField()
		};
		@Override
        public Field[] getFields() {
		    return fields;
		}
		@Override
        public Field getField(int fieldNo) {
		    // Valid field numbers here run from 0 to 4; any other value throws
		    // ArrayIndexOutOfBoundsException.
		    return fields[fieldNo];
		}

		
		public String getDaoClassName() {
            return daoClassName;
        }

		/** Get the Primary Key : */
		public Key getKey () {
		    // A new key is built on every call from the current ID slot, so a later setID changes
		    // the key that the next call returns.
		    return new LongKey (getID());
		}
		

		/* Accessor methods for each field */	
		public Long getID() {
		    // The cast throws ClassCastException if anything other than a Long was stored in this
		    // slot.
		    return (Long) fields[FIELD_ID].get();
		}
		public void setID(Long value) {
		    fields[FIELD_ID].set(value);
		}
		public boolean isDirtyID() {
		    return fields[FIELD_ID].isDirty();
		}        
		
		public String getEventName() {
		    return (String) fields[FIELD_EventName].get();
		}
		public void setEventName(String value) {
		    fields[FIELD_EventName].set(value);
		}
		public boolean isDirtyEventName() {
		    return fields[FIELD_EventName].isDirty();
		}        
		
        public String getTopicName() {
            return (String) fields[FIELD_TopicName].get();
        }
        public void setTopicName(String value) {
            fields[FIELD_TopicName].set(value);
        }
        public boolean isDirtyTopicName() {
            return fields[FIELD_TopicName].isDirty();
        }        

        public String getProviderURL() {
            return (String) fields[FIELD_ProviderURL].get();
        }
        public void setProviderURL(String value) {
            fields[FIELD_ProviderURL].set(value);
        }
        public boolean isDirtyProviderURL() {
            return fields[FIELD_ProviderURL].isDirty();
        }        

        
        public ManagedList<NotificationReceiverDTO> getRecipients() {
            // The cast to ManagedList is unchecked, yet the setter accepts any List; this only
            // works if the CollectionField returns a ManagedList.
            return (ManagedList<NotificationReceiverDTO>) fields[FIELD_Recipients].get();
        }
        public void setRecipients(List<NotificationReceiverDTO> value) {
            fields[FIELD_Recipients].set(value);
        }

		@Override
		public boolean isConfirmed() {
		    return (isConfirmed);
		}
		@Override
		public void setConfirmed(boolean yesNo) {
		    isConfirmed = yesNo;
		}        

		public void readExternal (ObjectInput in) throws java.io.IOException,java.lang.ClassNotFoundException {
            // The flag is read before the superclass data because writeExternal writes it first;
            // swapping the two calls would misread the stream.
            isConfirmed = in.readBoolean();
            super.readExternal(in);
		}
		public void writeExternal (ObjectOutput out) throws java.io.IOException {
		    out.writeBoolean(isConfirmed);
            super.writeExternal(out);
		}
}
