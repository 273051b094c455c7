package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.dao.EdgeDAO;
import com.galdarex.granite.platform.dao.EdgePropertyDAO;
import com.galdarex.granite.platform.dao.VertexDAO;
import com.galdarex.granite.platform.dao.VertexPropertyDAO;
import com.galdarex.granite.platform.dto.EdgeDTO;
import com.galdarex.granite.platform.dto.EdgePropertyDTO;
import com.galdarex.granite.platform.dto.VertexDTO;
import com.galdarex.granite.platform.dto.VertexPropertyDTO;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Element;
import com.tinkerpop.blueprints.Features;
import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.GraphQuery;
import com.tinkerpop.blueprints.Parameter;
import com.tinkerpop.blueprints.TransactionalGraph;
import com.tinkerpop.blueprints.Vertex;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.configuration.Configuration;

/**
 * Implementation of the Blueprints Graph API that uses a persistent database
 * for data storage. This implementation includes optional transactional and
 * caching capabilities.
 */
public class PlatformGraphImpl implements PlatformGraph {
	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(PlatformGraphImpl.class.getName());

	private DsReference dsRef = null;
	private Configuration ourConf = null;
	protected static final VertexDAO vertexDAO = DAOSingletonFactory
			.getDAO(VertexDAO.class);
	protected static final VertexPropertyDAO vertexPropertyDAO = DAOSingletonFactory
			.getDAO(VertexPropertyDAO.class);
	protected static final EdgeDAO edgeDAO = DAOSingletonFactory
			.getDAO(EdgeDAO.class);
	protected static final EdgePropertyDAO edgePropertyDAO = DAOSingletonFactory
			.getDAO(EdgePropertyDAO.class);
	// Cache the fixed properties from VertexDTO and EdgeDTO
	private static final List<String> fixedVertexProps;
	private static final List<String> fixedEdgeProps;
	// Field names in these lists are not treated as fixed properties
	private static String[] edgeExcludeList = { "id", "label", "inside",
			"outside", "properties" };
	private static String[] vertexExcludeList = { "id", "inedge", "outedge",
			"properties" };

	private boolean useCaching = false;
	private boolean precachedVertices = false;
	private boolean precachedEdges = false;
	private HashMap<LongKey, PlatformVertex> vertexMap = new HashMap<LongKey, PlatformVertex>();
	private HashMap<LongKey, PlatformEdge> edgeMap = new HashMap<LongKey, PlatformEdge>();
	private HashMap<LongKey, List<PlatformEdge>> vertexInEdgeMap = new HashMap<LongKey, List<PlatformEdge>>();
	private HashMap<LongKey, List<PlatformEdge>> vertexOutEdgeMap = new HashMap<LongKey, List<PlatformEdge>>();
	private boolean autocommit = false;
	/**
	 * This is the next id for an uncommitted element, counting down from 0; post() uses its
	 * negation as a pendingActions index.
	 */
	private long pendingId = 0L;
	private List<PlatformElement> pendingActions = new ArrayList<PlatformElement>();
	/**
	 * This starts at 1, so every id handed out in memory and hybrid mode is positive, while
	 * pending ids are 0 or below.
	 */
	private long memoryId = 1;

	protected enum GraphMode {
		PERSISTENT, MEMORY, HYBRID
	}

	protected GraphMode graphMode = GraphMode.PERSISTENT;
	protected FetchSet vertexFetchSet = FetchSet.FetchPrimary;
	protected FetchSet edgeFetchSet = FetchSet.FetchPrimary;

	private boolean useGMLLists = false;

	ComplexQuery vertexByPropertyQuery = null;
	private Object vertexByPropertyType = null;

	private static final String propertyKeysForVertex = "select unique name from TGP_VERTEX_P";
	private static final String propertyKeysForEdge = "select unique name from TGP_EDGE_P";

	static {
		// Initialize the fixed property field cache
		boolean skip = false;
		// A fixed property is any DAO field whose name is not on the exclude list. The comparison
		// ignores case, but the name is stored as the metadata spells it.
		fixedVertexProps = new ArrayList<String>();
		for (FieldMetadata meta : vertexDAO.getFieldMetadatas()) {
			skip = false;
			// Skip the dtos
			for (String ex : vertexExcludeList) {
				if (meta.getFieldName().equalsIgnoreCase(ex)) {
					skip = true;
					break;
				}
			}
			if (!skip) {
				fixedVertexProps.add(meta.getFieldName());
			}
		}
		fixedEdgeProps = new ArrayList<String>();
		for (FieldMetadata meta : edgeDAO.getFieldMetadatas()) {
			skip = false;
			// Skip the dtos
			for (String ex : edgeExcludeList) {
				if (meta.getFieldName().equalsIgnoreCase(ex)) {
					skip = true;
					break;
				}
			}
			if (!skip) {
				fixedEdgeProps.add(meta.getFieldName());
			}
		}
	}

	/**
	 * Create a new {@code PlatformGraphImpl}.
	 * <p>
	 * The {@code DsReference} for the graph can be supplied in the
	 * configuration with a key of "blueprints.uieplatform.db.dsref". If that
	 * key is not provided and both the database and user keys are present, one
	 * will be created from
	 * {@link DbUtils#getStandaloneDsReference(String, Properties)} using the
	 * following keys: "blueprints.uieplatform.db.host",
	 * "blueprints.uieplatform.db.database", "blueprints.uieplatform.db.user",
	 * "blueprints.uieplatform.db.password", "blueprints.uieplatform.db.sid",
	 * "blueprints.uieplatform.db.port", and the database type from
	 * "blueprints.uieplatform.db.type" or that system property (default "oracle").
	 * <p>
	 * By default, the graph will be in persistent mode. This can be changed to
	 * memory or hybrid with the "blueprints.uieplatform.mode" key which can
	 * take the value of "persistent", "memory", or "hybrid". Persistent mode
	 * means that changes are written to the database. Memory mode means that
	 * the database is not used; all graph information is stored in memory.
	 * Hybrid mode reads elements from the database but keeps changes in
	 * memory only. In both memory and hybrid mode caching and autocommit are
	 * always turned on.
	 * <p>
	 * Caching can be enabled with a "blueprints.uieplatform.db.caching"
	 * setting of "none" or "local". "none" means there is no caching of data,
	 * so every vertex and edge access will have to be pulled from the
	 * database. "local" will store vertices and edges in a cache held by the
	 * graph.
	 * <p>
	 * The graph can be put into autocommit mode by providing
	 * "blueprints.uieplatform.autocommit" with a value of "true". The default
	 * is to use transactional mode, in which changes are buffered until
	 * commit() is called, or discarded with rollback(). Vertex and edge
	 * changes are posted in the order in which they occurred, so edges can
	 * reference vertices added in the same transaction.
	 * <p>
	 * The "blueprints.uieplatform.db.caching.edge.loadproperties" and
	 * "blueprints.uieplatform.db.caching.vertex.loadproperties" keys can be
	 * used to force either vertices or edges to get their properties loaded
	 * upon retrieval from the database. Ignored in memory mode.
	 * <p>
	 * The keys "blueprints.uieplatform.db.caching.precache.vertices" and
	 * "blueprints.uieplatform.db.caching.precache.edges" will tell the graph
	 * to immediately cache either all vertices or all edges from the database
	 * into the graph cache. This is only done if caching is on and a
	 * DsReference for the graph exists.
	 * <p>
	 * The "blueprints.uieplatform.gmlmaplists" key turns on GML property map
	 * list processing.
	 *
	 * @param conf The configuration from which the graph properties will come from.
	 * @throws Exception
	 */
	public PlatformGraphImpl(Configuration conf) throws Exception {
		setup(conf);
	}

