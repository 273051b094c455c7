package com.galdarex.granite.platform.flowviz;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Bound by constant name, so the XML value is "SDEDIT_SDX".
 */
@XmlEnum(String.class)
public enum FlowVizFormat {
    /**
     * The multiplatform tool
     * <a href='http://sdedit.sourceforge.net/'>SDedit<a> provides
     * a nice way to visualize logical flows.
     * Its 
     * <a href='http://sourceforge.net/p/sdedit/wiki/SdxFiles/'>SDX format</a>
     * makes it straightforward
     * to generate input files for SDedit from external tooling.
     *  
     */
    SDEDIT_SDX
}
