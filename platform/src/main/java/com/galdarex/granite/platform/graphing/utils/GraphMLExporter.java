/*
 * Writes a graph as GraphML to a stream, and the caller decides whether the output is normalized
 * through the flag.
 */
package com.galdarex.granite.platform.graphing.utils;

import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.util.io.graphml.GraphMLWriter;

import java.io.IOException;
import java.io.OutputStream;

public class GraphMLExporter {
	
	public static void writeGraph (Graph graph, OutputStream out, boolean normalize) throws IOException {
		GraphMLWriter gw = new GraphMLWriter(graph);
		gw.setNormalize(normalize);
		gw.outputGraph(out);
	}
}