	public PlatformGraphImpl() {
	}

	protected void setup(Configuration conf) throws Exception {

		ourConf = conf;
		// Get the graph mode: persistent, memory or hybrid.
		switch (conf.getString("blueprints.uieplatform.mode", "persistent")) {
		case "persistent":
			graphMode = GraphMode.PERSISTENT;
			break;
		case "memory":
			graphMode = GraphMode.MEMORY;
			break;
		case "hybrid":
			graphMode = GraphMode.HYBRID;
			break;
		}

		// In memory mode dsRef stays null and the database is never used.
		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			// Get the datasource reference.
			dsRef = (DsReference) conf
					.getProperty("blueprints.uieplatform.db.dsref");
			// dsRef also stays null when neither a dsref nor both the database and user keys are
			// given.
			if (dsRef == null) {
				// If there is no dsref, attempt to create one if the required
				// properties are found.
				if ((conf.getString("blueprints.uieplatform.db.database") != null)
						&& (conf.getString("blueprints.uieplatform.db.user") != null)) {
					Properties props = new Properties();
					props.setProperty("host", conf.getString(
							"blueprints.uieplatform.db.host", "localhost"));
					props.setProperty("database",
							conf.getString("blueprints.uieplatform.db.database"));
					props.setProperty("user",
							conf.getString("blueprints.uieplatform.db.user"));
					if (conf.getString("blueprints.uieplatform.db.password") != null) {
						props.setProperty("password", conf
								.getString("blueprints.uieplatform.db.password"));
					}
					props.setProperty("sid", conf.getString(
							"blueprints.uieplatform.db.sid", "xe"));
					props.setProperty("port", conf.getString(
							"blueprints.uieplatform.db.port", "1521"));
					try {
						dsRef = DbUtils
								.getStandaloneDsReference(conf.getString("blueprints.uieplatform.db.type", System.getProperty("blueprints.uieplatform.db.type", "oracle")), props);
					} catch (Exception e) {
						// The failure is logged and rethrown, so construction fails.
						log.error("Can't get datasource reference", e);
						throw e;
					}
				}
			}
		}

		// Determine if caching should be used.
		switch (conf.getString("blueprints.uieplatform.db.caching", "none")) {
		// Any value other than "local" leaves caching off.
		case "local":
			useCaching = true;
			break;
		case "none":
		default:
			// no need to initialize maps if no caching
			break;
		}

		// Check to see if autocommit (no explicit commits needed) is on.
		autocommit = "true"
				.equalsIgnoreCase(conf.getString(
						"blueprints.uieplatform.autocommit", "false"));

		// See if GML is being used that has property maplists.
		useGMLLists = "true"
				.equalsIgnoreCase(conf.getString(
						"blueprints.uieplatform.gmlmaplists", "false"));

