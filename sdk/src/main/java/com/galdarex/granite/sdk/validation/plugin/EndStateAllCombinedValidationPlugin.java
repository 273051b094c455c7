/*
 * Plugin contract that checks a list of affected objects together, taking an input
 * ValidationResponse and returning one.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.sdk.dto.ValidationResponse;
import com.galdarex.granite.sdk.object.dto.AffectedObject;

import java.util.List;

public interface EndStateAllCombinedValidationPlugin {
	public ValidationResponse validate(List<AffectedObject> objects, ValidationResponse inputResponse) throws Exception;
}
