/*
 * Plugin contract that checks one affected object, taking an input ValidationResponse and
 * returning one.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.sdk.dto.ValidationResponse;
import com.galdarex.granite.sdk.object.dto.AffectedObject;

public interface EndStateValidationPlugin {
	public ValidationResponse validate(AffectedObject object, ValidationResponse inputResponse) throws Exception;
}
