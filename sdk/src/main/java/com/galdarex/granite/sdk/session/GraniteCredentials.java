/*
 * Holds the credentials and connection details of a session (user name, password, database host
 * and name, on-behalf-of identity, originating system and an interactive-client flag) as a
 * transfer object that JAXB marshals through its property accessors. Each value lives in a Field
 * slot of the inherited Field array, at an index equal to the parent's field-name count plus a
 * local offset, and the merged name list keeps names and slots aligned. Construction allocates the
 * array and initFields fills the local slots before handing the same array to the parent. Every
 * value has a getter, a setter, a load method, a getter for its Field and a pair of accessors for
 * its XML dirty flag. Those flags are written as their own elements, so the marshalled document
 * carries that state for each value.
 */
package com.galdarex.granite.sdk.session;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * propOrder lists JAXB property names rather than element names, and it places each value property
 * just before its dirty-flag property in the marshalled output.
 */
@XmlRootElement(namespace = "urn:com:vendor:schema:xml:granite:sdk:common:data-types:1:0")
@XmlType(namespace = "urn:com:vendor:schema:xml:granite:sdk:common:data-types:1:0",
  propOrder = {
      "userName",
      "dirtyUserName",
      "password",
      "dirtyPassword",
      "databaseHostName",
      "dirtyDatabaseHostName",
      "databaseName",
      "dirtyDatabaseName",
      "onBehalfOf",
      "dirtyOnBehalfOf",
      "originatingSystem",
      "dirtyOriginatingSystem",
      "interactiveClient",
      "dirtyInteractiveClient"
  })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class GraniteCredentials
  extends TransferObject {

    // Uses the same namespace as the annotations above, with "granite-sdk" as the preferred
    // prefix.
    public static final QName QNAME = new QName("urn:com:vendor:schema:xml:granite:sdk:common:data-types:1:0",
      "GraniteCredentials", "granite-sdk" );

    // Local slots start after the parent's field names so they never overlap inherited ones; e.g.
    // with 5 parent names, userName is slot 5 and interactiveClient slot 11.
    private static final int FIRST_FIELD_INDEX=TransferObject.getFIELD_NAMES().length;

    // Each constant must match the position of its name in LOCAL_FIELD_NAMES; for example,
    // FIELD_databaseName is FIRST_FIELD_INDEX + 3, and "databaseName" is entry 3 there.
    public final static int FIELD_userName=FIRST_FIELD_INDEX + 0;
    public final static int FIELD_password=FIRST_FIELD_INDEX + 1;
    public final static int FIELD_databaseHostName=FIRST_FIELD_INDEX + 2;
    public final static int FIELD_databaseName=FIRST_FIELD_INDEX + 3;
    public final static int FIELD_onBehalfOf=FIRST_FIELD_INDEX + 4;
    public final static int FIELD_originatingSystem=FIRST_FIELD_INDEX + 5;
    public final static int FIELD_interactiveClient=FIRST_FIELD_INDEX + 6;

    // Must stay in the same order as the FIELD_ constants: entry i here names slot
    // FIRST_FIELD_INDEX + i.
    private static final String[] LOCAL_FIELD_NAMES=new String[]{
      "userName",
      "password",
      "databaseHostName",
      "databaseName",
      "onBehalfOf",
      "originatingSystem",
      "interactiveClient"
    };

    // Parent names come first, then local ones; the length of this array sizes the Field array
    // built in the constructor.
    private static final String[] FIELD_NAMES=StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    // Static and protected, so a subclass can merge its own names onto this list in the same way
    // that this class merges onto TransferObject.getFIELD_NAMES().
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    // Only the exact class allocates the array, so a subclass can allocate one sized to its own
    // longer name list and fields are created only once.
    public GraniteCredentials() {
        if (this.getClass().equals(GraniteCredentials.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    @Override
    public String[] getFieldNames() {
        // Returns the shared static array itself, so a change made by any caller would show in
        // every instance.
        return FIELD_NAMES;
    }

    @Override
    protected void initFields(Field[] fields) {
        // Local slots are set before super.initFields runs, so the parent code receives an array
        // in which these slots are already filled.
        fields[FIELD_userName] = new StringField();
        fields[FIELD_password] = new StringField();
        fields[FIELD_databaseHostName] = new StringField();
        fields[FIELD_databaseName] = new StringField();
        fields[FIELD_onBehalfOf] = new StringField();
        fields[FIELD_originatingSystem] = new StringField();
        // This is the only BooleanField slot; the other six local slots are StringFields.
        fields[FIELD_interactiveClient] = new BooleanField();

        super.initFields(fields);
    }

    // Together with setUserName, this forms the JAXB property userName, because access is by
    // PROPERTY and not by field.
    @XmlElement(name = "userName")
    public String getUserName() {
        // The cast relies on the StringField put in this slot by initFields; changing the slot's
        // Field type breaks it.
        return (String) getField(FIELD_userName).get();
    }

    // Hands out the Field object itself, so a caller can reach its state beyond the value, such as
    // the XML dirty flag.
    public Field getUserNameField() {
        return getField(FIELD_userName);
    }

    // Differs from loadUserName only in calling Field.set instead of Field.load; what separates
    // the two is defined by Field.
    public void setUserName(String value) {
        getField(FIELD_userName).set(value);
    }

    public void loadUserName(String value) {
        getField(FIELD_userName).load(value);
    }

    @XmlElement(name = "dirtyName")
    public Boolean isDirtyUserName() {
        // Reads the slot's dirty-for-XML flag, which is kept apart from the value and is
        // marshalled as its own element.
        return getField(FIELD_userName).isDirtyForXml();
    }

    public void setDirtyUserName(Boolean yesNo) {
        // JAXB calls this while unmarshalling the matching element, which puts the flag back on
        // the slot.
        getField(FIELD_userName).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "password")
    public String getPassword() {
        return (String) getField(FIELD_password).get();
    }

    public Field getPasswordField() {
        return getField(FIELD_password);
    }

    // The password is stored and marshalled as a plain StringField value, like every other String
    // slot here.
    public void setPassword(String value) {
        getField(FIELD_password).set(value);
    }

    public void loadPassword(String value) {
        getField(FIELD_password).load(value);
    }

    @XmlElement(name = "dirtyPassword")
    public Boolean isDirtyPassword() {
        return getField(FIELD_password).isDirtyForXml();
    }

    public void setDirtyPassword(Boolean yesNo) {
        getField(FIELD_password).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "databaseHostName")
    public String getDatabaseHostName() {
        return (String) getField(FIELD_databaseHostName).get();
    }

    public Field getDatabaseHostNameField() {
        return getField(FIELD_databaseHostName);
    }

    // Each setter and load method writes only its own slot, so setting one value leaves the dirty
    // flags of the other slots as they were.
    public void setDatabaseHostName(String value) {
        getField(FIELD_databaseHostName).set(value);
    }

    public void loadDatabaseHostName(String value) {
        getField(FIELD_databaseHostName).load(value);
    }

    @XmlElement(name = "dirtyDatabaseHostName")
    public Boolean isDirtyDatabaseHostName() {
        return getField(FIELD_databaseHostName).isDirtyForXml();
    }

    public void setDirtyDatabaseHostName(Boolean yesNo) {
        getField(FIELD_databaseHostName).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "databaseName")
    public String getDatabaseName() {
        return (String) getField(FIELD_databaseName).get();
    }

    public Field getDatabaseNameField() {
        return getField(FIELD_databaseName);
    }

    public void setDatabaseName(String value) {
        getField(FIELD_databaseName).set(value);
    }

    public void loadDatabaseName(String value) {
        getField(FIELD_databaseName).load(value);
    }

    @XmlElement(name = "dirtyDatabaseName")
    public Boolean isDirtyDatabaseName() {
        return getField(FIELD_databaseName).isDirtyForXml();
    }

    public void setDirtyDatabaseName(Boolean yesNo) {
        getField(FIELD_databaseName).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "onBehalfOf")
    public String getOnBehalfOf() {
        return (String) getField(FIELD_onBehalfOf).get();
    }

    public Field getOnBehalfOfField() {
        return getField(FIELD_onBehalfOf);
    }

    // As with the other String slots, an entry can be marshalled with this value and with its
    // dirty flag set apart from each other.
    public void setOnBehalfOf(String value) {
        getField(FIELD_onBehalfOf).set(value);
    }

    public void loadOnBehalfOf(String value) {
        getField(FIELD_onBehalfOf).load(value);
    }

    @XmlElement(name = "dirtyOnBehalfOf")
    public Boolean isDirtyOnBehalfOf() {
        return getField(FIELD_onBehalfOf).isDirtyForXml();
    }

    public void setDirtyOnBehalfOf(Boolean yesNo) {
        getField(FIELD_onBehalfOf).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "originatingSystem")
    public String getOriginatingSystem() {
        return (String) getField(FIELD_originatingSystem).get();
    }

    public Field getOriginatingSystemField() {
        return getField(FIELD_originatingSystem);
    }

    public void setOriginatingSystem(String value) {
        getField(FIELD_originatingSystem).set(value);
    }

    public void loadOriginatingSystem(String value) {
        getField(FIELD_originatingSystem).load(value);
    }

    @XmlElement(name = "dirtyOriginatingSystem")
    public Boolean isDirtyOriginatingSystem() {
        return getField(FIELD_originatingSystem).isDirtyForXml();
    }

    public void setDirtyOriginatingSystem(Boolean yesNo) {
        getField(FIELD_originatingSystem).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "interactiveClient")
    public Boolean getInteractiveClient() {
        // The cast relies on this slot being the BooleanField created in initFields, unlike the
        // String slots above.
        return (Boolean) getField(FIELD_interactiveClient).get();
    }

    public Field getInteractiveClientField() {
        return getField(FIELD_interactiveClient);
    }

    // The value should be a Boolean, since getInteractiveClient casts whatever this slot holds to
    // Boolean.
    public void setInteractiveClient(Boolean value) {
        getField(FIELD_interactiveClient).set(value);
    }

    public void loadInteractiveClient(Boolean value) {
        // load takes the same Boolean as the setter; it differs only in calling Field.load instead
        // of Field.set.
        getField(FIELD_interactiveClient).load(value);
    }

    @XmlElement(name = "dirtyInteractiveClient")
    public Boolean isDirtyInteractiveClient() {
        return getField(FIELD_interactiveClient).isDirtyForXml();
    }

    public void setDirtyInteractiveClient(Boolean yesNo) {
        // Like the other dirty setters, this receives the value that JAXB reads from the
        // dirtyInteractiveClient element.
        getField(FIELD_interactiveClient).setDirtyForXml(yesNo);
    }

}
