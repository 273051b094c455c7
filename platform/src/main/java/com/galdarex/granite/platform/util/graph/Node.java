package com.galdarex.granite.platform.util.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link DirectedGraph}: the object it stands for and the nodes its edges lead to.
 */
public class Node
{
   final Object payload;
   final List<Node> successors = new ArrayList<Node>();

   Node(Object payload)
   {
      this.payload = payload;
   }
}
