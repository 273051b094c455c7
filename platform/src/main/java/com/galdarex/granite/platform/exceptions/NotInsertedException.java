package com.galdarex.granite.platform.exceptions;

/**
 * Exception indicating that an insert failed
 */
public class NotInsertedException extends PlatformRuntimeException
{
}
