package com.galdarex.granite.platform.dto;

/**
 * Data Transfer Object that is used to maintain the list of validation rules
 * that are used by the persistence layer to validate incoming data. Rules are
 * categorized by type, such as exact, range, or regular expression (regex).
 * Each rule has a value that defines the bounds or criteria. For example, an
 * exact type could have a value of TRUE, FALSE, or NULL. A range type could
 * have a value of 1, 2.2, -3.14159, 5-10, -2-2.25, or whatever reflects a
 * valid range of values. A regex type could have a value of
 * \d\d*\.\d\d*\.\d\d*\.\d\d* to represent an IP address. Rules are
 * associated with a particular object and column.
 */
public class ValidationConstraintDTO
		extends
		com.galdarex.granite.platform.dto.generated.ValidationConstraintDTO {

	/**
	 * Declares no fields of its own. The rule type, value, object and column described above all
	 * come from the generated base class.
	 */
	public static final long serialVersionUID = 1L;

}
