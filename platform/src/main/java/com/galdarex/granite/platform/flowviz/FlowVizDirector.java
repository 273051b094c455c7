/*
 * Coordinates flow visualization for a single request. initForCurrentRequest creates a director
 * and stores it in the request object map only when output formats and a base file name are given.
 * The director owns a FlowVizCapturer that is fed during the request. When the request context
 * closes it, it renders the captured flow once through a generator made for each requested format.
 */
package com.galdarex.granite.platform.flowviz;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformMsg;
import com.galdarex.granite.platform.request.PlatformRequestContext;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class coordinates capturing of a logical flow of a request to the
 * Inventory Next Generation Middle Tier application.
 */
public class FlowVizDirector implements PlatformRequestContext.Closeable {
    
    private static final Logger log = LoggerFactory.getLogger(FlowVizDirector.class);
    private final FlowVizFormat[] flowVizFormats;
    private final String baseFileName;
    private final FlowVizCapturer capturer;

    public static void initForCurrentRequest(FlowVizFormat[] flowVizFormats, String baseFileName, Map<String, Object> requestObjectMap) {
        if (log.isDebugEnabled()) {
            log.debug("FlowVizFormats: {}, baseFileName: {}", ArrayUtils.toString(flowVizFormats), baseFileName);
        }
        
        // A missing or empty format list means visualization was not requested, so nothing is
        // registered.
        if (flowVizFormats == null || flowVizFormats.length == 0) {
            return;
        }
        if (baseFileName == null) {
            log.warn("Flow visualization has been requested, but tracePrefix/traceIndex have not been specified. " +
                    "Flow visualization will not be captured.");
            return;
        }
        
        FlowVizDirector director = new FlowVizDirector(flowVizFormats, baseFileName);
        // Registered under the key "FlowVizDirector" so that code running later in the request can
        // find it and its capturer.
        requestObjectMap.put("FlowVizDirector", director);
        log.debug("Will capture flow visualizations.");
    }
    
    private FlowVizDirector(FlowVizFormat[] flowVizFormats, String baseFileName) {
        this.flowVizFormats = flowVizFormats;
        this.baseFileName = baseFileName;

        this.capturer = new FlowVizCapturer(); 
    }

    public FlowVizCapturer getCapturer() {
        return capturer;
    }

    public void generateVisualizations() throws Exception {
        // The flow is taken once, and every format renders that same Flow. An exception from any
        // format stops the loop, so later formats are skipped.
        Flow flow = capturer.getFlow();
        for (FlowVizFormat format : flowVizFormats) {
            log.debug("Generating Flow Visualization for {}", format);
            
            FlowVizGenerator generator = makeGenerator(format);
            generator.generate(flow);
        }
    }

    private FlowVizGenerator makeGenerator(FlowVizFormat format) throws Exception {
        // Only SDEDIT_SDX has a generator. Any other format raises a PlatformException built from
        // a localized message.
        if (FlowVizFormat.SDEDIT_SDX.equals(format)) {
            return new SdxFlowVizGenerator(baseFileName);
        }
        
        throw new PlatformException(PlatformMsg.FLOW_VIZ_UNSUPPORTED_FORMAT(format.name()));
    }

    @Override
    public void close() {
        // Failures are logged rather than propagated, so that closing the request is not
        // disrupted.
        try {
            generateVisualizations();
        } catch (Exception e) {
            log.warn("Could not generate Flow Visualizations", e);
        }
    }
}
