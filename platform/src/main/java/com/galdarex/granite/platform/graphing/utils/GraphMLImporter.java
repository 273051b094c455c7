/*
 * Loads GraphML from a stream into an existing graph, and clears a graph by removing every vertex
 * that getVertices returns, one by one.
 */
package com.galdarex.granite.platform.graphing.utils;

import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.Vertex;
import com.tinkerpop.blueprints.util.io.graphml.GraphMLReader;

import java.io.IOException;
import java.io.InputStream;

public class GraphMLImporter {

	public static void readGraph (Graph graph, InputStream in) throws IOException {
		GraphMLReader.inputGraph (graph, in);
	}
	
	public static void clearGraph (Graph graph) {
		for (Vertex v : graph.getVertices()) {
			graph.removeVertex(v);
		}
	}
}
