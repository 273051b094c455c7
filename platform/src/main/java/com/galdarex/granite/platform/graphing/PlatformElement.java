package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.dto.generated.PropertyDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.tinkerpop.blueprints.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * This class constitutes an abstract superclass for the Blueprints implementation of
 * a node in the property graph.
 *
 */
public abstract class PlatformElement<D extends DTO> implements Element
{
    private PlatformGraphImpl ourGraph=null;
    private boolean isDeleted=false;
    private boolean hasBeenMarked=false;
    private boolean hasBeenVisited=false;
    private List<String> deletedPropertyNames=null;
    /**
     * This leading character marks a string as carrying the type-tagged encoding built by
     * encodeListValue.
     */
    private static final String INITIAL_MARKER="]";

    /**
     * This method constructs a node object owned by the given PlatformGraphImpl.
     * @param graph
     * This parameter represents the graph that owns this wrapper object for a DTO/table row.
     */
    protected PlatformElement(PlatformGraphImpl graph)
    {
        ourGraph=graph;
    }

    /**
     * This method indicates whether the current object has been marked for deletion.
     * @return
     * The return value indicates whether we have marked this for deletion.
     */
    public boolean isDeleted()
    {
        return isDeleted;
    }

    /**
     * This method sets whether the current object has been marked for deletion.
     * @param deleted
     * This parameter indicates the desired deletion status.
     */
    public void setDeleted(boolean deleted)
    {
        isDeleted=deleted;
    }

    protected boolean isMarkedForUpdate()
    {
        return hasBeenMarked;
    }

    protected void markForUpdate(boolean hasBeenMarked)
    {
        this.hasBeenMarked=hasBeenMarked;
    }

    /**
     * This method indicates whether a particular transactional algorithm has visited this node.
     * @return
     * This method returns the indicator of whether the wrapper node has been visited.
     */
    public boolean hasBeenVisited()
    {
        return hasBeenVisited;
    }

    /**
     * This method indicates whether this graph-wrapping node has been used by a transactional
     * algorithm.
     * @param hasBeenVisited
     * This parameter contains the new visitation status for this object.
     */
    public void setVisited(boolean hasBeenVisited)
    {
        this.hasBeenVisited=hasBeenVisited;
    }

    /**
     * This method stores a new graph reference for the wrapper node.
     * @param ourGraph
     * This parameter contains the new graph that this wrapper deals with.
     */
    public void setOurGraph(PlatformGraphImpl ourGraph)
    {
        this.ourGraph=ourGraph;
    }

    /**
     * The list is created on first use. fetchDeletedPropertyNameList returns null instead when
     * nothing has been recorded.
     */
    public List<String> getDeletedPropertyNameList()
    {
        if (deletedPropertyNames==null)
        {
            deletedPropertyNames=new ArrayList<String>();
        }
        return deletedPropertyNames;
    }

    /**
     * Null, not an empty list, is returned when no removal has been recorded, so no list is
     * allocated.
     */
    public List<String> fetchDeletedPropertyNameList()
    {
        return deletedPropertyNames;
    }

    protected PlatformGraphImpl getOurGraph()
    {
        return ourGraph;
    }

    /**
     * This method fetches an object which represents the ID for a node.
     * @return
     * The return value contains the value of the LongKey which acts as a key for the DTO/vertex.
     */
    public Object getId()
    {
        // Null when no DTO is attached. Otherwise the key must be a LongKey or the cast fails.
        return getDTO()==null?null:((LongKey) getDTO().getKey()).getKeyValue();
    }

    public LongKey getKey()
    {
        return getDTO()==null?null:(LongKey) getDTO().getKey();
    }

