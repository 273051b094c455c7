/*
 * Supplies the current extension point name by peeking at the top of a string stack kept in the
 * request context's object map under EXT_POINT_NAME_STACK_KEY. It returns an empty string when
 * there is no request context, no map, or no non-empty stack.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.request.PlatformRequestContext;

import java.util.ArrayDeque;
import java.util.Map;

public class ExtensionPointNameSupplier implements Supplier<String>{

	public static final String EXT_POINT_NAME_STACK_KEY = "ExtensionPointNameStackKey";
	@SuppressWarnings("unchecked")
	@Override
	public String get() {
		
		PlatformRequestContext ctx = PlatformRequestContext.tryGetRequestContext();
		
		if (ctx != null){
			Map<String,Object> objMap = ctx.getObjectsMap();
			if (objMap != null){
				// The cast is unchecked, so a value of another type under this key raises
				// ClassCastException.
				ArrayDeque<String> extPointNameStack = (ArrayDeque<String>)objMap.get(EXT_POINT_NAME_STACK_KEY);
				
				if (extPointNameStack != null && !extPointNameStack.isEmpty()){
					return extPointNameStack.peek();
				}
			}
		}
		
		return "";
	}

}
