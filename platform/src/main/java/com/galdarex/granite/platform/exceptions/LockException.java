/*
 * Lock failure that carries, besides the PlatformException message and code, a user name and a
 * timestamp. No constructor fills these two, so they stay null unless the thrower sets them
 * through the setters after construction.
 */
package com.galdarex.granite.platform.exceptions;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * this exception is thrown when a
 * lock problem occurs
 *
 */
public class LockException
    extends PlatformException
    implements Serializable {

    /**
     * Set only through setUserName and read back unchanged by getUserName.
     */
    private String userName = null;
    private Timestamp timestamp = null;

    public LockException() {
    }

    public LockException(String msg, String code) {
        super(msg, code);
    }

    public LockException(String msg, String code, Exception p) {
        super(msg, code, p);
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
