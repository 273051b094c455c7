package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.dto.EdgeDTO;
import com.galdarex.granite.platform.dto.VertexDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.tinkerpop.blueprints.Contains;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Element;
import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.GraphQuery;
import com.tinkerpop.blueprints.Predicate;
import com.tinkerpop.blueprints.Query;
import com.tinkerpop.blueprints.Vertex;
import com.tinkerpop.blueprints.util.DefaultGraphQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class supports GraphQuery functionality for a {@link PlatformGraph} by executing the query using the DAO layer. Since
 * the data is not stored in memory, this can't rely on the DefaultGraphQuery in blueprints-core to do the work. Therefore we
 * have to build our own Query implementation
 */

public class PlatformGraphQuery implements GraphQuery
{
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformGraphQuery.class.getName());

    /**
     * Set once from the constructor argument; the DAOs, fetch sets and graph mode used by the SQL
     * path are all read from it.
     */
    private PlatformGraphImpl ourGraph = null;

    private List<PredicateHolder> predicates = new ArrayList<PredicateHolder>();
    /**
     * Once set, the query runs through DefaultGraphQuery in memory. Nothing clears it, so it also
     * holds for any later edges() or vertices() call on this object.
     */
    boolean useDefault = false;
    /**
     * Set by Contains predicates, which the SQL skips and matchesContains applies after the rows
     * are loaded.
     */
    boolean sawContains = false;
    /**
     * Set by has/hasNot with a key, or a key and value. These are the predicates the SQL path
     * turns into its where clause.
     */
    boolean sawHas = false;
    /**
     * Maximum set by limit, applied by the in-memory query. Null when no limit was given.
     */
    private Integer limitMax = null;

    public PlatformGraphQuery(Graph graph)
    {
        // Any Graph that is not a PlatformGraphImpl fails here with ClassCastException.
        this.ourGraph = (PlatformGraphImpl) graph;
    }

    @Override
    public GraphQuery has(String key)
    {
        this.predicates.add(new PredicateHolder(key, SpecialPredicate.HASKEY, null));
        this.sawHas = true;
        return this;
    }

    @Override
    public GraphQuery hasNot(String key)
    {
        this.predicates.add(new PredicateHolder(key, SpecialPredicate.NOT_HASKEY, null));
        this.sawHas = true;
        return this;
    }

    @Override
    public GraphQuery has(String key, Object value)
    {
        this.predicates.add(new PredicateHolder(key, Compare.EQUAL, value));
        this.sawHas = true;
        return this;
    }

    @Override
    public GraphQuery hasNot(String key, Object value)
    {
        this.predicates.add(new PredicateHolder(key, Compare.NOT_EQUAL, value));
        this.sawHas = true;
        return this;
    }

    @Override
    public GraphQuery has(String key, Predicate predicate, Object value)
    {
        this.predicates.add(new PredicateHolder(key, predicate, value));

        // Contains queries handled specially. All other predicates use the default version
        if (predicate instanceof Contains)
        {
            this.sawContains = true;
        }
        else
        {
            // Only Contains stays on the SQL path. Any other Predicate, including a Compare passed
            // here, forces the in-memory path, so mapRelationalPredicate only ever sees EQUAL or
            // NOT_EQUAL.
            this.useDefault = true;
        }
        return this;
    }

    @Override
    public <T extends Comparable<T>> GraphQuery has(String key, T value, Compare compare)
    {
        this.predicates.add(new PredicateHolder(key, compare, value));
        this.useDefault = true;
        return this;
    }

    @Override
    public <T extends Comparable<?>> GraphQuery interval(String key, T startValue, T endValue)
    {
        this.predicates.add(new PredicateHolder(key, SpecialPredicate.INTERVAL, startValue, endValue));
        this.useDefault = true;
        return this;
    }

    @Override
    public GraphQuery limit(int max)
    {
        // Limit must be handled from another query
        this.limitMax = max;
        this.useDefault = true;
        return this;
    }

    @Override
    public Iterable<Edge> edges()
    {
        // Contains must be handled from another query
        if (this.sawContains && !this.sawHas)
        {
            // A query holding only Contains predicates has nothing to put in the SQL where clause.
            // It runs in memory instead, where DefaultGraphQuery applies Contains itself.
            this.useDefault = true;
        }

        if (this.useDefault)
        {
            // For all others use the default
            GraphQuery query = prepareDefaultQuery();
            return query.edges();
        }
        return findEdges();
    }

    @Override
    public Iterable<Vertex> vertices()
    {
        // If we are mem based, use the default implementation
        if (this.sawContains && !this.sawHas)
        {
            this.useDefault = true;
        }
        else if (this.ourGraph.graphMode != PlatformGraphImpl.GraphMode.PERSISTENT)
        {
            // Vertices use SQL only when the graph mode is PERSISTENT.
            this.useDefault = true;
        }

        if (this.useDefault)
        {
            // For all others use the default
            GraphQuery query = prepareDefaultQuery();
            return query.vertices();
        }
        return findVertices();
    }

    /**
     * Construct a DefaultGraphQuery with the predicates from this query.
     * 
     * @return The default graph query
     */
    private GraphQuery prepareDefaultQuery()
    {
        // Predicates are replayed in the order they were added.
        DefaultGraphQuery query = new DefaultGraphQuery(this.ourGraph);

        // Setup the predicates that other implementations handled, but aren't here
        for (PredicateHolder holder : this.predicates)
        {
            if (holder.predicate instanceof Query.Compare)
            {
                switch ((Query.Compare) holder.predicate)
                {
                    case EQUAL:
                        query.has(holder.key, holder.val);
                        break;
                    case NOT_EQUAL:
                        query.hasNot(holder.key, holder.val);
                        break;
                    default:
                        query.has(holder.key, holder.predicate, holder.val);
                }
            }
            else if (holder.predicate instanceof Contains)
            {
                query.has(holder.key, holder.predicate, holder.val);
            }
            else if (holder.predicate instanceof SpecialPredicate)
            {
                // SpecialPredicate values are never handed to DefaultGraphQuery as predicates,
                // because their evaluate always returns false. They are turned back into the
                // key-only and interval calls.
                switch ((SpecialPredicate) holder.predicate)
                {
                    case HASKEY:
                        query.has(holder.key);
                        break;
                    case NOT_HASKEY:
                        query.hasNot(holder.key);
                        break;
                    case INTERVAL:
                        query.interval(holder.key, (Comparable) holder.val, (Comparable) holder.val2);
                        break;
                }
            }
        }
        if (this.limitMax != null)
        {
            query.limit(this.limitMax);
        }
        return query;
    }

    /**
     * Find the vertices for this query using the DAO
     */
    private Iterable<Vertex> findVertices()
    {
        List<VertexDTO> dtos = null;
        try
        {
            dtos = processLocalQuery(true);
        }
        catch (Exception e)
        {
            // Any failure, SQL or not, is logged and rethrown unchecked, since the Iterable result
            // cannot carry a checked exception.
            PlatformGraphQuery.log.error("GraphQuery failed executing SQL", e);
            throw new RuntimeException("GraphQuery failed executing SQL", e);
        }

        List<Vertex> rslts = new ArrayList<Vertex>();
        for (VertexDTO dto : dtos)
        {
            Vertex v = new PlatformVertex(dto, this.ourGraph);
            // Contains predicates were left out of the SQL, so each loaded element is checked
            // against them here.
            if (this.sawContains)
            {
                if (!matchesContains(v))
                {
                    continue;
                }
            }
            rslts.add(v);
        }
        return rslts;
    }

    /**
     * Find the edges for this query using the DAO
     */
    private Iterable<Edge> findEdges()
    {
        List<EdgeDTO> dtos = null;
        try
        {
            dtos = processLocalQuery(false);
        }
        catch (Exception e)
        {
            PlatformGraphQuery.log.error("GraphQuery failed executing SQL", e);
            throw new RuntimeException("GraphQuery failed executing SQL", e);
        }

        List<Edge> rslts = new ArrayList<Edge>();
        for (EdgeDTO dto : dtos)
        {
            Edge e = new PlatformEdge(dto, this.ourGraph);
            if (this.sawContains)
            {
                if (!matchesContains(e))
                {
                    continue;
                }
            }
            rslts.add(e);
        }
        return rslts;
    }

    // Builds and runs an SQL query for all non-Contains predicates, joining the property table for keys
    // that are not columns of the element table
    @SuppressWarnings("unchecked")
    private <T extends DTO> List<T> processLocalQuery(boolean doingVertex) throws PlatformException, SQLException
    {
        DAO dao = null;
        DAO propertyDAO = null;
        FetchSet spec = null;
        if (doingVertex)
        {
            dao = this.ourGraph.vertexDAO;
            propertyDAO = this.ourGraph.vertexPropertyDAO;
            spec = this.ourGraph.vertexFetchSet;
        }
        else
        {
            dao = this.ourGraph.edgeDAO;
            propertyDAO = this.ourGraph.edgePropertyDAO;
            spec = this.ourGraph.edgeFetchSet;
        }

        StringBuilder selectStr = new StringBuilder();
        // US aliases the element table; every property-table join below is tied back to US.id.
        selectStr.append("select US.* from ").append(dao.getTableName()).append(" US");
        StringBuilder queryStr = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        boolean needAnd = false;
        // Each predicate on a key that is not a column joins the property table again under P1, P2
        // and so on, so each one is matched against its own row. Example: has("a", x) and has("b",
        // y) give (P1.owner = US.id and P1.name = ? and P1.<value column> = ?) and (P2.owner =
        // US.id and ...), with params a, x, b, y.
        int joinCount = 1;
        for (PredicateHolder pred : this.predicates)
        {
            if (pred.predicate instanceof Contains)
            {
                continue; // This one will be done through filtering in memory
            }
            if (needAnd)
            {
                queryStr.append(" and ");
            }
            else
            {
                needAnd = true;
            }
            // Only key names listed by getPropertyFieldNames are written into the SQL text. Every
            // value, and every other key, is bound as a ? parameter.
            if (PlatformGraphImpl.getPropertyFieldNames(dao).contains(pred.key))
            {
                queryStr.append("(US.").append(pred.key);
                if (pred.predicate instanceof SpecialPredicate)
                {
                    SpecialPredicate sp = (SpecialPredicate) pred.predicate;
                    if (sp == SpecialPredicate.HASKEY)
                    {
                        queryStr.append(" is not null)");
                    }
                    else
                    {
                        // Reached only for NOT_HASKEY: INTERVAL never gets here, because
                        // interval() forces the in-memory path.
                        queryStr.append(" is null)");
                    }
                }
                else
                {
                    queryStr.append(mapRelationalPredicate(pred.predicate)).append(" ?)");
                    // A List value is bound in the form encodeListValue gives it, not as a List
                    // object.
                    params.add(pred.val instanceof List ? PlatformElement.encodeListValue(pred.val) : pred.val);
                }
            }
            else if (pred.predicate == SpecialPredicate.NOT_HASKEY)
            {
                String alias = "P" + joinCount++;
                queryStr.append("not exists (select 1 from ").append(propertyDAO.getTableName()).append(" ").append(alias);
                queryStr.append(" where ").append(alias).append(".owner = US.id and ").append(alias).append(".name = ?)");
                params.add(pred.key);
            }
            else
            {
                // Post-increment, so the first join is P1.
                String alias = "P" + joinCount++;
                selectStr.append(", ").append(propertyDAO.getTableName()).append(" ").append(alias);
                queryStr.append("(").append(alias).append(".owner = US.id and ");
                if (pred.predicate instanceof SpecialPredicate)
                {
                    queryStr.append(alias);
                    SpecialPredicate sp = (SpecialPredicate) pred.predicate;
                    if (sp == SpecialPredicate.HASKEY)
                    {
                        queryStr.append(".name = ?)");
                    }
                    else
                    {
                        queryStr.append(".name <> ?)");
                    }
                    params.add(pred.key);
                }
                else
                {
                    String valField = null;
                    // The value column is chosen from the Java type of the query value, so the
                    // value is compared only against the column for that type.
                    switch (PlatformElement.getTypeFromObject(pred.val))
                    {
                        case BoolType:
                            valField = ".bValue";
                            break;
                        case IntType:
                            valField = ".iValue";
                            break;
                        case LongType:
                            valField = ".lValue";
                            break;
                        case FloatType:
                            valField = ".fValue";
                            break;
                        case DoubleType:
                            valField = ".dValue";
                            break;
                        case StringType:
                            valField = ".sValue";
                            break;
                    }
                    queryStr.append(alias).append(".name = ? and ").append(alias).append(valField);
                    queryStr.append(mapRelationalPredicate(pred.predicate)).append(" ?)");
                    // Params must follow placeholder order: the key for name = ? first, then the
                    // value.
                    params.add(pred.key);
                    params.add(pred.val instanceof List ? PlatformElement.encodeListValue(pred.val) : pred.val);
                }
            }
        }
        if (queryStr.length() > 0)
        {
            selectStr.append(" where ").append(queryStr);
        }

        return JDBCUtils.doQuery(this.ourGraph.getDsReference().getConnection(), selectStr.toString(), params,
                dao.getDTOClass(), dao, 0);
    }

    /**
     * Used by queries containing Contains Predicates after building a vertexset by checking in memory that the Contains
     * predicates hold for this element.
     *
     * @param elem Vertex or Edge to check
     *
     * @return boolean indicating if there was a match
     */
    private boolean matchesContains(Element elem)
    {
        // Every Contains predicate must hold; the loop stops at the first one that fails.
        boolean matches = true;
        for (PredicateHolder holder : this.predicates)
        {
            if (!(holder.predicate instanceof Contains))
            {
                continue;
            }
            Object holderVal = holder.val;
            // A Contains value that is not a List rejects every element, whatever its property
            // holds.
            if (!(holderVal instanceof List))
            {
                // Turns into a 'not matches'
                matches = false;
                break;
            }
            // Membership uses List.contains, so equals decides. An Integer 5 does not match a
            // property of 5.0 (Double). A missing property reads as null and matches only if the
            // list holds null.
            boolean matchesThis = ((List) holderVal).contains(elem.getProperty(holder.key));
            if (holder.predicate == Contains.NOT_IN)
            {
                matchesThis = !matchesThis;
            }
            if (!matchesThis)
            {
                matches = false;
                break;
            }
        }
        return matches;
    }

    /**
     * Get the appropriate SQL string representation of the Query.Comparison predicate
     * 
     * @param predicate The object assumed to be from Query.Compare
     *
     * @return the corresponding SQL operator string value
     */
    private static String mapRelationalPredicate(Predicate predicate)
    {
        // A predicate that is not a Compare throws ClassCastException here. Compare values outside
        // the six below return null.
        Query.Compare comp = (Query.Compare) predicate;
        switch (comp)
        {
            case EQUAL:
                return " = ";
            case NOT_EQUAL:
                return " <> ";
            case GREATER_THAN:
                return " > ";
            case GREATER_THAN_EQUAL:
                return " >= ";
            case LESS_THAN:
                return " < ";
            case LESS_THAN_EQUAL:
                return " <= ";
            default:
                return null;
        }
    }

    /**
     * Defines a predicate to handle queries that are handled by compares on String (key name) and Object (value). The
     * Predicate portion is used for the more exotic queries.
     *
     * This object is used only by this class to encapsulate the several variations of the GraphQuery methods into something
     * that can be used by one query execution method.
     */
    private static class PredicateHolder
    {
        public String key = null;
        public Predicate predicate = null;
        public Object val = null;
        /**
         * Set only for INTERVAL, which carries the start value in val and the end value in val2.
         */
        public Object val2 = null;

        /**
         * Constructor that remembers the key, predicate, and criterion values
         * 
         * @param key The key (property name) to use in the predicate
         * @param pred The predicate to use in comparing the value in the predicate to the property value
         * @param val The comparison value
         */
        public PredicateHolder(String key, Predicate pred, Object val)
        {
            this.key = key;
            this.predicate = pred;
            this.val = val;
        }

        /**
         * Constructor that handles the interval variations adding the 4th argument
         * 
         * @param key The key (property name) to use in the predicate
         * @param pred The predicate to use in comparing the value in the predicate to the property value
         * @param val The first comparison value
         * @param val2 The second comparison value
         */
        public PredicateHolder(String key, Predicate pred, Object val, Object val2)
        {
            this.key = key;
            this.predicate = pred;
            this.val = val;
            this.val2 = val2;
        }
    }

    /**
     * Special predicate values used by this query implementation
     */
    private enum SpecialPredicate implements Predicate
    {
        /**
         * Markers only: evaluate always returns false. prepareDefaultQuery therefore translates
         * them into has, hasNot and interval calls.
         */
        HASKEY, NOT_HASKEY, INTERVAL;

        @Override
        public boolean evaluate(Object first, Object second)
        {
            return false;
        }
    }
}
