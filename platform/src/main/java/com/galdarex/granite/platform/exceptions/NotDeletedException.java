package com.galdarex.granite.platform.exceptions;

/**
 * Exception indicating that a delete failed
 */
public class NotDeletedException extends PlatformRuntimeException
{
}
