package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.dto.EdgeDTO;
import com.galdarex.granite.platform.dto.EdgePropertyDTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Vertex;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * This class serves as the Blueprints implemenation of a property graph edge.
 *
 */
public class PlatformEdge extends PlatformElement<EdgeDTO> implements Edge
{
    /**
     * none
     */
    private EdgeDTO edgeDTO=null;

    /**
     * The constructor associates this node with an existing DTO and with the PlatformGraphImpl in which it exists.
     * @param edge
     * This parameter is the DTO that this node represents.
     * @param ourGraph
     * This parameter is the PlatformGraphImpl which owns this node.
     */
    protected PlatformEdge(EdgeDTO edge, PlatformGraphImpl ourGraph)
    {
        super(ourGraph);
        edgeDTO=edge;
    }

    public EdgeDTO getDTO()
    {
        return edgeDTO;
    }

    public void setDTO(EdgeDTO dto)
    {
        edgeDTO=dto;
    }

    /**
     * Only IN and OUT name a single endpoint. BOTH or a null direction gets
     * IllegalArgumentException. The vertex is looked up through the owning graph on every call.
     */
    public Vertex getVertex(Direction direction) throws IllegalArgumentException
    {
        LongKey vertexKey=null;
        // The graph stores an edge's out (from) vertex in its in side, see PlatformGraphImpl.addEdge.
        if (direction==Direction.IN)
        {
            vertexKey=edgeDTO.getOutSide();
        }
        else if (direction==Direction.OUT)
        {
            vertexKey=edgeDTO.getInSide();
        }
        else
        {
            throw new IllegalArgumentException();
        }
        return getOurGraph().getVertex(vertexKey);
    }

    public String getLabel()
    {
        return getDTO().getLabel();
    }

    /**
     * This method removes the edge that this object represents from its graph.
     *
     */
    public void remove()
    {
        getOurGraph().removeEdge(this);
    }

    public PlatformGraph.Types getNodeType()
    {
        return PlatformGraph.Types.EDGE;
    }

    public Set<String> getPropertyKeys()
    {
        HashSet<String> set=new HashSet<String>();
        // The property list is loaded before it is read. Field-backed names are added afterwards,
        // and the set keeps one copy of any name found in both.
        getOurGraph().loadPropertiesForEdge(this);
        for (EdgePropertyDTO dto:getDTO().getProperties())
        {
            set.add(dto.getName());
        }
        set.addAll(getPropertyFieldNames(this));
        return set;
    }

    public <T> T getProperty(String propName)
    {
        T val=null;
        // A DTO field with this name takes precedence. The property list is loaded and searched
        // only when no such field exists, and null comes back when neither holds the name.
        Field fld=getPropertyField(propName);
        if (fld==null)
        {
            getOurGraph().loadPropertiesForEdge(this);
            for (EdgePropertyDTO dto:getDTO().getProperties())
            {
                if (dto.getName().equals(propName))
                {
                    val=(T) getPropertyValue(dto);
                    break;
                }
            }
        }
        else
        {
            Object value=fld.get();
            // Field strings that carry the list encoding are decoded. Strings without the leading
            // marker pass through unchanged.
            if (value instanceof String)
            {
                value=decodeListValue(value);
            }
            // The cast is unchecked, so a wrong target type fails at the caller's assignment, not
            // here.
            val=(T) value;
        }
        return val;
    }

    public void setProperty(String propName, Object value)
    {
        Field fld=getPropertyField(propName);
        if (fld!=null)
        {
            if (value instanceof List)
            {
                value=encodeListValue(value);
            }
            else if (getOurGraph().doGmlProcessing() && (value instanceof String))
            {
                // With GML processing on, a string starting with "[" is turned into a list of
                // strings.
                value=convertGMLList(value);
            }
            fld.set(value);
        }
        else
        {
            // A name without a backing field goes into the DTO's property list, typed by
            // setPropertyValue.
            // A removal of this name queued earlier would drop the entry set here at the next post.
            if (fetchDeletedPropertyNameList()!=null) fetchDeletedPropertyNameList().removeIf(propName::equals);
            EdgePropertyDTO prop=null;
            for (EdgePropertyDTO dto:getDTO().getProperties())
            {
                if (dto.getName().equals(propName))
                {
                    prop=dto;
                    break;
                }
            }
            if (prop==null)
            {
                prop=new EdgePropertyDTO();
                prop.setName(propName);
                getDTO().getProperties().add(prop);
            }
            setPropertyValue(prop, value);
        }
        getOurGraph().markEdgeForUpdate(this);
    }

    public <T> T removeProperty(String s)
    {
        // Removal is deferred by queuing the name for the graph. The old value is never read, so
        // null is always returned.
        getOurGraph().markEdgeForUpdate(this);
        getDeletedPropertyNameList().add(s);
        return null;
    }

    public boolean equals(Object other)
    {
        if (other instanceof Edge)
        {
            // Equality rests only on the id. An edge with no id equals nothing, not even itself.
            if (getId()!=null)
            {
                return getId().equals(((Edge) other).getId());
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public String toString()
    {
        // An id of 5 with label knows prints e(5):knows.
        return "e("+getId()+"):"+getLabel();
    }


}
