package com.galdarex.granite.platform.validation.validators;

/**
 * This class provides validation services for the
 * DomainDTO class.
 *
 */
public class DomainValidator extends AbstractDTOValidator
{
    // no additional validation beyond the base class
}
