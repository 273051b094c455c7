/*
 * Converts between DOM nodes and bound Java objects in both directions, and signals any failure
 * with BindingException.
 */
package com.galdarex.granite.platform.binding;

import org.w3c.dom.Node;

public interface Binder {

    public <N> N convertToObject(Class<N> returnType, Node xmlNode) throws BindingException;
    public Node convertToNode(Object pojo) throws BindingException;

}
