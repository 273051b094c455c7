package com.galdarex.granite.platform.util.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A directed graph of nodes carrying arbitrary objects. Not synchronized.
 */
public class DirectedGraph
{
   private final List<Node> nodes = new ArrayList<Node>();

   /**
    * Adds a new node for the object and returns it.
    */
   public Node addNode(Object payload)
   {
      Node node = new Node(payload);
      nodes.add(node);
      return node;
   }

   public void addEdge(Node from, Node to)
   {
      from.successors.add(to);
   }

   public boolean containsEdge(Node from, Node to)
   {
      return from.successors.contains(to);
   }

   public void clear()
   {
      nodes.clear();
   }

   /**
    * Walks the graph depth first from the start node, the start node itself included, and returns the objects of the
    * nodes reached, each once.
    */
   public Iterator depthFirst(Node start)
   {
      List<Object> payloads = new ArrayList<Object>();
      visit(start, new HashSet<Node>(), payloads);
      return payloads.iterator();
   }

   private void visit(Node node, Set<Node> visited, List<Object> payloads)
   {
      if (!visited.add(node))
         return;
      payloads.add(node.payload);
      for (Node next : node.successors)
         visit(next, visited, payloads);
   }
}
