package com.galdarex.granite.platform.graphing;

import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Vertex;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Example implementation that hardcodes values for a test graph
 */
public class PlatformTestGraph extends PlatformGraphImpl
{
    /**
     * Create the test graph
     */
    public PlatformTestGraph(Configuration conf)
    {
        // The conf argument is replaced, so this graph always runs in memory mode whatever the
        // caller passes.
        conf = new PropertiesConfiguration();
        conf.setProperty("blueprints.uieplatform.mode", "memory");

        try
        {
            // Setup the graph in memory, the configuration says no backing store.
            this.setup(conf);
        }
        catch (Exception e)
        {
            // A setup failure is only printed; the vertices and edges are still added afterwards.
            e.printStackTrace();
        }
        initialzeGraph();
    }

    /**
     * Fill in the test graph that i use for testing.
     */
    private void initialzeGraph()
    {
        // List order matches creation order, so the vertex named "n" sits at index n-1. addOneEdge
        // relies on this.
        List<Vertex> vertices = new ArrayList<Vertex>();

        // Collect up the vertices
        this.addOneVertex(vertices, "1", "ConnectionPoint", "UNI-N");
        // Nodes and links pass a cost; connection points take the 1.0 default.
        this.addOneVertex(vertices, "2", "Node", "PE-rs", 5.0);
        this.addOneVertex(vertices, "3", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "4", "Link", "MPLS-C", 6.0, "ATT");
        this.addOneVertex(vertices, "5", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "6", "Node", "PE-rs", 5.0, "Ericsson");
        this.addOneVertex(vertices, "7", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "8", "Link", "INNI", 2.0, "ATT");
        this.addOneVertex(vertices, "9", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "10", "Node", "AGG-s", 3.0, "Ericsson");
        this.addOneVertex(vertices, "11", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "12", "Link", "INNI", 2.0);
        this.addOneVertex(vertices, "13", "ConnectionPoint", "NI");
        // A null cost here also becomes 1.0. It is passed only to reach the overload that takes a
        // vendor.
        this.addOneVertex(vertices, "14", "Node", "MTU-s", null, "Ericsson");
        this.addOneVertex(vertices, "15", "ConnectionPoint", "UNI-N");
        this.addOneVertex(vertices, "16", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "17", "Node", "PE-rs", 5.0, "Huawei");
        this.addOneVertex(vertices, "18", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "19", "Link", "INNI", 2.0);
        this.addOneVertex(vertices, "20", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "21", "ConnectionPoint", "UNI-N");
        this.addOneVertex(vertices, "22", "ConnectionPoint", "UNI-N");
        this.addOneVertex(vertices, "23", "Node", "MTU-s", null, "Huawei");
        this.addOneVertex(vertices, "24", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "25", "Link", "Ring", 4.0, "CenturyLink");
        this.addOneVertex(vertices, "26", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "27", "Node", "PE-rs", 5.0, "Huawei");
        this.addOneVertex(vertices, "28", "ConnectionPoint", "UNI-N");
        this.addOneVertex(vertices, "29", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "30", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "31", "Link", "MPLS-C", 6.0);
        this.addOneVertex(vertices, "32", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "33", "ConnectionPoint", "NI");
        this.addOneVertex(vertices, "34", "ConnectionPoint", "UNI-N");

        // Connect the vertices
        this.addOneEdge(vertices, 2, 1);
        this.addOneEdge(vertices, 2, 3);
        this.addOneEdge(vertices, 4, 3);
        this.addOneEdge(vertices, 4, 5);
        this.addOneEdge(vertices, 4, 16);
        this.addOneEdge(vertices, 6, 5);
        this.addOneEdge(vertices, 6, 7);
        this.addOneEdge(vertices, 6, 24);
        this.addOneEdge(vertices, 8, 7);
        this.addOneEdge(vertices, 8, 9);
        this.addOneEdge(vertices, 10, 9);
        this.addOneEdge(vertices, 10, 11);
        this.addOneEdge(vertices, 10, 26);
        this.addOneEdge(vertices, 10, 30);
        this.addOneEdge(vertices, 12, 11);
        this.addOneEdge(vertices, 12, 13);
        this.addOneEdge(vertices, 14, 13);
        this.addOneEdge(vertices, 14, 15);
        this.addOneEdge(vertices, 17, 16);
        this.addOneEdge(vertices, 17, 18);
        this.addOneEdge(vertices, 17, 29);
        this.addOneEdge(vertices, 19, 18);
        this.addOneEdge(vertices, 19, 20);
        this.addOneEdge(vertices, 23, 20);
        this.addOneEdge(vertices, 23, 21);
        this.addOneEdge(vertices, 23, 22);
        this.addOneEdge(vertices, 23, 32);
        this.addOneEdge(vertices, 25, 24);
        this.addOneEdge(vertices, 25, 26);
        this.addOneEdge(vertices, 25, 29);
        this.addOneEdge(vertices, 27, 28);
        this.addOneEdge(vertices, 27, 33);
        this.addOneEdge(vertices, 31, 30);
        this.addOneEdge(vertices, 31, 32);
        this.addOneEdge(vertices, 31, 33);
    }

