package com.galdarex.granite.platform.validation;

/**
 * Common base of ValidatableDTO and ValidatablePOJO.
 */
public interface Validatable
{
    /**
	 * Setter method for confirmed attribute.
	 *
	 * @param confirmed
	 *                 New value of the confirmed attribute.
	 */
	public void setConfirmed(boolean confirmed);

    /**
	 * Getter method for confirmed attribute
	 *
	 * @return current value of confirmed
	 */
	public boolean isConfirmed();

}
