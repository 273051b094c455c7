package com.galdarex.granite.platform.tracing;

import com.galdarex.granite.platform.flowviz.FlowVizFormat;

import java.io.Serializable;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents trace session information associated with a request.
 * Tracing can only occur if this session indicator (traceLevel) is set and is not OFF.
 */
public class TraceSession implements Serializable {

    /**
     * Fixed serialVersionUID so serialized sessions stay compatible between servers.
     */
    private static final long serialVersionUID = 20140814L;

    /**
     * Static, so the logger is not part of the serialized state.
     */
    private static Logger logger = LoggerFactory.getLogger(TraceSession.class);

    /**
     * Enumeration of different trace levels that can be specified.
     * The trace level determines which type of traces are emitted.
     *
     */
    public enum TraceLevel
    {
        /** OFF - No traces logged */
        OFF, 
        /** ALL - All traces logged */
        ALL,
        /** TRACE - Trace level trace and above traces logged */
        TRACE,
        /** DEBUG - Debug level trace and above traces logged*/
        DEBUG,
        /** ERROR - Error level trace and above traces logged */
        ERROR,
        /** FATAL - Fatal level trace and above traces logged */
        FATAL,
        /** INFO - Info level trace and above traces logged */
        INFO,
        /** WARN - Warning level trace and above traces logged*/
        WARN
    }

    private String traceId = null;

    /**
     * The tracePrefix is a prefix to use in the trace filename for this request.
     */
    private String tracePrefix = null;

    /**
     * traceLevel is usually provided by a caller.
     */
    private TraceLevel traceLevel = null;

    /**
     * traceIndex identifies nested calls within a trace; each session continued via prepareToContinueTrace
     * appends "." and the number of calls made so far to this index.
     */
    private String traceIndex = null;

    /**
     * Names of the request (interface and method). 
     */
    private String requestName;
    
    /**
     * Flow visualization formats requested for this trace.
     */
    private FlowVizFormat[] flowVizFormats;

    /**
     * Counts nested sessions created from this one by prepareToContinueTrace. It is transient, so
     * a deserialized session starts again at 0.
     */
    private transient int nbrEjbCalls = 0;

    public TraceSession()
    {
    }

    /**
     * Set the traceId and reset the count of nested calls.
     */
    public void setTraceId(String traceId)
    {
        this.traceId = traceId;
        // Resetting makes child indexes restart at ".1" when the session is reused for another
        // trace.
        nbrEjbCalls = 0;
    }

    /**
     * Set the tracePrefix and reset the count of nested calls.
     */
    public void setTracePrefix(String tracePrefix)
    {
        this.tracePrefix = tracePrefix;
        nbrEjbCalls = 0;
    }

    /**
     * Set the TraceLevel
     */
    public void setTraceLevel(TraceLevel traceLevel)
    {
        this.traceLevel = traceLevel;
    }
    
    /**
     * Set the TraceLevel as a String (@see strings in TraceLevel enum); null, "NONE" and invalid values mean OFF
     */
    public void setTraceLevel(String traceLevel)
    {
        // Matching is case-insensitive. Unlike the TraceLevel overload, this overload never leaves
        // the level null.
        if (traceLevel == null || traceLevel.equalsIgnoreCase("OFF") || traceLevel.equalsIgnoreCase("NONE"))
        {
            this.traceLevel = TraceLevel.OFF;
        }
        else if (traceLevel.equalsIgnoreCase("ALL"))
        {
            this.traceLevel = TraceLevel.ALL;
        }
        else if (traceLevel.equalsIgnoreCase("TRACE"))
        {
            this.traceLevel = TraceLevel.TRACE;
        }
        else if (traceLevel.equalsIgnoreCase("DEBUG"))
        {
            this.traceLevel = TraceLevel.DEBUG;
        }
        else if (traceLevel.equalsIgnoreCase("ERROR"))
        {
            this.traceLevel = TraceLevel.ERROR;
        }
        else if (traceLevel.equalsIgnoreCase("FATAL"))
        {
            this.traceLevel = TraceLevel.FATAL;
        }
        else if (traceLevel.equalsIgnoreCase("INFO"))
        {
            this.traceLevel = TraceLevel.INFO;
        }
        else if (traceLevel.equalsIgnoreCase("WARN"))
        {
            this.traceLevel = TraceLevel.WARN;
        }
        else
        {
            // Invalid input does not throw. Tracing is simply turned off.
            logger.error("Input Trace Level " + traceLevel + " is invalid - setting the Trace Level to OFF");
            this.traceLevel = TraceLevel.OFF;
        }
    }