		// This runs after the autocommit and caching keys are read, so those keys have no effect
		// in memory or hybrid mode.
		if (graphMode == GraphMode.MEMORY) {
			// Memory graphs always cache and are always autocommit.
			useCaching = true;
			autocommit = true;
		} else {
			if (graphMode == GraphMode.HYBRID) {
				// Hybrid graphs always cache and are always autocommit.
				useCaching = true;
				autocommit = true;
			}

			if ("true".equalsIgnoreCase(conf.getString(
					"blueprints.uieplatform.db.caching.vertex.loadproperties",
					"false"))) {
				// Fetch vertex properties from the database automatically.
				FetchSpec spec = new FetchSpec(true, false, false);
				// This index must match the one loadPropertiesForVertex checks with getField(8).
				spec.add(8);
				vertexFetchSet = FetchSet.getFetchSet(vertexDAO, spec);
			}

			if ("true".equalsIgnoreCase(conf.getString(
					"blueprints.uieplatform.db.caching.edge.loadproperties",
					"false"))) {
				// Fetch edge properties from the database automatically.
				FetchSpec spec = new FetchSpec(true, false, false);
				// This index must match the one loadPropertiesForEdge checks with getField(5).
				spec.add(5);
				edgeFetchSet = FetchSet.getFetchSet(edgeDAO, spec);
			}

			// Precaching needs a datasource, so it is skipped when dsRef is null; memory mode
			// never reaches this point.
			if (useCaching && (dsRef != null)) {

				if ("true".equalsIgnoreCase(ourConf.getString(
						"blueprints.uieplatform.db.caching.precache.vertices",
						"false"))) {
					// Preload all vertices into the vertex cache.
					loadVertexCache();
				}

				if ("true".equalsIgnoreCase(ourConf.getString(
						"blueprints.uieplatform.db.caching.precache.edges",
						"false"))) {
					// Preload all edges into the edge cache.
					loadEdgeCache();
				}
			}
		}
	}
	
	protected GraphMode getGraphMode() {
		return graphMode;
	}

	/**
	 * Open a Platform graph.
	 * 
	 * @param conf
	 *            The configuration from which the graph properties will come
	 *            from.
	 * @return A new Blueprints Graph configured from {@code conf}. The data in
	 *         the graph may be partially cached. Use of data cached explicitly
	 *         by the user (through the {@code Vertex} and {@code Edge} objects
	 *         potentially) may lead to stale data.
	 * @throws Exception
	 */
	public static Graph open(Configuration conf) throws Exception {
		return new PlatformGraphImpl(conf);
	}

	public Features getFeatures() {
		final Features features = new Features();
		// addVertex and addEdge assign their own ids and ignore the supplied one.
		features.ignoresSuppliedIds = true;
		// Only persistent mode writes changes to the database; hybrid reads from it but keeps
		// changes in memory.
		features.isPersistent = (graphMode == GraphMode.PERSISTENT);
		features.isWrapper = false;
		features.supportsSelfLoops = true;
		features.supportsThreadedTransactions = false;
		features.supportsTransactions = true;
		features.supportsBooleanProperty = true;
		features.supportsIntegerProperty = true;
		features.supportsLongProperty = true;
		features.supportsDoubleProperty = true;
		features.supportsFloatProperty = true;
		features.supportsStringProperty = true;
		features.supportsSerializableObjectProperty = false;
		features.supportsMapProperty = false;
		features.supportsMixedListProperty = false;
		features.supportsPrimitiveArrayProperty = false;
		features.supportsUniformListProperty = true;
		features.supportsIndices = false;
		features.supportsKeyIndices = true;
		features.supportsVertexIndex = false;
		features.supportsVertexKeyIndex = true;
		features.supportsEdgeIndex = false;
		features.supportsEdgeKeyIndex = true;
		features.supportsDuplicateEdges = true;
		features.supportsEdgeRetrieval = true;
		features.supportsEdgeProperties = true;
		features.supportsEdgeIteration = true;
		features.supportsVertexIteration = true;
		features.supportsVertexProperties = true;
		return features;
	}

	/**
	 * Add a new vertex to the graph.<br>
	 * <br>
	 * If the graph is not in auto commit mode, the vertex creation is buffered until commit()
	 * is called.
	 */
	@Override
	public Vertex addVertex(Object id) {

		if (log.isDebugEnabled()) {
			log.debug("Adding vertex with pendingId " + pendingId
					+ ", autocommit " + autocommit);
		}

		final VertexDTO vertexDTO = new VertexDTO();
		// Pending ids count down from 0 and go back to 0 whenever pendingActions is emptied, so
		// they never rise above zero. post() treats an id above zero as already stored. The id
		// argument is ignored, as getFeatures reports.
		pendingId = -pendingActions.size();
		vertexDTO.setID(pendingId--);
		PlatformVertex vertex = new PlatformVertex(vertexDTO, this);
		pendingActions.add(vertex);
		if (autocommit) {
			post();
		} else {
			// Without autocommit the new vertex is cached under its pending key even when caching
			// is off, so getVertex can find it before commit. When caching is off, clearPending
			// and rollback empty the maps again.
			vertexMap.put(vertex.getKey(), vertex);
		}

		return vertex;
	}

	/**
	 * Return the vertex with the given id or key.
	 */
	public Vertex getVertex(Object id) {
		PlatformVertex vertex = null;
		// An id that is neither a Long nor a LongKey gives a null key.
		LongKey key = getObjectAsKey(id);
		// Without autocommit the map can hold uncommitted vertices even when caching is off, so it
		// is checked first in that case as well.
		if (useCaching || (!autocommit)) {
			vertex = vertexMap.get(key);
			if (vertex != null) {
				return vertex;
			}
		}
		// In memory mode a vertex missing from the map yields null.
		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			VertexDTO dto = null;
			try {
				dto = vertexDAO.get(dsRef, key, vertexFetchSet);
			} catch (Exception e) {
				log.error("Failed to fetch vertex from database", e);
				throw new RuntimeException("Database fetch failed", e);
			}

			if (dto != null) {
				vertex = new PlatformVertex(dto, this);
			}

		}
		if (useCaching && (vertex != null)) {
			vertexMap.put(vertex.getKey(), vertex);
		}
		return vertex;
	}

	/**
	 * Remove the vertex from the graph.<br>
	 * <br>
	 * If the graph is not in auto commit mode, the vertex deletion is buffered
	 * until commit() is called.
	 */
	@Override
	public void removeVertex(Vertex vertex) {
		PlatformVertex pVertex = (PlatformVertex) vertex;
		pVertex.setDeleted(true);
		pendingActions.add(pVertex);
		if (autocommit) {
			post();
		}
	}

	/**
	 * Get all vertices available in the store managed by the graph.
	 */
	@Override
	public Iterable<Vertex> getVertices() {
		if ((!precachedVertices) && (graphMode != GraphMode.MEMORY)) {

			List<Vertex> vertices = (List<Vertex>) (List) fetchVertices();
			if (useCaching) {
				// The cache is replaced by what the database returned, plus uncommitted vertices.
				vertexMap.clear();
				for (Vertex vertex : vertices) {
					vertexMap.put(((PlatformVertex) vertex).getKey(),
							(PlatformVertex) vertex);
				}
				for (final PlatformElement element : pendingActions) {
					if ((element instanceof PlatformVertex)
							&& (element.getKey().getKeyValue() <= 0)
							&& !element.isDeleted()
							&& !vertexMap.containsKey(element.getKey())) {
						vertexMap.put(element.getKey(), (PlatformVertex) element);
						vertices.add((PlatformVertex) element);
					}
				}
			}
			return vertices;
		}
		// When vertices were precached, or in memory mode, a copy of the cached values is
		// returned instead of a database query.
		return new ArrayList<Vertex>(vertexMap.values());
	}

	/**
	 * Get all vertices whose property {@code key} equals {@code value}. In
	 * memory mode the cached vertices are filtered; otherwise the vertices are
	 * queried from the database, either by a fixed vertex field or by a query
	 * on the vertex property table chosen by the type of the value. If
	 * {@code key} is null or empty, all vertices are returned.
	 * 
	 * @param key The property key
	 * 
	 * @param value The property key value
	 */
	@Override
	public Iterable<Vertex> getVertices(String key, Object value) {

		if ((key == null) || (key.isEmpty())) {
			return getVertices();
		}
		List<Vertex> results = new ArrayList<Vertex>();
		if (graphMode == GraphMode.MEMORY) {
			for (PlatformVertex vertex : vertexMap.values()) {
				Object val = vertex.getProperty(key);
				// A null value matches vertices that lack the property.
				if (value == null) {
					if (val == null) {
						results.add(vertex);
					}
				} else if (value.equals(val)) {
					results.add(vertex);
				}
			}

		} else {

			List<VertexDTO> vertices = null;
			VertexDTO query = new VertexDTO();
			// When getPropertyField returns a field for the key, the value is set on an otherwise
			// empty DTO and the DAO matches on it. Otherwise the vertex property table is
			// searched.
			Field fld = PlatformElement.getPropertyField(query, key);
			if (fld != null) {
				try {
					fld.set(value);
					vertices = PlatformGraphImpl.vertexDAO.get(dsRef, query,
							vertexFetchSet);
				} catch (Exception e) {
					log.error("Failed to fetch vertex from database", e);
					throw new RuntimeException("Database fetch failed", e);
				}
			} else {
				// Build the property query if not already built
				if ((this.vertexByPropertyQuery == null)
						|| (this.vertexByPropertyType != PlatformElement
								.getTypeFromObject(value))) {
					// The query is kept and rebuilt whenever the type of the value differs from
					// the one it was built for, since that type picks its value column.
					ComplexQueryBuilder qb = new ComplexQueryBuilder(
							PlatformGraphImpl.vertexDAO, false);
					try {
						String valField = null;
						switch (PlatformElement.getTypeFromObject(value)) {
						case BoolType:
							valField = "props.bValue = ?";
							break;
						case IntType:
							valField = "props.iValue = ?";
							break;
						case LongType:
							valField = "props.lValue = ?";
							break;
						case FloatType:
							valField = "props.fValue = ?";
							break;
						case DoubleType:
							valField = "props.dValue = ?";
							break;
						case StringType:
							valField = "props.sValue = ?";
							break;
						default:
							break;
						}

						// The alias must stay "props", since the query text names props.owner,
						// props.name and the value column.
						qb.addDao(PlatformGraphImpl.vertexPropertyDAO, "props");
						this.vertexByPropertyQuery = qb
								.parseQuery("ID = props.owner and props.name = ? and "
										+ valField);
						this.vertexByPropertyType = PlatformElement
								.getTypeFromObject(value);
					} catch (Exception e) {
						log.error("Failed to build vertex property query", e);
						throw new RuntimeException(
								"Failed to build property query", e);
					}
				}

				try {
					// Parameters bind in order: the property name first, then the value.
					vertices = ComplexQueryBuilder
							.executeQuery(dsRef, PlatformGraphImpl.vertexDAO,
									this.vertexByPropertyQuery, new Object[] {
											key, value }, vertexFetchSet);
				} catch (Exception e) {
					log.error("Failed to execute vertex query", e);
					throw new RuntimeException(
							"Failed to execute property query", e);
				}
			}

			// A found vertex replaces any cached instance that has the same key.
			for (VertexDTO vertex : vertices) {
				PlatformVertex pv = new PlatformVertex(vertex, this);
				results.add(pv);
				if (useCaching) {
					vertexMap.put(pv.getKey(), pv);
				}
			}
		}

		return results;
	}

	/**
	 * Add a new edge between the two vertices with the given label.<br>
	 * <br>
	 * If the graph is not in auto commit mode, the edge creation is buffered
	 * until commit() is called.
	 */
	public Edge addEdge(Object id, Vertex inVertex, Vertex outVertex,
			String label) {
		final EdgeDTO edgeDTO = new EdgeDTO();
		pendingId = -pendingActions.size();
		edgeDTO.setID(pendingId--);
		edgeDTO.setLabel(label);
		edgeDTO.setInSide(getObjectAsKey(inVertex.getId()));
		edgeDTO.setOutSide(getObjectAsKey(outVertex.getId()));
		PlatformEdge edge = new PlatformEdge(edgeDTO, this);
		pendingActions.add(edge);
		if (autocommit) {
			post();
		} else {
			// The same holds for edges: the uncommitted edge is reachable through edgeMap and the
			// per-vertex lists until it is posted or rolled back.
			edgeMap.put(edge.getKey(), edge);
			cacheVertexEdge(edge);
		}
		return edge;
	}

	/**
	 * Return the edge with the given id or key.
	 */
	public Edge getEdge(Object id) {
		PlatformEdge edge = null;
		LongKey key = getObjectAsKey(id);
		if (useCaching || (!autocommit)) {
			edge = edgeMap.get(key);
			if (edge != null) {
				return edge;
			}
		}
		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			EdgeDTO dto = null;
			try {
				dto = edgeDAO.get(dsRef, key, edgeFetchSet);
			} catch (Exception e) {
				log.error("Failed to fetch edge from database", e);
				throw new RuntimeException("Database edge fetch failed", e);
			}
			if (dto == null) {
				return null;
			}
			edge = new PlatformEdge(dto, this);
			if (useCaching) {
				edgeMap.put(edge.getKey(), edge);
				cacheVertexEdge(edge);
			}
		}

		return edge;

	}

	/**
	 * Returns a List of the edges whose in side is the given vertex. If
	 * caching is on, the list is taken from or stored into the
	 * vertexOutEdgeMap. In memory mode an uncached vertex yields an empty
	 * list.
	 * 
	 * @param vertexId
	 * @return a List of PlatformEdges for the given vertex.
	 */
	public List<PlatformEdge> getOutEdgesForVertex(Object vertexId) {

		LongKey vertexKey = getObjectAsKey(vertexId);
		List<PlatformEdge> edges = null;
		if (useCaching) {
			edges = vertexOutEdgeMap.get(vertexKey);
			if (edges != null) {
				// The cached list itself is returned, so edges later added by cacheVertexEdge also
				// show up in lists already handed out.
				return edges;
			}
		}

		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			edges = fetchOutEdgesForVertex(vertexKey);
			if (useCaching) {
				vertexOutEdgeMap.put(vertexKey, edges);
			}
		} else {
			edges = new ArrayList<PlatformEdge>();

		}
		return edges;
	}

	/**
	 * Returns a List of the edges whose out side is the given vertex. If
	 * caching is on, the list is taken from the vertexInEdgeMap, and a
	 * non-empty list fetched from the database is stored there. In memory
	 * mode an uncached vertex yields an empty list.
	 * 
	 * @param vertexId
	 * @return a List of PlatformEdges for the given vertex.
	 */
	public List<PlatformEdge> getInEdgesForVertex(Object vertexId) {

		LongKey vertexKey = getObjectAsKey(vertexId);
		List<PlatformEdge> edges = null;
		if (useCaching) {
			edges = vertexInEdgeMap.get(vertexKey);
			if (edges != null) {
				return edges;
			}
		}

		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			edges = fetchInEdgesForVertex(vertexKey);
			// Only non-empty lists are cached, so a vertex with no in edges is queried on every
			// call. getOutEdgesForVertex caches empty lists too.
			if ((useCaching) && (edges.size() > 0)) {
				vertexInEdgeMap.put(vertexKey, edges);
			}
		} else {
			edges = new ArrayList<PlatformEdge>();

		}
		return edges;
	}

	/**
	 * Remove the edge from the graph.<br>
	 * <br>
	 * If the graph is not in auto commit mode, the edge deletion is buffered
	 * until commit() is called.
	 */
	public void removeEdge(Edge edge) {
		PlatformEdge pEdge = (PlatformEdge) edge;
		pEdge.setDeleted(true);
		pendingActions.add(pEdge);
		if (autocommit) {
			post();
		}
	}

	/**
	 * Get all edges available in the store managed by the graph.
	 */
	public Iterable<Edge> getEdges() {
		if ((!precachedEdges) && (graphMode != GraphMode.MEMORY)) {
			Iterable<Edge> edges = (Iterable<Edge>) (Iterable) fetchEdges();
			if (useCaching) {
				// All three edge caches are rebuilt together so that edgeMap and the per-vertex
				// lists describe the same set of edges.
				edgeMap.clear();
				vertexOutEdgeMap.clear();
				vertexInEdgeMap.clear();
				for (Edge edge : edges) {
					edgeMap.put(((PlatformEdge) edge).getKey(),
							(PlatformEdge) edge);
					cacheVertexEdge((PlatformEdge) edge);
				}
				// Clearing the maps dropped uncommitted edges and brought back edges pending
				// deletion. Replaying pendingActions puts the cache back in line with the open
				// transaction.
				updateEdgeCacheFromPending();
			}
			return edges;
		}
		return (Iterable<Edge>) (Iterable) edgeMap.values();
	}

	/**
	 * Not supported; always returns null.
	 */
	public Iterable<Edge> getEdges(String key, Object value) {
		return null;
	}

	public GraphQuery query() {
		return new PlatformGraphQuery(this);
	}

	/**
	 * This method may be used to release the datasource used by this object
	 * when it is no longer being used.
	 */
	@Override
	public void shutdown() {
		// Pending changes are posted before the datasource is closed. After this dsRef is null, so
		// later database access has no datasource.
		commit();
		if (dsRef != null) {
			dsRef.close();
		}
		dsRef = null;
	}

	/**
	 * This method will cause all pending changes to be posted, in the order in
	 * which they occurred.
	 */
	@Override
	public void commit() {
		post();
	}

	/**
	 * This method will cause the next commit operation to ignore all previous
	 * operations since the last commit.
	 */
	public void rollback() {
		// Reset states to what will need to be committed next.
		if (useCaching || (!autocommit)) {
			// Only with caching on or autocommit off can the maps hold elements touched in this
			// transaction. In memory and hybrid mode every change is posted at once, so the list
			// is normally empty by now.
			for (final PlatformElement element : pendingActions) {
				LongKey key = element.getKey();
				switch (element.getNodeType()) {
				case VERTEX:
					((PlatformVertex) element).markForUpdate(false);
					((PlatformVertex) element).setDeleted(false);
					// Reload persisted elements from the database; drop
					// elements that were never persisted.
					if ((key.getKeyValue() > 0)
							&& (graphMode == GraphMode.PERSISTENT)) {
						// Without caching nothing is reloaded here; the maps are emptied after the
						// loop instead.
						if (useCaching) {
							try {
								((PlatformVertex) element)
										.setDTO(vertexDAO.get(dsRef, key));
							} catch (Exception e) {
								log.error(
										"Failed to reload vertex from database",
										e);
								throw new RuntimeException(
										"Database vertex reload failed", e);
							}
						}
					} else {
						// Pending vertices, and any vertex outside persistent mode, are only
						// dropped from the cache.
						vertexMap.remove(key);

					}
					break;
				case EDGE:
					((PlatformEdge) element).markForUpdate(false);
					((PlatformEdge) element).setDeleted(false);
					// Reload persisted elements from the database; drop
					// elements that were never persisted.
					if ((key.getKeyValue() > 0)
							&& (graphMode == GraphMode.PERSISTENT)) {
						if (useCaching) {
							try {
								((PlatformEdge) element).setDTO(edgeDAO.get(
										dsRef, key));
							} catch (Exception e) {
								log.error(
										"Failed to reload edge from database", e);
								throw new RuntimeException(
										"Database edge reload failed", e);
							}
						}
					} else {
						edgeMap.remove(key);
						uncacheVertexEdge((PlatformEdge) element);
					}
					break;
				default:
					break;
				}

			}
		}
		pendingActions.clear();
		if (!useCaching) {
			vertexMap.clear();
			edgeMap.clear();
			vertexOutEdgeMap.clear();
			vertexInEdgeMap.clear();
		}
		// The reset makes the next new element get id 0 at index 0 of the emptied list.
		pendingId = 0;
	}

	public void stopTransaction(TransactionalGraph.Conclusion conclusion) {
		// Any other conclusion, null included, rolls back.
		if (conclusion == TransactionalGraph.Conclusion.SUCCESS) {
			commit();
		} else {
			rollback();
		}
	}

	/**
	 * Return the datasource reference being used by the graph.
	 * 
	 * @return DsReference used by the graph.
	 */
	@Override
	public DsReference getDsReference() {
		return dsRef;
	}

	private void preloadVertices() {

		if ((useCaching)
				&& ((graphMode == GraphMode.PERSISTENT) || (graphMode == GraphMode.HYBRID))) {
			List<PlatformVertex> vertices = fetchVertices();
			// Size the map so that loading all vertices does not trigger a
			// rehash.
			int size = (int) (vertices.size() * 1.4f);
			vertexMap = new HashMap<LongKey, PlatformVertex>(size);
			for (PlatformVertex vertex : vertices) {
				vertexMap.put(vertex.getKey(), vertex);
			}
			// From here on, getVertices serves the cache instead of querying the database.
			precachedVertices = true;
		}
	}

	/**
	 * Ensure the properties for the vertex are loaded into the cache. Should
	 * only be used if the vertex still resides in the cache. In memory mode
	 * nothing is loaded.
	 * 
	 * @param vertex
	 *            The vertex whose properties are loaded.
	 */
	public void loadPropertiesForVertex(PlatformVertex vertex) {
		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			VertexDTO dto = vertex.getDTO();
			// The query is skipped when field 8 is already loaded, which is the same index setup
			// requests for the loadproperties fetch set.
			if (!dto.getField(8).isLoaded()) {
				VertexPropertyDTO query = new VertexPropertyDTO();
				query.setOwner((LongKey) dto.getKey());
				try {
					List<VertexPropertyDTO> props = vertexPropertyDAO.get(
							dsRef, query);
					dto.getProperties().load(props);
				} catch (Exception e) {
					log.error("Failed to fetch vertex properties from database",
							e);
					throw new RuntimeException(
							"Database vertex property fetch failed", e);
				}
			}
		}
	}

	/**
	 * Add a vertex to the list of pending items to commit because a vertex has
	 * been updated. The update mark is cleared when the vertex gets posted.
	 * 
	 * @param vertex
	 *            The vertex that is being modified.
	 */
	public void markVertexForUpdate(PlatformVertex vertex) {
		// Don't mark it twice and don't mark a vertex with an incomplete key
		if (vertex.getKey().isKeyComplete() && !vertex.isMarkedForUpdate()) {
			pendingActions.add(vertex);
			vertex.markForUpdate(true);
		}
		// With autocommit a post runs even when nothing was added above.
		if (autocommit) {
			post();
		}
	}

	/**
	 * Load all edges from the database into the edge and vertex edge caches.
	 */
	private void preloadEdges() {
		if ((useCaching)
				&& ((graphMode == GraphMode.PERSISTENT) || (graphMode == GraphMode.HYBRID))) {
			List<PlatformEdge> edges = fetchEdges();
			// Size the map so that loading all edges does not trigger a
			// rehash.
			int size = (int) (edges.size() * 1.4f);
			edgeMap = new HashMap<LongKey, PlatformEdge>(size);
			for (PlatformEdge edge : fetchEdges()) {
				edgeMap.put(edge.getKey(), edge);
				// Every edge is being loaded, so the per-vertex lists are built directly, without
				// the per-vertex database lookup that cacheVertexEdge does on a miss.
				LongKey inVertex = edge.getDTO().getInSide();
				List<PlatformEdge> ve = vertexOutEdgeMap.get(inVertex);
				if (ve == null) {
					ve = new ArrayList<PlatformEdge>();
					vertexOutEdgeMap.put(inVertex, ve);
				}
				ve.add(edge);
				LongKey outVertex = edge.getDTO().getOutSide();
				ve = vertexInEdgeMap.get(outVertex);
				if (ve == null) {
					ve = new ArrayList<PlatformEdge>();
					vertexInEdgeMap.put(outVertex, ve);
				}
				ve.add(edge);
			}
			// From here on, getEdges serves the cache instead of querying the database.
			precachedEdges = true;
		}
	}

	/**
	 * Ensure the properties for the edge are loaded into the cache. Should only
	 * be used if the edge still resides in the cache.
	 * 
	 * @param edge
	 *            The edge whose properties are loaded.
	 */
	public void loadPropertiesForEdge(PlatformEdge edge) {
		if ((graphMode == GraphMode.PERSISTENT)
				|| (graphMode == GraphMode.HYBRID)) {
			EdgeDTO dto = edge.getDTO();
			// The query is skipped when field 5 is already loaded, which is the same index setup
			// requests for the edge fetch set.
			if (!dto.getField(5).isLoaded()) {
				EdgePropertyDTO query = new EdgePropertyDTO();
				query.setOwner((LongKey) dto.getKey());
				try {
					List<EdgePropertyDTO> props = edgePropertyDAO.get(dsRef,
							query);
					dto.getProperties().load(props);
				} catch (Exception e) {
					log.error("Failed to fetch edge properties from database", e);
					throw new RuntimeException(
							"Database edge property fetch failed", e);
				}
			}
		}
	}

	/**
	 * Add an edge to the list of pending items to commit because an edge has
	 * been updated. The update mark is cleared when the edge gets posted.
	 * 
	 * @param edge
	 *            The edge that is being modified.
	 */
	public void markEdgeForUpdate(PlatformEdge edge) {
		// Don't mark it twice and don't mark an edge with an incomplete key
		if (edge.getKey().isKeyComplete() && (!edge.isMarkedForUpdate())) {
			pendingActions.add(edge);
			edge.markForUpdate(true);
		}
		// With autocommit a post runs even when nothing was added above.
		if (autocommit) {
			post();
		}
	}

	@Override
	public PlatformGraph getRawGraph() {
		return this;
	}

	public <T extends Element> void dropKeyIndex(String paramString,
			Class<T> paramClass) {

	}

	public <T extends Element> void createKeyIndex(String paramString,
			Class<T> paramClass, Parameter... paramArrayOfParameter) {
	}

	public <T extends Element> Set<String> getIndexedKeys(Class<T> paramClass) {
		Set<String> keys = new HashSet<String>();
		if (Vertex.class.isAssignableFrom(paramClass)) {
			// In memory mode the keys come from the cached vertices; otherwise they are the
			// distinct names in the vertex property table.
			if (graphMode == GraphMode.MEMORY) {
				for (PlatformVertex v : vertexMap.values()) {
					for (VertexPropertyDTO prop : v.getDTO().getProperties()) {
						keys.add(prop.getName());
					}
				}
			} else {
				try {
					List<String> strs = JDBCUtils.doArrayQuery(dsRef
							.getConnection(), propertyKeysForVertex, null,
							String.class);
					for (String name : strs) {
						keys.add(name);
					}
				} catch (SQLException e) {
					log.error("Can't get vertex property keys from database", e);
					throw new RuntimeException(
							"Database property key fetch failed", e);
				}
			}
		} else if (Edge.class.isAssignableFrom(paramClass)) {
			if (graphMode == GraphMode.MEMORY) {
				for (PlatformEdge edge : edgeMap.values()) {
					for (EdgePropertyDTO prop : edge.getDTO().getProperties()) {
						keys.add(prop.getName());
					}
				}
			} else {
				try {
					List<String> strs = JDBCUtils.doArrayQuery(dsRef
							.getConnection(), propertyKeysForEdge, null,
							String.class);
					for (String name : strs) {
						keys.add(name);
					}
				} catch (SQLException e) {
					log.error("Can't get edge property keys from database", e);
					throw new RuntimeException(
							"Database property key fetch failed", e);
				}
			}
		} else {
			// A class that is neither a Vertex nor an Edge gets an empty set after the error is
			// logged.
			log.error("Invalid class passed to getIndexedKeys");
		}
		return keys;
	}

	public boolean doGmlProcessing() {
		return useGMLLists;
	}

	// /////////////////////////
	// / Internal Methods /// ///////////////////////////////////////////

	/**
	 * Get field names for vertices and edges.
	 * 
	 * @return the fixed vertex property names for a VertexDAO, otherwise the
	 *         fixed edge property names.
	 */
	public static List<String> getPropertyFieldNames(DAO dao) {
		// Any DAO that is not a VertexDAO gets the edge list.
		return dao instanceof VertexDAO ? PlatformGraphImpl.fixedVertexProps
				: PlatformGraphImpl.fixedEdgeProps;
	}

	/**
	 * Post the changes in the buffers to the underlying storage in the same
	 * order in which they happened in the application. For example, if a new
	 * vertex B is created, then a vertex A, and then an edge B->A, then B will
	 * be added first, then A, and finally the edge.
	 * 
	 * All operations performed are added to the pendingActions List which is
	 * then used to do the actual inserts or deletes to the database, or
	 * deletions to the cache if there is no persistence.
	 */
	private void post() {
		if (log.isDebugEnabled()) {
			log.debug("Post() invoked");
		}
		// Iterate pending actions in order
		try {
			for (final PlatformElement element : pendingActions) {
				switch (element.getNodeType()) {
				case VERTEX:
					PlatformVertex vertex = (PlatformVertex) element;
					VertexDTO vertexDTO = vertex.getDTO();
					Long id = vertexDTO.getID();
					LongKey oldKey = vertex.getKey();

					if (log.isDebugEnabled()) {
						log.debug("Posting vertex with id " + id + ", oldKey "
								+ oldKey);
					}

					// A positive id means the vertex is already stored, so this is an update or a
					// delete; any other id is a new vertex.
					if ((id != null) && (id > 0)) {
						if (log.isDebugEnabled()) {
							log.debug("Updating vertex with id " + id
									+ ", oldKey " + oldKey);
						}

						// Hybrid mode never writes to the database; a delete there only drops the
						// vertex from the cache.
						if (graphMode == GraphMode.PERSISTENT) {
							if (element.isDeleted()) {
								vertexDAO.delete(dsRef, vertexDTO.getKey());
								if (useCaching) {
									vertexMap.remove(vertex.getKey());
								}
							} else {
								markDeletedVertexProperties(vertex, vertexDTO);
								vertexDAO.update(dsRef, vertexDTO.getKey(),
										vertexDTO);
							}
						} else {
							if (useCaching) {
								if (element.isDeleted()) {
									vertexMap.remove(vertex.getKey());
								}
							}
						}
						// Clearing the mark lets markVertexForUpdate queue this vertex again after
						// the post.
						vertex.markForUpdate(false);
					} else {
						if (log.isDebugEnabled()) {
							log.debug("Inserting vertex with id " + id
									+ ", oldKey " + oldKey);
						}

						if (graphMode == GraphMode.PERSISTENT) {
							vertexDAO.insert(dsRef, vertexDTO);
						} else {
							// Once posted, a memory or hybrid vertex passes the id > 0 test, so
							// later changes to it take the update or delete path.
							vertexDTO.setID(memoryId++);
						}

						if (useCaching) {
							// The cache entry moves from the pending key to the key read after the
							// insert or id assignment.
							vertexMap.remove(oldKey);
							vertexMap.put(vertex.getKey(), vertex);
						}
					}

					break;
				case EDGE:
					PlatformEdge edge = (PlatformEdge) element;
					EdgeDTO edgeDTO = edge.getDTO();

					// If the edge points to a vertex that was added in the
					// same transaction, it still holds that vertex's pending
					// id. Replace it with the key the vertex received when it
					// was posted.
					Long ptr = edgeDTO.getInSide().getKeyValue();
					// A pending id doubles as an index into pendingActions. After addVertex,
					// addVertex and addEdge, the vertices hold ids 0 and -1 at indexes 0 and 1. An
					// edge whose in side is -1 therefore resolves to pendingActions.get(1). That
					// vertex sits earlier in the list, so it was already posted in this loop, and
					// getKey() returns its posted key.
					int offset = (int) -ptr;
					if (ptr <= 0) {
						// When -ptr exceeds the list size, the break leaves the switch. The edge
						// is then neither written nor recached in this post, and clearPending
						// still drops it from the pending list.
						if (-ptr > pendingActions.size()) {
							break;
						}
						vertex = (PlatformVertex) pendingActions.get(offset);
						edgeDTO.setInSide(vertex.getKey());
					}
					// The out side is resolved the same way as the in side, so both ends hold
					// posted keys before the insert below.
					ptr = edgeDTO.getOutSide().getKeyValue();
					if (ptr <= 0) {
						if (-ptr > pendingActions.size()) {
							break;
						}
						offset = (int) -ptr;
						vertex = (PlatformVertex) pendingActions.get(offset);
						edgeDTO.setOutSide(vertex.getKey());
					}

					id = edgeDTO.getID();
					oldKey = edge.getKey();

					if (log.isDebugEnabled()) {
						log.debug("Posting edge with id " + id + ", oldKey "
								+ oldKey);
					}

					if ((id != null) && (id > 0)) {
						// Only persistent mode writes edges. In hybrid and memory mode a delete
						// only takes the edge out of the caches.
						if (graphMode == GraphMode.PERSISTENT) {
							if (log.isDebugEnabled()) {
								log.debug("Updating edge with id " + id
										+ ", oldKey " + oldKey);
							}

							if (element.isDeleted()) {
								edgeDAO.delete(dsRef, edgeDTO.getKey());
								if (useCaching) {
									edgeMap.remove(edge.getKey());
									uncacheVertexEdge(edge);
								}
							} else {
								markDeletedEdgeProperties(edge, edgeDTO);
								edgeDAO.update(dsRef, edgeDTO.getKey(), edgeDTO);
							}
						} else {
							if (useCaching) {
								if (element.isDeleted()) {
									edgeMap.remove(edge.getKey());
									uncacheVertexEdge(edge);
								}
							}
						}
						// As for a vertex, clearing the mark lets markEdgeForUpdate queue this edge again.
						edge.markForUpdate(false);
					} else {
						// The edge map entry under the pending key is dropped before the insert,
						// and a new one is added under the posted key afterwards.
						if (useCaching) {
							edgeMap.remove(oldKey);
							uncacheVertexEdge(edge);
							cacheVertexEdge(edge);
						}

						if (graphMode == GraphMode.PERSISTENT) {
							if (log.isDebugEnabled()) {
								log.debug("Inserting edge with id " + id
										+ ", oldKey " + oldKey);
							}
							edgeDAO.insert(dsRef, edgeDTO);
						} else {
							edgeDTO.setID(memoryId++);
						}
						if (useCaching) {
							edgeMap.put(edge.getKey(), edge);
						}
					}
					break;
				default:
					break;
				}

			}
		} catch (Exception e) {
			// The pending list is discarded before the rethrow. Elements handled before the
			// failure are not undone here.
			clearPending();
			log.error("Failed to post updates to the database", e);
			throw new RuntimeException("Database post failed", e);
		}
		clearPending();
	}

	/**
	 * Empty pendingActions after a post, and empty the caches if caching is
	 * off.
	 */
	private void clearPending() {
		pendingActions.clear();
		// Resetting here keeps the pending ids in step with the indexes of the now empty list.
		pendingId = 0;
		// Without caching the maps hold only uncommitted elements, so they are emptied once those
		// elements are posted.
		if (!useCaching) {
			vertexMap.clear();
			edgeMap.clear();
			vertexInEdgeMap.clear();
			vertexOutEdgeMap.clear();
		}
	}

	/**
	 * Keep the Edge Cache up to date after fetching information from the
	 * database.
	 */
	private void updateEdgeCacheFromPending() {
		if (!useCaching) {
			return;
		}

		for (final PlatformElement element : pendingActions) {
			// Persisted edges that are pending deletion are dropped from the
			// cache; new edges are added to it.
			switch (element.getNodeType()) {
			case EDGE:
				PlatformEdge edge = (PlatformEdge) element;
				EdgeDTO edgeDTO = edge.getDTO();
				Long id = edgeDTO.getID();
				LongKey oldKey = edge.getKey();

				// A stored edge that is pending deletion stays hidden. A pending new edge is put
				// back under its pending key.
				if ((id != null) && (id > 0)) {
					if (element.isDeleted()) {
						edgeMap.remove(edge.getKey());
						uncacheVertexEdge(edge);
					}
				} else {
					edgeMap.put(edge.getKey(), edge);
					cacheVertexEdge(edge);
				}
				break;
			default:
				break;
			}

		}
	}

	private List<PlatformVertex> fetchVertices() {
		try {
			List<VertexDTO> dtos = vertexDAO.get(dsRef, new VertexDTO(),
					vertexFetchSet);
			List<PlatformVertex> vertices = new ArrayList<PlatformVertex>(
					dtos.size());
			for (VertexDTO dto : dtos) {
				vertices.add(new PlatformVertex(dto, this));

			}
			return vertices;
		} catch (Exception e) {
			log.error("Failed to fetch vertices from database", e);
			throw new RuntimeException("Database fetch all vertices failed", e);
		}
	}

	private List<PlatformVertex> fetchVertices(String type) {
		try {
			VertexDTO query = new VertexDTO();
			query.setType(type);
			List<VertexDTO> dtos = vertexDAO.get(dsRef, query, vertexFetchSet);
			List<PlatformVertex> vertices = new ArrayList<PlatformVertex>(
					dtos.size());
			for (VertexDTO dto : dtos) {
				vertices.add(new PlatformVertex(dto, this));

			}
			return vertices;
		} catch (Exception e) {
			log.error("Failed to fetch vertices by string from database", e);
			throw new RuntimeException(
					"Database fetch vertices by type failed", e);
		}
	}

	/**
	 * This is only called from setup, when caching is on and a datasource exists.
	 */
	private void loadVertexCache() {
		vertexMap.clear();
		preloadVertices();
	}

	private List<PlatformEdge> fetchEdges() {
		try {
			List<EdgeDTO> dtos = edgeDAO.get(dsRef, new EdgeDTO(), edgeFetchSet);
			List<PlatformEdge> edges = new ArrayList<PlatformEdge>(dtos.size());
			for (EdgeDTO dto : dtos) {
				PlatformEdge edge = new PlatformEdge(dto, this);
				edges.add(edge);
			}
			return edges;
		} catch (Exception e) {
			log.error("Failed to fetch edges from database", e);
			throw new RuntimeException("Database fetch all edges failed", e);
		}
	}

	/*
	 * Fetches the edges whose in side is the given vertex.
	 */

	private List<PlatformEdge> fetchOutEdgesForVertex(LongKey vertexKey) {
		try {

			EdgeDTO query = new EdgeDTO();
			query.setInSide(vertexKey);
			List<EdgeDTO> dtos = edgeDAO.get(dsRef, query, edgeFetchSet);
			List<PlatformEdge> edges = new ArrayList<PlatformEdge>(dtos.size());
			for (EdgeDTO dto : dtos) {
				PlatformEdge edge = new PlatformEdge(dto, this);
				edges.add(edge);
			}

			return edges;
		} catch (Exception e) {
			log.error("Failed to fetch out edges for vertex from database", e);
			throw new RuntimeException("Database fetch out edges failed", e);
		}
	}

	/*
	 * Fetches the edges whose out side is the given vertex.
	 */

	private List<PlatformEdge> fetchInEdgesForVertex(LongKey vertexKey) {
		try {

			EdgeDTO query = new EdgeDTO();
			query.setOutSide(vertexKey);
			List<EdgeDTO> dtos = edgeDAO.get(dsRef, query, edgeFetchSet);
			List<PlatformEdge> edges = new ArrayList<PlatformEdge>(dtos.size());
			for (EdgeDTO dto : dtos) {
				PlatformEdge edge = new PlatformEdge(dto, this);
				edges.add(edge);
			}

			return edges;
		} catch (Exception e) {
			log.error("Failed to fetch out edges for vertex from database", e);
			throw new RuntimeException("Database fetch out edges failed", e);
		}
	}

	@SuppressWarnings("unused")
	private List<PlatformEdge> fetchEdges(String label) {
		try {
			EdgeDTO query = new EdgeDTO();
			query.setLabel(label);
			List<EdgeDTO> dtos = edgeDAO.get(dsRef, query, edgeFetchSet);
			List<PlatformEdge> edges = new ArrayList<PlatformEdge>(dtos.size());
			for (EdgeDTO dto : dtos) {
				edges.add(new PlatformEdge(dto, this));
			}
			return edges;
		} catch (Exception e) {
			log.error("Failed to fetch edges from database", e);
			throw new RuntimeException("Database fetch edges by label failed", e);
		}
	}

	/**
	 * All three edge maps are emptied so that preloadEdges fills them from one consistent load.
	 */
	private void loadEdgeCache() {
		edgeMap.clear();
		vertexInEdgeMap.clear();
		vertexOutEdgeMap.clear();
		preloadEdges();
	}

	/**
	 * A single insert/delete will add/remove an edge. However, the map caching
	 * an edge to a connecting vertex needs to mirror the database table in
	 * that every edge is duplicated (in and out edges of both vertex entries).
	 * Therefore, when a cached item may have been modified, it must be
	 * bracketed by a {@code cacheVertexEdge}/{@code uncacheVertexEdge} call to
	 * maintain consistency. This method adds an edge to the cached vertex edge
	 * maps if caching is on.
	 * 
	 * @param edge
	 *            Edge that is going to update the cache.
	 */
	private void cacheVertexEdge(PlatformEdge edge) {
		if (useCaching) {
			LongKey inVertex = edge.getDTO().getInSide();
			List<PlatformEdge> ve = vertexOutEdgeMap.get(inVertex);
			if (ve == null) {
				// On a miss outside memory mode, the list starts from the vertex's edges in the
				// database before this edge is appended.
				if (graphMode == GraphMode.MEMORY) {
					ve = new ArrayList<PlatformEdge>();
				} else {
					// Fetch the list of existing out edges from the vertex.
					ve = fetchOutEdgesForVertex(inVertex);
				}
				vertexOutEdgeMap.put(inVertex, ve);
			}
			ve.add(edge);
			LongKey outVertex = edge.getDTO().getOutSide();
			ve = vertexInEdgeMap.get(outVertex);
			if (ve == null) {
				// The in-edge side follows the same rule: it uses an empty list in memory mode and
				// otherwise the database edges for the out side.
				if (graphMode == GraphMode.MEMORY) {
					ve = new ArrayList<PlatformEdge>();
				} else {
					// Fetch the list of existing in edges from the vertex.
					ve = fetchInEdgesForVertex(outVertex);
				}
				vertexInEdgeMap.put(outVertex, ve);
			}
			ve.add(edge);
		}
	}

	/**
	 * A single insert/delete will add/remove an edge. However, the map caching
	 * an edge to a connecting vertex needs to mirror the database table in
	 * that every edge is duplicated (in and out edges of both vertex entries).
	 * When a cached item may have been deleted, this method removes the edge
	 * from the vertex caches.
	 * 
	 * @param edge
	 *            Edge that is going to update the cache.
	 */
	private void uncacheVertexEdge(PlatformEdge edge) {

		LongKey inVertex = edge.getDTO().getInSide();
		// Both lists are found by the edge's current in and out side. The edge is removed only
		// from the lists held under those keys.
		List<PlatformEdge> edges = vertexOutEdgeMap.get(inVertex);
		if ((edges != null) && edges.contains(edge)) {
			edges.remove(edge);
		}
		LongKey outVertex = edge.getDTO().getOutSide();
		edges = vertexInEdgeMap.get(outVertex);
		if ((edges != null) && edges.contains(edge)) {
			edges.remove(edge);
		}
	}

	private LongKey getObjectAsKey(Object value) {
		// Other types, Integer and String included, give null.
		if (value instanceof LongKey) {
			return (LongKey) value;
		}
		if (value instanceof Long) {
			return new LongKey((Long) value);
		}

		return null;
	}

	/**
	 * Removes from the vertex DTO all properties that have been deleted by the
	 * user.
	 * 
	 * @param vertex
	 *            This instance of PlatformVertex that contains the info about
	 *            which properties should be deleted
	 * @param vertexDTO
	 *            VertexDTO for the given vertex
	 * @throws java.sql.SQLException
	 */

	private void markDeletedVertexProperties(PlatformVertex vertex,
			VertexDTO vertexDTO) throws SQLException {
		// This is only reached from the persistent-mode update path in post().
		if ((vertex.fetchDeletedPropertyNameList() != null)
				&& (graphMode != GraphMode.MEMORY)) {
			List<String> propNames = vertex.fetchDeletedPropertyNameList();
			for (String propName : propNames) {
				for (VertexPropertyDTO dto : vertexDTO.getProperties()) {
					// The break ends the scan right after the remove, so iteration does not
					// continue over the changed collection. Only the first property with each name
					// is removed.
					if (dto.getName().equals(propName)) {
						vertexDTO.getProperties().remove(dto);
						break;
					}
				}
			}
		}
	}

	private void markDeletedEdgeProperties(PlatformEdge edge, EdgeDTO edgeDTO)
			throws SQLException {
		if ((edge.fetchDeletedPropertyNameList() != null)
				&& (graphMode != GraphMode.MEMORY)) {
			List<String> propNames = edge.fetchDeletedPropertyNameList();
			for (String propName : propNames) {
				for (EdgePropertyDTO dto : edgeDTO.getProperties()) {
					// The same rule applies as for vertices: one removal per name, then the break.
					if (dto.getName().equals(propName)) {
						edgeDTO.getProperties().remove(dto);
						break;
					}
				}
			}
		}
	}

	/**
	 * Deletes from the property table all properties of an element that have
	 * been deleted by the user.
	 * 
	 * @param dsRef
	 *            Datasource reference used for the deletes
	 * @param elem
	 *            The element that contains the info about which properties
	 *            should be deleted
	 * @throws java.sql.SQLException
	 */

	@SuppressWarnings("unused")
	private void removeDeletedProperties(DsReference dsRef,
			PlatformElement elem) throws SQLException {

		if ((elem.fetchDeletedPropertyNameList() != null)
				&& (graphMode != GraphMode.MEMORY)) {
			String tableName = null;
			switch (elem.getNodeType()) {
			case VERTEX:
				tableName = vertexPropertyDAO.getTableName();
				break;
			case EDGE:
				tableName = edgePropertyDAO.getTableName();
				break;
			default:
				break;
			}

			String query = "delete from " + tableName
					+ " where owner = ? and name = ?";
			Object[] args = new Object[2];
			args[0] = elem.getId();
			List<String> propNames = elem.fetchDeletedPropertyNameList();
			for (String propName : propNames) {
				args[1] = propName;
				JDBCUtils.doUpdateQuery(dsRef.getConnection(), query, args);
			}
		}

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(graphMode);
		if (useCaching) {
			sb.append(" caching");
		}
		if (autocommit) {
			sb.append(" auotcommit");
		}
		sb.append(" graph, ");
		sb.append(pendingActions.size()).append(" uncommitted operations.");
		if (useCaching) {
			sb.append("\n vertex cache size: ").append(vertexMap.size());
			sb.append("\n edge cache size: ").append(edgeMap.size());
			sb.append("\n vertex in edge cache size: ").append(
					vertexInEdgeMap.size());
			sb.append("\n vertex out edge cache size: ").append(
					vertexOutEdgeMap.size());
		}
		return sb.toString();
	}
}
