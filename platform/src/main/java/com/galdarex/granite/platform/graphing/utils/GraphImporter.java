/*
 * Loads GML from a stream into an existing graph, and clears a graph by removing every vertex it
 * lists, one at a time.
 */
package com.galdarex.granite.platform.graphing.utils;

import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.Vertex;
import com.tinkerpop.blueprints.util.io.gml.GMLReader;

import java.io.IOException;
import java.io.InputStream;

public class GraphImporter {
	public static void readGraph (Graph graph, InputStream in) throws IOException {
		GMLReader.inputGraph (graph, in);
	}
	
	public static void clearGraph (Graph graph) {
		for (Vertex v : graph.getVertices()) {
			graph.removeVertex(v);
		}
	}
}
