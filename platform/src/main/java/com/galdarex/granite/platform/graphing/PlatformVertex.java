/*
 * Presents a VertexDTO as a Blueprints vertex and answers edge, neighbour and property calls
 * through the owning PlatformGraphImpl. Properties come from two places: named fields reached by
 * getPropertyField, and the DTO's list of VertexPropertyDTO entries, which the graph fills on
 * demand through loadPropertiesForVertex. setProperty and removeProperty end by calling
 * markVertexForUpdate, except when setProperty gets a null value for a non-field key, which
 * returns early. Removals are queued by name on a deleted-property list and are not taken out of
 * the DTO.
 */
package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.dto.VertexDTO;
import com.galdarex.granite.platform.dto.VertexPropertyDTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Vertex;
import com.tinkerpop.blueprints.VertexQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlatformVertex extends PlatformElement<VertexDTO> implements Vertex {

	/**
	 * Backing DTO that getDTO and setDTO read and replace; property lookups walk its property
	 * list.
	 */
	private VertexDTO us = null;
	
	protected PlatformVertex (VertexDTO vertex, PlatformGraphImpl ourGraph) {
		super(ourGraph);
		us = vertex;
	}
	
	/**
	 * With no labels, OUT and IN return the graph's own result for this key unfiltered. With
	 * labels, an edge is copied into a new list whenever its label equals one of the given labels,
	 * so a repeated label, as in {"a","a"}, adds a matching edge twice.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Iterable<Edge> getEdges(Direction direction, String... strings) {
		List<Edge> edges = null;
		switch (direction) {
		case OUT:
			if (strings == null || strings.length == 0) {
				return (Iterable<Edge>) (Iterable) getOurGraph().getOutEdgesForVertex(getKey());
			}
			edges = new ArrayList<Edge>();
			for (Edge e : getOurGraph().getOutEdgesForVertex(getKey())) {
				for (String label : strings) { if (e.getLabel().equals(label)) { edges.add(e); } }
			}
			break;
		case IN:
			if (strings == null || strings.length == 0) {
				return (Iterable<Edge>) (Iterable) getOurGraph().getInEdgesForVertex(getKey());
			}
			edges = new ArrayList<Edge>();
			for (Edge e : getOurGraph().getInEdgesForVertex(getKey())) {
				for (String label : strings) { if (e.getLabel().equals(label)) { edges.add(e); } }
			}
			break;
		case BOTH:
			// BOTH runs the IN and OUT cases and appends the OUT result to the IN result, so the
			// IN result has to be a mutable Collection.
			Collection<Edge> ins = (Collection<Edge>) getEdges(Direction.IN, strings);
			Collection<Edge> outs = (Collection<Edge>) getEdges(Direction.OUT, strings);
			ins.addAll(outs);
			return ins;
		default:
			break;
		}
		// Any other direction leaves edges null, so null is returned.
		return edges;
	}

	/**
	 * Builds a new list with one entry per edge from getEdges, taking the end of each edge named
	 * by direction. BOTH handles IN and OUT separately, so a vertex reached by several edges is
	 * listed several times.
	 */
	public Iterable<Vertex> getVertices(Direction direction, String... strings) {
		List<Vertex> vertices = new ArrayList<Vertex> ();
		Iterable<Edge> edges = null;
		if (direction == Direction.BOTH) {
			edges = getEdges (Direction.IN, strings);
			for (Edge e : edges) {
				vertices.add(e.getVertex(Direction.IN));
			}
			edges = getEdges (Direction.OUT, strings);
			for (Edge e : edges) {
				vertices.add(e.getVertex(Direction.OUT));
			}
		} else {
			edges = getEdges (direction, strings);
			for (Edge e : edges) {
				vertices.add(e.getVertex(direction));
			}
		}
		return vertices;
	}

	public VertexQuery query() {
		return null;
	}

	@Override
	public Edge addEdge(String label, Vertex vertex) {
		// Passes a null id, then this vertex, the target and the label to the graph.
		return getOurGraph().addEdge(null, this, vertex, label);
	}

	public void remove() {
	}

	// TODO There shouldn't be anyone other than the "Element" derived classes to use these functions.
	// Not sure about reconciling this.
	@Override
	public VertexDTO getDTO() {
		return us;
	}

	@Override
	public void setDTO(VertexDTO dto) {
		us  = dto;
	}

	@Override
	public PlatformGraph.Types getNodeType() {
		return PlatformGraph.Types.VERTEX;
	}
	
	/**
	 * Loads the DTO property list first so that it is filled, then adds the field-backed names;
	 * the set keeps a single copy of a name found in both.
	 */
	@Override
	public Set<String> getPropertyKeys () {
		HashSet<String> set = new HashSet<String> ();
		getOurGraph().loadPropertiesForVertex(this);
		for (VertexPropertyDTO dto : getDTO().getProperties()) {
			set.add (dto.getName());
		}
		set.addAll (getPropertyFieldNames (this));
		return set;
	}
	
	/**
	 * A field-backed key is read from its field, and a String value is passed through
	 * decodeListValue. Any other key loads the property list and returns the value of the first
	 * entry whose name equals key, or null if none does. The cast is unchecked, so a wrong T fails
	 * only when the caller uses the result.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty (String key) {
		T val = null;
		Field fld = getPropertyField(key);
		if (fld == null) {
			getOurGraph().loadPropertiesForVertex(this);
			for (VertexPropertyDTO dto : getDTO().getProperties()) {
				if (dto.getName().equals(key)) {
					val = (T) getPropertyValue(dto);
					break;
				}
			}
		} else {
			Object value = fld.get();
			if (value instanceof String) {
				value = decodeListValue((String) value);
			}
			// due to type eraser, this just results in a cast to Object internally.
			val = (T) value;
		}
		return val;
	}

	/**
	 * For a field-backed key, a List is encoded with encodeListValue; with GML processing on, a
	 * String is run through convertGMLList and then encoded; any other value is stored as given.
	 */
	@Override
	public void setProperty(String key, Object value) {
		Field fld = getPropertyField(key);
		if (fld != null) {
			if (value instanceof List<?>) {
				value = encodeListValue (value);
			} else if (getOurGraph().doGmlProcessing() && value instanceof String) {
				value = convertGMLList ((String) value);
                value = encodeListValue (value);
			}
			fld.set(value);
		} else {
			// TODO handle null value and add to delete list?
			if (value == null) return;
			if (getOurGraph().doGmlProcessing() && value instanceof String) {
				value = convertGMLList((String) value);
			}
			// A removal of this name queued earlier would drop the entry set here at the next post.
			if (fetchDeletedPropertyNameList() != null) fetchDeletedPropertyNameList().removeIf(key::equals);
			VertexPropertyDTO prop = null;
			for (VertexPropertyDTO dto : getDTO().getProperties()) {
				if (dto.getName().equals(key)) {
					prop = dto;
					break;
				}
			}
			// An existing entry with the same name is updated; otherwise a new entry is appended.
			if (prop == null) {
				prop = new VertexPropertyDTO();
				prop.setName (key);
				getDTO().getProperties().add(prop);
			}
			setPropertyValue (prop, value);
		}
		// Reached for every field-backed key and for every non-null value of a non-field key.
		getOurGraph().markVertexForUpdate(this);
	}

	/**
	 * Only queues the name for deletion and marks the vertex; the DTO entry stays, and the return
	 * is null whatever the old value was. A later setProperty of the same non-field key takes the
	 * name back out of the queue.
	 */
	public <T> T removeProperty(String key) {
		getOurGraph().markVertexForUpdate(this);
		getDeletedPropertyNameList().add(key);
		return null;
	}
	
	/**
	 * Equality is by id against any Vertex. A vertex with a null id equals nothing, itself
	 * included, and its hashCode is 0.
	 */
	@Override
	public boolean equals (Object other) {
		if (other instanceof Vertex) {
			if (getId() != null) {
				return getId().equals(((Vertex) other).getId());
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode () {
		return getId() == null ? 0 : getId().hashCode();
	}

	@Override
	public String toString () {
		return "v(" + getId() + ")";
	}
}
