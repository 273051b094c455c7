package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.Key;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for transfer objects identified by a key.
 */
@XmlType(name = "DTO")
@XmlAccessorType(XmlAccessType.NONE)
public abstract class DTO extends TransferObject {
    private static final long serialVersionUID = 1L;

    /**
     * Returns DAO class name.
     *
     * @return DAO classs name, empty by default.
     */
    public String getDaoClassName() {
        return "";
    }

    /**
     * Return the key of the object.
     *
     * @return - Key
     */
    public abstract Key getKey();


    /**
     * Return true if the given object has the same class and same key.
     *
     * @param other - Object
     * @return - boolean
     */
    public boolean equals(Object other) {
        // Keys decide only when both objects have the same class and both keys are non-null and
        // complete; otherwise the inherited equals decides.
        if (other != null && this.getClass().equals(other.getClass())) {
            DTO otherDto = (DTO) other;
            Key key = this.getKey();
            Key otherKey = otherDto.getKey();
            if (key != null && key.isKeyComplete() && otherKey != null && otherKey.isKeyComplete()) {
                return key.equals(otherKey);
            }
            return super.equals(other);
        }
        return super.equals(other);
    }

    @Override
    public boolean fullEquals(Object other) {
        if (other != null && this.getClass().equals(other.getClass())) {
            DTO otherDto = (DTO) other;
            Key key = this.getKey();
            Key otherKey = otherDto.getKey();
            // A null key counts as incomplete. Two complete keys are compared, two incomplete ones
            // use the inherited fullEquals, and a mix falls back to the inherited equals.
            boolean complete = key != null && key.isKeyComplete();
            boolean otherComplete = otherKey != null && otherKey.isKeyComplete();
            if (complete && otherComplete) {
                return key.equals(otherKey);
            } else if ((!complete) && (!otherComplete)) {
                return super.fullEquals(other);
            } else {
                return super.equals(other);
            }
        }
        return super.equals(other);
    }
}
