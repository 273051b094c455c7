package com.galdarex.granite.platform.validation;

/**
 * Implement a ValidatableDTO to be compatible with DTOValidator.
 */
public interface ValidatableDTO extends Validatable
{

}
