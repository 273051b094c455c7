/*
 * Each call returns a new, empty DirectedGraph, so callers never share graph state.
 */
package com.galdarex.granite.platform.util.graph;

/**
 * Creates graphs.
 */
public final class GraphFactory
{
   private GraphFactory()
   {
   }

   public static DirectedGraph getDirectedGraphInstance()
   {
      return new DirectedGraph();
   }
}
