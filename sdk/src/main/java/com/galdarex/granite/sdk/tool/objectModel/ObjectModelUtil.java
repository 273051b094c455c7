package com.galdarex.granite.sdk.tool.objectModel;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;

/**
 * Qualified ids of object model components: "namespace:id", the namespace being the short id of the
 * bundle defining the component (see PicklistUtil, which splits them).
 */
public final class ObjectModelUtil {

    private ObjectModelUtil() {
    }

    public static String getFqId(ObjectModelBundle objectModelBundle, String id) {
        return getFqId(objectModelBundle.getShortBundleId(), id);
    }

    public static String getFqId(String namespace, String id) {
        return namespace + ":" + id;
    }
}