    /**
     * This method retrieves a field of a DTO which stores a requested property's value.
     * @param prop
     * This parameter is the name of the property whose value is needed.
     * @return
     * The return value is the field that stores the indicated property.
     */
    public Field getPropertyField(String prop)
    {
        int fldNo=0;
        // This relies on getFieldNames listing names in the same order as getField indexes.
        // Matching is exact and case-sensitive, and null means there is no such field.
        for (String name:getDTO().getFieldNames())
        {
            if (name.equals(prop))
            {
                return getDTO().getField(fldNo);
            }
            fldNo++;
        }
        return null;
    }

    /**
 * This method retrieves a field of a DTO which stores a requested property's value.
 * @param prop
 * This parameter is the name of the property whose value is needed.
 * @return
 * The return value is the field that stores the indicated property.
 */
    public static Field getPropertyField(DTO dto, String prop)
    {
        int fldNo=0;
        for (String name:dto.getFieldNames())
        {
            if (name.equals(prop))
            {
                return dto.getField(fldNo);
            }
            fldNo++;
        }
        return null;
    }

    /**
     * This method retrieves the list of the non-null properties stored for a particular DTO.
     * @return
     * This method returns the property names found.
     * @param elem
     * This input parameter is the Blueprints node whose properties will be found.
     */
    public static List<String> getPropertyFieldNames(PlatformElement elem)
    {
        // Vertices use the vertex DAO's field list and every other element uses the edge DAO's. A
        // name is reported only when its current value is non-null, so every field is read.
        List<String> allFields=PlatformGraphImpl.getPropertyFieldNames(elem instanceof PlatformVertex?PlatformGraphImpl.vertexDAO:PlatformGraphImpl.edgeDAO);
        List<String> rslts=new ArrayList<String>();
        for (String name:allFields)
        {
            if (elem.getProperty(name)!=null)
            {
                rslts.add(name);
            }
        }
        return  rslts;
    }

    /**
     * This method retrieves the value of a property stored in a PropertyDTO.
     * @param dto
     * This is an object which stores a value for a field of a row in a table.
     * @return
     * The return value is the value specified by the input DTO.
     */
    protected static Object getPropertyValue(PropertyDTO dto)
    {
        // ListType values live in the string slot and are decoded back into a List. A type with no
        // case here, such as NullType, yields null.
        switch (dto.getType())
        {
            case BoolType:
                return dto.getBValue();
            case IntType:
                return dto.getIValue();
            case LongType:
                return dto.getLValue();
            case FloatType:
                return dto.getFValue();
            case DoubleType:
                return dto.getDValue();
            case StringType:
                return dto.getSValue();
            case ListType:
                return decodeListValue(dto.getSValue());
            case TimePointType:
                return dto.getTpValue();
        }
        return null;
    }

    /**
     * This method stores the value of a property in a PropertyDTO.
     * @param dto
     * This parameter is the object which will contain the value.
     * @param value
     * This parameter is the value being assigned to this property.
     */
    protected static void setPropertyValue(PropertyDTO dto, Object value)
    {
        // A value of any other type, including null, leaves the DTO untouched with no type set.
        if (value instanceof  Boolean)
        {
            dto.setType(PropertyDTO.PropertyType.BoolType);
            dto.setBValue((Boolean) value);
        }
        else if (value instanceof  Integer)
        {
            dto.setType(PropertyDTO.PropertyType.IntType);
            dto.setIValue((Integer) value);
        }
        else if (value instanceof  Long)
        {
            dto.setType(PropertyDTO.PropertyType.LongType);
            dto.setLValue((Long) value);
        }
        else if (value instanceof  Float)
        {
            dto.setType(PropertyDTO.PropertyType.FloatType);
            dto.setFValue((Float) value);
        }
        else if (value instanceof  Double)
        {
            dto.setType(PropertyDTO.PropertyType.DoubleType);
            dto.setDValue((Double) value);
        }
        else if (value instanceof  String)
        {
            dto.setType(PropertyDTO.PropertyType.StringType);
            dto.setSValue((String) value);
        }
        else if (value instanceof List)
        {
            dto.setType(PropertyDTO.PropertyType.ListType);
            // encodeListValue returns a String for any List, so this cast holds.
            dto.setSValue((String) encodeListValue(value));
        }
        else if (value instanceof TimePoint)
        {
            dto.setType(PropertyDTO.PropertyType.TimePointType);
            dto.setTpValue((TimePoint) value);
        }
    }


