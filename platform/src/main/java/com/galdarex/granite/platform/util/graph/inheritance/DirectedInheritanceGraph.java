/*
 * Keeps two mirrored directed graphs so that descendants and ancestors can both be found by a
 * forward depth-first walk. addRelationship registers both objects in each graph, through maps
 * that lazily create and then reuse one node per object, and adds a parent-to-child edge in one
 * graph and a child-to-parent edge in the other. getChildren and getParents share one private
 * walker and differ only in which map and graph they pass. isChildOf is built on getChildren, so
 * it answers for any descendant, not just a direct child.
 */
package com.galdarex.granite.platform.util.graph.inheritance;

import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.graph.DirectedGraph;
import com.galdarex.granite.platform.util.graph.GraphFactory;
import com.galdarex.granite.platform.util.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Directed graph of parent-child relationships.
 * 
 * @see com.galdarex.granite.platform.util.graph.inheritance.InheritanceGraph
 */
public class DirectedInheritanceGraph implements InheritanceGraph
{
   private static final LoggerFactory.Logger log = 
      LoggerFactory.getLogger(DirectedInheritanceGraph.class);


   /**
    * Edges point parent to child, so walking from a node reaches every descendant.
    */
   private final DirectedGraph parentChildGraph = 
      GraphFactory.getDirectedGraphInstance();
   /**
    * Edges point child to parent, so walking from a node reaches every ancestor.
    */
   private final DirectedGraph childParentGraph = 
      GraphFactory.getDirectedGraphInstance();
   /**
    * Object-to-node lookups for each graph; an object's key is present once it has taken part in
    * any relationship, as parent or child.
    */
   private final Map parentToChildMap = new HashMap();
   private final Map childToParentsMap = new HashMap();
   
   public void clear()
   {
      this.parentChildGraph.clear();
      this.childParentGraph.clear();
      this.parentToChildMap.clear();
      this.childToParentsMap.clear();
   }
   /**
    * Because addRelationship registers both ends here, this is also true for an object that has
    * only ever been added as a child.
    */
   public boolean containsParent(Object parent)
   {
      return this.parentToChildMap.containsKey(parent);
   }
   /**
    * Duplicate pairs are detected only through the parent-to-child graph; a repeat logs a warning
    * and adds no second edge, though nodes are still looked up or created first.
    */
   public void addRelationship(Object parent, Object child)
   {
      Node parentNodeForParentChildGraph = 
         getParentToChildNode(parent);
      Node childNodeForParentChildGraph = 
         getParentToChildNode(child);
      boolean containsEdge = 
         this.parentChildGraph.containsEdge(parentNodeForParentChildGraph,
            childNodeForParentChildGraph);
      
      Node parentNodeForChildParentGraph = 
         getChildrenToParentNode(parent);
      Node childNodeForChildParentGraph = 
         getChildrenToParentNode(child);
      if (!containsEdge)
      {
         if (log.isDebugEnabled())
            log.debug("Adding edge of "+parent+" to "+child);

         this.parentChildGraph
            .addEdge( parentNodeForParentChildGraph,
               childNodeForParentChildGraph);
         this.childParentGraph
            .addEdge(
               childNodeForChildParentGraph,
               parentNodeForChildParentGraph);
      }
      else
      {
         log.warn("Attempting to add an existing relationship: "+parent+"->"+child);
      }
   }

   /**
    * Returns the existing node for the key or adds a new one to the graph and remembers it, so
    * each object maps to a single node.
    */
   private Node getParentToChildNode(Object key)
   {
      Object o = this.parentToChildMap.get(key);
      Node node = null;
      if (null == o)
      {
         node = this.parentChildGraph.addNode(key);
         this.parentToChildMap.put(key, node);
      }
      else
      {
         node = (Node) o;
      }
      return node;
   }
   private Node getChildrenToParentNode(Object key)
   {
      Object o = this.childToParentsMap.get(key);
      Node node = null;
      if (null == o)
      {
         node = this.childParentGraph.addNode(key);
         this.childToParentsMap.put(key, node);
      }
      else
      {
         node = (Node) o;
      }
      return node;
   }

   /**
    * With A->B and B->C added, isChildOf(C, A) is true because C is reached through B; unknown
    * objects give false without walking.
    */
   public boolean isChildOf(Object child, Object parent)
   {
      boolean seenChild = (this.parentToChildMap.get(child) != null);
      boolean seenParent = (this.parentToChildMap.get(parent) != null);
      boolean isChildOf = false;
      if (seenChild && seenParent)
      {
         Object[] children = getChildren(parent);
         for (int i = 0; i < children.length; i++)
         {
            Object c = children[i];
            if (c.equals(child))
            {
               isChildOf = true;
               break;
            }
         }
      }
      else
      {
         isChildOf = false;
      }
      return isChildOf;
   }
   public Object[] getParents(Object child)
   {
      return getChildren(child, this.childToParentsMap, this.childParentGraph);
   }
   public Object[] getChildren(Object parent)
   {
      return getChildren(parent, this.parentToChildMap, this.parentChildGraph);
   }
   /**
    * Collects every object reached by a depth-first walk from the start node, leaving out the
    * start object itself; an object never registered gives an empty array rather than null.
    */
   private Object[] getChildren(Object parent, Map map, DirectedGraph graph)
   {
      Object[] children;
      boolean inGraph = (map.get(parent) != null);
      if (inGraph)
      {
         Object o  = map.get(parent);         
         Node node = (Node) o;
         List list = new ArrayList();
         Iterator i = graph.depthFirst(node);
         while (i.hasNext())
         {
            Object payload = i.next();
            // The walk yields the start object too, so it is filtered out by equals.
            boolean isParent = (parent.equals(payload));
            if (!isParent)
               list.add(payload);
         }
         children = list.toArray();
      }
      else
      {
         children = new Object[0];
      }
      return children;
   }
}