    /**
     * Set traceIndex to the input value
     */
    public void setTraceIndex(String traceIndex)
    {
        this.traceIndex = traceIndex;
    }

    public void setRequestName(String requestName)
    {
        this.requestName = requestName;
    }
    
    public String getTraceId()
    {
        return traceId;
    }

    public String getTracePrefix()
    {
        return tracePrefix;
    }

    public TraceLevel getTraceLevel()
    {
        return traceLevel;
    }

    /**
     * Get the trace level as a string (@see TraceLevel enum)
     */
    public String getTraceLevelString()
    {
        // Returns the constant's name, which setTraceLevel(String) accepts back unchanged.
        return (traceLevel == null) ? null : traceLevel.toString();
    }
    
    public String getTraceIndex()
    {
        return traceIndex;
    }

    public String getRequestName()
    {
        return requestName;
    }
    
    /**
     * Test if this TraceSession indicates tracing is turned on or off
     * @return - a boolean indicating the level, true -> on, false -> off
     */
    public boolean isTraceOn()
    {
        // Uses the same null-or-OFF test as TraceManager.start and stop.
        if (traceLevel != null && traceLevel != TraceLevel.OFF)
        {
            return true;
        }
        return false;
    }

    /**
     * Prepare for another TraceSession inside the current TraceSession (never returns null)
     * <p>
     * @return a copy of this TraceSession with the traceIndex extended for the next nested call
     */
    public TraceSession prepareToContinueTrace()
    {
        // The counter is incremented on this parent before the child index is built, so children
        // of index "1" get "1.1", then "1.2". A child of "1.2" gets "1.2.1". If this index is
        // null, every child gets "1", although the counter still advances.
        TraceSession newTraceSession = new TraceSession();
        newTraceSession.setTraceId(traceId);
        newTraceSession.setTracePrefix(tracePrefix);
        // Calls the TraceLevel overload, so a null level stays null in the copy.
        newTraceSession.setTraceLevel(traceLevel);
        nbrEjbCalls++;
        if (traceIndex == null)
        {
            newTraceSession.setTraceIndex("1");
        }
        else
        {
            newTraceSession.setTraceIndex(traceIndex + "." + nbrEjbCalls);
        }
        newTraceSession.setRequestName(requestName);
        // The same array reference is shared by the parent and child, because setFlowVizFormats
        // stores it as given.
        newTraceSession.setFlowVizFormats(flowVizFormats);
        return newTraceSession;
    }

    /**
     * Get the requested flow visualization formats
     * 
     * @return the flow visualization formats, or null if none were set
     */
    public FlowVizFormat[] getFlowVizFormats() {
        return this.flowVizFormats;
    }

    /**
     * Set the requested flow visualization formats
     * 
     * @param flowVizFormats
     */
    public void setFlowVizFormats(FlowVizFormat ... flowVizFormats)
    {
        // The array is stored without copying. A null argument means no formats are requested.
        this.flowVizFormats = flowVizFormats;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName()).append('(');

        if (traceId == null) {
            builder.append("traceId=null");
        } else {
            builder.append("traceId=").append(traceId);
        }

        if (tracePrefix == null) {
            builder.append(", tracePrefix=null");
        } else {
            builder.append(", tracePrefix=").append(tracePrefix);
        }

        if (traceLevel == null) {
            builder.append(", traceLevel=null");
        } else {
            builder.append(", traceLevel=").append(traceLevel);
        }

        if (traceIndex == null) {
            builder.append(", traceIndex=null");
        } else {
            builder.append(", traceIndex=").append(traceIndex);
        }
        // Always printed, because an int has no null case. requestName needs no null branch
        // because append prints "null".
        builder.append(", nbrEjbCalls=").append(nbrEjbCalls);

        builder.append(", requestName=").append(requestName);

        if (flowVizFormats != null) {
            // Left out entirely when null, instead of printing "flowVizFormats=null".
            builder.append(", flowVizFormats=").append(Arrays.asList(flowVizFormats));
        }

        builder.append(')');
        return builder.toString();
    }

}
