package com.galdarex.granite.platform.util.graph.inheritance;

/**
 * Graph of parent-child relationships.
 */
public interface InheritanceGraph
{
   /**
    * Determine whether or not <code>child</code> is a child of
    * <code>parent</code>.
    *
    * @param child
    * @param parent
    * @return
    */
   boolean isChildOf(Object child, Object parent);
   /**
    * Return all of the parents of the given node..
    *
    * @param child
    * @return
    */
   Object[] getParents(Object child);
   /**
    * Return the children of the specified parent.
    *
    * @param parent
    * @return
    */
   Object[] getChildren(Object parent);
   /**
    * Determine whether or not <code>parent</code> is in the graph.
    *
    * @param parent
    * @return
    */
   boolean containsParent(Object parent);
}
