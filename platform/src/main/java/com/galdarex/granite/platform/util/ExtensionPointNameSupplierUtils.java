/*
 * Keeps a per-request stack of extension point names in the current PlatformRequestContext's
 * object map, under the key ExtensionPointNameStackKey. A push creates the stack on first use, and
 * a pop removes the most recent name. Both calls do nothing when no request context is present, so
 * they must be paired within one request.
 */
package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.request.PlatformRequestContext;

import java.util.ArrayDeque;

public class ExtensionPointNameSupplierUtils {

    public void pushExtensionPointNameOntoStack(String extensionPointName) {
        // Null or empty names are not pushed, yet pop still removes the top entry, so a caller
        // that skips the push should skip the matching pop too.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(extensionPointName)) {
            PlatformRequestContext ctx = PlatformRequestContext.tryGetRequestContext();
            if (ctx != null) {
                ArrayDeque<String> extensionPointNameStack = (ArrayDeque<String>) ctx.getObjectsMap().get(
                        "ExtensionPointNameStackKey");
                if (extensionPointNameStack == null) {
                    extensionPointNameStack = new ArrayDeque<String>();
                    ctx.getObjectsMap().put("ExtensionPointNameStackKey",
                            extensionPointNameStack);
                }
                extensionPointNameStack.push(extensionPointName);
            }
        }
    }

    public void popExtensionPointNameFromStack() {
        PlatformRequestContext ctx = PlatformRequestContext.tryGetRequestContext();
        if (ctx != null) {
            ArrayDeque<String> extensionPointNameStack = (ArrayDeque<String>) ctx.getObjectsMap().get(
                    "ExtensionPointNameStackKey");
            // Popping a missing or empty stack is ignored, because ArrayDeque.pop would otherwise
            // throw NoSuchElementException.
            if (extensionPointNameStack != null && !extensionPointNameStack.isEmpty()) {
                extensionPointNameStack.pop();
            }
        }
    }


}
