package com.galdarex.granite.platform.validation;

/**
 * Implement a ValidatablePOJO to be compatible with POJOValidator.
 */
public interface ValidatablePOJO extends Validatable
{

}
