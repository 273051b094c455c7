/*
 * Writes a captured Flow in one visualization format.
 */
package com.galdarex.granite.platform.flowviz;

public interface FlowVizGenerator {
    void generate(Flow flow) throws Exception;
}