    /**
     * Add the properties in a vertex.
     * 
     * @param vertices The list of all vertices
     * @param name String name of the vertex
     * @param kind String vertex kind (ConnectionPoint, Node, Link)
     * @param role String role for node type
     */
    private void addOneVertex(List<Vertex> vertices, String name, String kind, String role)
    {
        this.addOneVertex(vertices, name, kind, role, null, null);
    }

    /**
     * Add the properties in a vertex.
     * 
     * @param vertices The list of all vertices
     * @param name String name of the vertex
     * @param kind String vertex kind (ConnectionPoint, Node, Link)
     * @param role String role for node type
     * @param cost Double cost
     */
    private void addOneVertex(List<Vertex> vertices, String name, String kind, String role, Double cost)
    {
        this.addOneVertex(vertices, name, kind, role, cost, null);
    }

    /**
     * Add the properties in a vertex.
     * 
     * @param vertices The list of all vertices
     * @param name String name of the vertex
     * @param kind String vertex kind (ConnectionPoint, Node, Link)
     * @param role String role for node type
     * @param cost Double cost
     * @param vendor String vendor
     */
    private void addOneVertex(List<Vertex> vertices, String name, String kind, String role, Double cost, String vendor)
    {
        Vertex v = this.addVertex(null);
        v.setProperty("name", name);
        v.setProperty("uie_node_type", kind);
        // label is the graph-assigned id as text, so it can differ from name.
        v.setProperty("label", v.getId().toString());
        List<String> roles = new ArrayList<String>();
        // roles is always a one-element list, even when role is null.
        roles.add(role);
        v.setProperty("roles", roles);
        // A missing cost becomes 1.0, so every vertex gets a cost property.
        v.setProperty("cost", (cost == null) ? 1.0 : cost.doubleValue());
        if (vendor != null)
        {
            // Vendor, capitalised, is set only when given, so has("Vendor") and hasNot("Vendor")
            // split the test vertices.
            v.setProperty("Vendor", vendor);
        }
        vertices.add(v);
    }

    /**
     * Connect the two vertices specified by the index value (from 1 to N) in the list
     *
     * @param vertices List of vertices on the graph
     * @param from one member of the pair to connect
     * @param to other member of the pair to connect
     */
    private void addOneEdge(List<Vertex> vertices, int from, int to)
    {
        // from and to are 1-based. 0, or a value past the list size, throws
        // IndexOutOfBoundsException.
        Vertex in = vertices.get(from - 1);
        Vertex out = vertices.get(to - 1);
        String type = null;
        String inType = (String) in.getProperty("uie_node_type");
        String outType = (String) out.getProperty("uie_node_type");
        // The label depends on the from vertex kind, and on the to kind only when from is a Node.
        // A ConnectionPoint as from gives "Unknown".
        if (inType.equals("Node"))
        {
            if (outType.equals("Node"))
            {
                type = "NODE_CONTAINS_NODE";
            }
            else
            {
                type = "NODE_CONTAINS_CP";
            }
        }
        else if (inType.equals("Link"))
        {
            type = "LINK_TERMINATES_ON_CP";
        }
        else
        {
            type = "Unknown";
        }

        // In the Blueprints order addEdge(id, outVertex, inVertex, label), the from vertex held in
        // in becomes the edge's out vertex.
        Edge e = this.addEdge(null, in, out, type);
        e.setProperty("cost", 1.0);
    }

    /**
     * Convert the graph into a simple String
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Only vertices with outgoing edges produce output, one line per edge.
        for (Vertex v : this.getVertices())
        {
            for (PlatformEdge e : this.getOutEdgesForVertex(v.getId()))
            {
                // The (Object) casts pin the generic getProperty result to append(Object). Each
                // line reads label:roles->label:roles.
                sb.append((Object) v.getProperty("label")).append(":").append((Object) v.getProperty("roles"));
                sb.append("->");
                Vertex ov = this.getVertex(e.getDTO().getOutSide());
                sb.append((Object) ov.getProperty("label")).append(":").append((Object) ov.getProperty("roles"));
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
