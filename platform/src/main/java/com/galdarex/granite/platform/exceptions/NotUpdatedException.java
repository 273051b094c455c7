package com.galdarex.granite.platform.exceptions;

/**
 * this exception is used when trying to update an object,
 * and the object's current record does not match the previous record.
 *
 */
public class NotUpdatedException extends PlatformException {

}
