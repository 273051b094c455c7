/*
 * An Element that also carries binding data of type BD, with value, mode and placement handled by
 * Element. The clone methods return a new instance that holds the same value and the same binding
 * data reference, changing a single attribute. cloneWithMode builds through the constructor that
 * takes no placement, so the source placement is not passed on. cloneWithPlacement keeps the
 * current mode. Access type NONE binds only annotated properties, and propOrder places bindingData
 * among this type's own XML content.
 */
package com.galdarex.granite.platform.persistence.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A managed element together with its associated binding data.
 *
 * @param <T> corresponds to the type of item being managed.
 * @param <BD> corresponds to the type of binding data.
 */
@XmlRootElement
@XmlType(name = "elementWithBindingData", propOrder = "bindingData")
@XmlAccessorType(XmlAccessType.NONE)
public class ObjectWithBindingData<T, BD> extends Element<T>
{
    private BD bindingData;

    public ObjectWithBindingData()
    {
    }

    public ObjectWithBindingData(T value, BD bindingData, ManagedElementList.ManagedElement.Mode mode)
    {
        super(value, mode);
        // Going through the setter lets a subclass override of setBindingData see constructor
        // values too.
        setBindingData(bindingData);
    }

    public ObjectWithBindingData(T value, BD bindingData, ManagedElementList.ManagedElement.Mode mode,
            ManagedElementList.ManagedElement.Placement place)
    {
        this(value, bindingData, mode);
        setPlacement(place);
    }

    /**
     * Get binding data.
     * @return the binding data
     */
    @XmlElement(name="bindingData")
    public BD getBindingData()
    {
        return bindingData;
    }

    /**
     * Set the binding data.
     *
     * @param bindingData
     */
    public void setBindingData(BD bindingData)
    {
        this.bindingData = bindingData;
    }

    @Override
    public ManagedElementList.ManagedElement<T> cloneWithMode(ManagedElementList.ManagedElement.Mode newMode)
    {
        // The binding data object is shared with the copy, not duplicated.
        return new ObjectWithBindingData<T, BD>(getValue(), getBindingData(), newMode);
    }

    @Override
    public ManagedElementList.ManagedElement<T> cloneWithPlacement(ManagedElementList.ManagedElement.Placement newPlace)
    {
        return new ObjectWithBindingData<T, BD>(getValue(), getBindingData(), getMode(), newPlace);
    }

    @Override
    public String toString()
    {
        ManagedElementList.ManagedElement.Mode mode = getMode();
        ManagedElementList.ManagedElement.Placement placement = getPlacement();
        T value = getValue();
        // A null placement prints as an empty string instead of "null".
        return String.format( "ObjectWithBindingData(%s,%s, value=%s, bdata=%s)",
                              mode, placement != null ? placement.name() : "", value, bindingData );
    }
}
