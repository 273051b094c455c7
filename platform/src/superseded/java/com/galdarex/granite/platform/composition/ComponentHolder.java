/*
 * Holds one serializable component in a mutable slot; ComponentMap keeps an array of these so it
 * can create, replace and clear components by index.
 */
package com.galdarex.granite.platform.composition;

import java.io.Serializable;

public class ComponentHolder<T extends Serializable> implements Serializable {

    /**
     * Stays null until set; ComponentMap.getComponent treats null as not yet created and
     * instantiates the registered type.
     */
    private T component = null;

    /**
     * @return the component
     */
    public T getComponent() {
        return component;
    }

    public T getComponent(Class<T> clazz) {
        return component;
    }

    /**
     * @param component
     *            the component to set
     */
    public void setComponent(T component) {
        this.component = component;
    }

}