    /**
     * The encoded layout is the marker, a one-character type code, and, for lists, a one-character
     * element-type code followed by the items joined by DELIMITER. With L and S standing for the
     * ListType and StringType codes, the list [a, b] becomes ]LSa=&b. decodeListValue reads each
     * code as exactly one character.
     */
    private static final int FLAG_START_POS=INITIAL_MARKER.length();
    private static final int FLAG_LENGTH=1;
    private static final String DELIMITER="=&";
    /**
     * The delimiter holds no regex metacharacters, so the pattern matches it literally.
     */
    private static final Pattern delimPattern=Pattern.compile(DELIMITER);

    /**
     * This method applies any encoding required to preserve the value of a list-valued
     * property.
     * @param o
     * This parameter is a property value which could be a list.
     * @return
     * This return value is either the input parameter, unchanged, or a String
     * encoding of the input if it is a list.
     */
    public static Object encodeListValue(Object o)
    {
        if (o instanceof List)
        {
            StringBuilder sb=new StringBuilder();
            sb.append(INITIAL_MARKER);
            sb.append(PropertyDTO.PropertyType.ListType.getValue());
            List list=(List) o;
            // An empty list is written with the NullType element code and no items, which
            // decodeListValue turns back into an empty list.
            if (list.isEmpty())
            {
                encodeOne(sb, null, true);
            }
            else
            {
                boolean firstTime=true;
                for (Object item:list)
                {
                    // Only the first non-null item's type is recorded, and every item is decoded
                    // with that type.
                    if (firstTime && item==null)
                    {
                        Object typed=null;
                        for (Object other:list)
                        {
                            if (other!=null)
                            {
                                typed=other;
                                break;
                            }
                        }
                        if (typed!=null)
                        {
                            PropertyDTO.PropertyType type=getTypeFromObject(typed);
                            sb.append((type==null?PropertyDTO.PropertyType.StringType:type).getValue());
                            firstTime=false;
                            continue;
                        }
                    }
                    firstTime=encodeOne(sb, item, firstTime);
                }
            }
            return sb.toString();
        }
        return o;
    }

    /**
     * This method converts bracketed, comma-separated list strings produced by GML
     * into equivalent lists.
     * @param o
     * This parameter stores a list-valued property.
     * @return
     * This return value may be the input object or an equivalent list.
     */
    public static Object convertGMLList(Object o)
    {
        if (o != null && o instanceof String)
        {
            String s = (String) o;
            // Strings not starting with "[" are returned unchanged. Elements stay strings and are
            // not trimmed, so "[a, b]" gives "a" and " b", and "[]" gives one empty string.
            if (s.startsWith("["))
            {
                String[] parts = s.substring(1).split(",");
                List<String> rslt = new ArrayList<String>();
                for (String part : parts)
                {
                    rslt.add(part);
                }
                if (rslt.size() > 0)
                {
                    String last = rslt.get(rslt.size() - 1);
                    if (last.endsWith("]"))
                    {
                        String trimmed = last.substring(0, last.length() - 1);
                        rslt.remove(last);
                        rslt.add(trimmed);
                    }
                }
                return rslt;
            }
        }
        return o;
    }

    private static boolean encodeOne(StringBuilder sb, Object o, boolean firstTime)
    {
        if (firstTime)
        {
            // The element-type code is written once, before the first item. Later items get only
            // the delimiter, and a null item adds no text. An item with no code of its own, such
            // as a TimePoint or a nested list, is written with the StringType code, so its items
            // are read back as their text, as items of another type after the first already are.
            PropertyDTO.PropertyType type=getTypeFromObject(o);
            sb.append((type==null?PropertyDTO.PropertyType.StringType:type).getValue());
        }
        else
        {
            sb.append(DELIMITER);
        }
        if (o != null)
        {
            sb.append(o.toString());
        }
        // This always returns false, so the caller's first-item flag clears after the first call.
        return false;
    }

