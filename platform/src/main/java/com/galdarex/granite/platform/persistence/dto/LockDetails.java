/*
 * Holds one lock record: the key of the locked object, when the lock was taken, and the session
 * that holds it. Values come from the constructor or the setters. Access type NONE binds only the
 * @XmlElement-annotated setter properties, so XML carries exactly these three elements under the
 * root element lockDetails.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.LongKey;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlElement;

/**
 * This object is used to represent lock details on an object.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="lockDetails" )
public class LockDetails 
{
    
    private LongKey key;
    private Calendar lockTs;
    private String lockedBySessionId;

    
    public LockDetails() 
    {
        
    }
    
    
    public LockDetails(LongKey key, Calendar lockTs, String lockedBySessionId) 
    {
        this.key = key;
        this.lockTs = lockTs;
        this.lockedBySessionId = lockedBySessionId;
    }

    
    public LongKey getKey() 
    {
        return key;
    }
    
    
    @XmlElement
    public void setKey(LongKey key) 
    {
        this.key = key;
    }
    
    
    public Calendar getLockTs() 
    {
        return lockTs;
    }
    
    
    @XmlElement
    public void setLockTs(Calendar lockTs) 
    {
        this.lockTs = lockTs;
    }
    
    
    public String getLockedBySessionId() 
    {
        return lockedBySessionId;
    }
    
    
    @XmlElement
    public void setLockedBySessionId(String lockedBySessionId) 
    {
        this.lockedBySessionId = lockedBySessionId;
    }
    

    /**
     * Lists the key, the session id and the timestamp in that order. StringBuilder prints any null
     * field as "null".
     */
    public String toString() 
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LockDetails [key=");
        builder.append(key);
        builder.append(", lockedBySessionId=");
        builder.append(lockedBySessionId);
        builder.append(", lockTs=");
        builder.append(lockTs);
        builder.append("]");
        return builder.toString();
    }    
    
    
}
