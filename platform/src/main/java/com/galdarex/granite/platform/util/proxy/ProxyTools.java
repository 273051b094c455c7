package com.galdarex.granite.platform.util.proxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A smorgasbord of useful methods for dealing with advanced JDK reflection.
 */
public class ProxyTools {

    /**
     * Return all interfaces and super-interfaces implemented by the given
     * object's class and its super-classes.
     * 
     * @param that
     *            The object to introspect. Required.
     */
    public static Class[] getInterfaces(Object that) {
        // A null argument throws NullPointerException.
        return getInterfaces(new Class[] { that.getClass() });
    }

    /**
     * Return all interfaces and super-interfaces implemented by the given
     * class and its super-classes.
     * 
     * @param that
     *            The class to introspect. Required.
     */
    public static Class[] getInterfaces(Class that) {
        return getInterfaces(new Class[] { that });
    }

    /**
     * Return all interfaces and super-interfaces implemented by the given
     * classes and their super-classes.
     * 
     * @param that
     *            The classes to introspect. Required.
     */
    @SuppressWarnings("unchecked")
    public static Class[] getInterfaces(Class[] that) {
        // Keyed by Class, so an interface reached along several paths appears once; HashMap gives
        // the result no stable order.
        Map map = new HashMap();
        for (int i = 0; i < that.length; i++) {
            loadInterfaces(that[i], map);
        }

        return (Class[]) map.values().toArray(new Class[0]);
    }

    /**
     * Given a class, traverse up the interface and super-class hierarchy adding
     * any unique interfaces to the given map.
     * 
     * @param that
     *            The class to introspect. Required.
     * @param map
     *            On output, this map contains all interfaces found.
     *            Required.
     */
    @SuppressWarnings("unchecked")
    private static void loadInterfaces(Class that, Map map) {
        Class nextClass = that;

        // The start class is included only if it is itself an interface.
        if (nextClass.isInterface()) {
            map.put(nextClass, nextClass);
        }

        // Walk up the super-class chain, collecting the interfaces of each class.
        do {
            // For an interface getSuperclass is null, so the loop runs once; super-interfaces are
            // reached by the recursion below.
            Class[] interfaces = nextClass.getInterfaces();

            for (int i = 0; i < interfaces.length; i++) {
                Class nextInterface = interfaces[i];
                loadInterfaces(nextInterface, map);
            }
            nextClass = nextClass.getSuperclass();

        } while (nextClass != null);
    }

    /**
     * This really is only interested in the array of parents that this object
     * has, not all the interface stuff.
     * 
     * @param that
     *            The object to introspect. Required.
     */
    public static Class[] getParents(Object that) {

        // Excludes the object's own class and lists superclasses nearest first, ending at Object;
        // an Object instance gives an empty array. Example: an ArrayList gives [AbstractList,
        // AbstractCollection, Object].
        List list = new ArrayList();
        Class nextClass = that.getClass();

        // Loads the parents
        do {
            nextClass = nextClass.getSuperclass();
            boolean addToList = (null != nextClass);
            if (addToList) {
                list.add(nextClass);
            }
        } while (nextClass != null);

        return (Class[]) list.toArray(new Class[0]);
    }
}
