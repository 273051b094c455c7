/*
 * Opens a PlatformGraphImpl through GraphFactory with fixed connection settings and copies a
 * PlatformTestGraph into it, unless a vertex whose name property is "1" already exists. The copy
 * runs in two passes: first the vertices, each committed on its own and mapped by its source id,
 * then every out edge, rebuilt between the mapped copies.
 */
package com.galdarex.granite.platform.graphing.utils;

import com.galdarex.granite.platform.graphing.PlatformTestGraph;
import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.GraphFactory;
import com.tinkerpop.blueprints.TransactionalGraph;
import com.tinkerpop.blueprints.Vertex;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

public class LoadPlatformTestGraph {
	
	/**
	 * Set by init and used by main after init returns.
	 */
	private static TransactionalGraph graph = null;
	
	private static void init () throws IOException, SQLException {
		try {
			Configuration conf = new PropertiesConfiguration ();
			conf.setProperty ("blueprints.graph", "com.galdarex.granite.platform.graphing.PlatformGraphImpl");
			conf.setProperty ("blueprints.uieplatform.db.host", "localhost");
			conf.setProperty ("blueprints.uieplatform.db.database", "platform");
			conf.setProperty ("blueprints.uieplatform.db.user", "platform");
			conf.setProperty ("blueprints.uieplatform.db.password", "<db-password>");
			conf.setProperty ("blueprints.uieplatform.db.sid", "xe");
			conf.setProperty ("blueprints.uieplatform.db.port", "1521");
			conf.setProperty ("blueprints.uieplatform.db.caching", "none");
			conf.setProperty ("blueprints.uieplatform.db.caching.precache", "false");
			conf.setProperty ("blueprints.uieplatform.db.caching.precache.vertices", "false");
			conf.setProperty ("blueprints.uieplatform.db.caching.precache.edges", "false");
			conf.setProperty ("blueprints.uieplatform.db.caching.vertex.loadproperties", "true");
			conf.setProperty ("blueprints.uieplatform.db.caching.edge.loadproperties", "false");
			graph =  (TransactionalGraph) GraphFactory.open (conf);
		}
		catch (Throwable e) {
			System.out.println ("Can't create platform graph: " + e.toString());
			System.exit(1);
		}
	}

	public static void main (String[] args) {
		
		try {
			init ();
		}
		catch (Exception e) {
			System.out.println ("Graph open failed");
			e.printStackTrace();
		}
		// A vertex named "1" is taken to mean an earlier run loaded the data, so a second run
		// copies nothing.
		Iterator iter = graph.getVertices ("name", "1").iterator();
		if (iter.hasNext()) {
			System.out.println ("Graph has already been loaded into the database");
		} else {
			loadGraph ();
		}
		
		// Shutdown runs on both branches before the process exits with status 0.
		graph.shutdown();
		System.exit (0);
	}
	
  private static void loadGraph() {
  	// Maps each source vertex id to its copy so that edges can be reattached in the second pass.
  	// Source ids must be Longs, or the cast below throws.
  	HashMap<Long, Vertex> vertices = new HashMap <Long, Vertex>();
  	PlatformTestGraph tg = new PlatformTestGraph (null);
  	for (Vertex v : tg.getVertices()) {
  		Vertex nv = graph.addVertex (null);
  		for (String name : v.getPropertyKeys()) {
  			nv.setProperty (name, v.getProperty(name));
  		}
  		// Commits once per vertex, after all of that vertex's properties are set.
  		graph.commit();
  		vertices.put ((Long)v.getId(), nv);
  	}
  	// Each edge is taken only from its out vertex, so it is copied once, and its in end is found
  	// in the map that the first pass filled completely.
  	for (Vertex v : tg.getVertices()) {
  		Vertex nv = vertices.get(v.getId());
  		for (Edge e : v.getEdges (Direction.OUT, null)) {
  			Vertex v1 = vertices.get(e.getVertex (Direction.IN).getId());
  			// Only the label and the properties carry over; the source edge id does not.
  			Edge ne = nv.addEdge(e.getLabel(), v1);
  			for (String name : e.getPropertyKeys()) {
  				ne.setProperty(name, e.getProperty(name));
  			}
  		}
  	}
  }
}
