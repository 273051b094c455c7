/*
 * Writes a graph as GML to a stream, with normalize turned on so repeated exports of the same
 * graph come out the same.
 */
package com.galdarex.granite.platform.graphing.utils;

import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.util.io.gml.GMLWriter;

import java.io.IOException;
import java.io.OutputStream;

public class GraphExporter {
	public static void writeGraph (Graph graph, OutputStream out) throws IOException {
		GMLWriter gw = new GMLWriter(graph);
		gw.setNormalize(true);
		gw.outputGraph(out);
	}
}