    /**
     * This method processes a string to remove any list-preserving encoding.
     * @param o
     * This parameter contains a value for a list-valued property.
     * @return
     * The return value is a List<?> object if the input is encoded.
     */
    public static Object decodeListValue(Object o)
    {
        if (o != null && o instanceof String)
        {
            String s = (String) o;
            // Non-strings and strings without the marker come back unchanged.
            if (!s.startsWith(INITIAL_MARKER))
            {
                return o;
            }
            PropertyDTO.PropertyType type =  PropertyDTO.PropertyType.getEnumFromValue(s.substring(FLAG_START_POS, FLAG_START_POS + 1));
            if (type == PropertyDTO.PropertyType.ListType)
            {
                ArrayList list = new ArrayList();
                type = PropertyDTO.PropertyType.getEnumFromValue(s.substring(FLAG_START_POS + 1, FLAG_START_POS + 1 + FLAG_LENGTH));
                // A NullType element code marks the empty list written by encodeListValue.
                if (type == PropertyDTO.PropertyType.NullType)
                {
                    return list;
                }
                // Each item is parsed with the single element type. A malformed number throws
                // NumberFormatException.
                for (String one : delimPattern.split(s.substring(FLAG_START_POS + 1 + FLAG_LENGTH), -1))
                {
                    list.add(decodeOne(type, one));
                }
                return list;
            }
            else
            {
                // A non-list encoding holds one value after its type code.
                return decodeOne(type, s.substring(FLAG_START_POS + 1));
            }
        }
        return o;
    }

    private static Object decodeOne(PropertyDTO.PropertyType type, String s)
    {
        if (s.isEmpty() && type != PropertyDTO.PropertyType.StringType)
        {
            return null;
        }
        switch (type)
        {
            case BoolType:
                return Boolean.parseBoolean(s);
            case IntType:
                return Integer.parseInt(s);
            case LongType:
                return Long.parseLong(s);
            case FloatType:
                return Float.parseFloat(s);
            case DoubleType:
                return Double.parseDouble(s);
            case StringType:
                return s;
        }
        // Types without a parser here, such as TimePointType, decode to null.
        return null;
    }

    /**
     * This method accepts a property value and reverse maps from
     * a value to an equivalent PropertyType.  In the case of null, the
     * NullType is returned.
     * @param o
     * This parameter contains a property value.
     * @return
     * This method returns the equivalent PropertyType for the parameter.
     */
    public static PropertyDTO.PropertyType getTypeFromObject(Object o)
    {
        if (o==null)
        {
            return PropertyDTO.PropertyType.NullType;
        }
        else if (o instanceof String)
        {
            return PropertyDTO.PropertyType.StringType;
        }
        else if (o instanceof Integer)
        {
            return PropertyDTO.PropertyType.IntType;
        }
        else if (o instanceof Boolean)
        {
            return PropertyDTO.PropertyType.BoolType;
        }
        else if (o instanceof Long)
        {
            return PropertyDTO.PropertyType.LongType;
        }
        else if (o instanceof Float)
        {
            return PropertyDTO.PropertyType.FloatType;
        }
        else if (o instanceof Double)
        {
            return PropertyDTO.PropertyType.DoubleType;
        }
        // Any other type, such as a List or TimePoint, maps to null.
        return null;
    }

    /**
     * This method retrieves the node type.
     * @return
     * This return value indicates the type of this node.
     */
    public abstract PlatformGraph.Types getNodeType();

    public abstract D getDTO();

    public abstract void setDTO(D dto);
}
