/*
 * Names the four kinds of validation a validator can run.
 */
package com.galdarex.granite.platform.validation;

public enum ValidationMode
{
	INSERT,
	UPDATE,
	DELETE,
	SIMPLE
}
