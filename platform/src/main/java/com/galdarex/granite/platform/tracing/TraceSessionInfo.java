/*
 * Carries the six TraceSession fields as a JAXB bean, with the trace level as plain text; JAXB
 * reads and writes each getter/setter pair as an XML element in the propOrder sequence.
 */
package com.galdarex.granite.platform.tracing;

import com.galdarex.granite.platform.flowviz.FlowVizFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A TraceSession Data Transfer Object representation, suitable for use in JAXB marshalling
 * 
 */

@XmlRootElement(namespace = "http://www.vendor.example/fullfillment/platform/dto/v2")
@XmlType(propOrder = { "traceId", "tracePrefix", "traceLevel", "traceIndex", "requestName", "flowVizFormats" }, namespace = "http://www.vendor.example/fullfillment/platform/dto/v2")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TraceSessionInfo {
	// Qualified name built from the same namespace as the annotations, the local part
	// traceSessionInfo and the prefix platform-sdk.
	public static final QName QNAME = new QName("http://www.vendor.example/fullfillment/platform/dto/v2", "traceSessionInfo", "platform-sdk");
	
	private String traceId;
	private String tracePrefix;
	// Held as a String, so no check against the TraceLevel values happens here and an unknown
	// value stays as given.
	private String traceLevel;
	private String traceIndex;
	private String requestName;
	private FlowVizFormat[] flowVizFormats;

	public TraceSessionInfo() {
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public String getTracePrefix() {
		return tracePrefix;
	}

	public void setTracePrefix(String tracePrefix) {
		this.tracePrefix = tracePrefix;
	}

	public String getTraceLevel() {
		return traceLevel;
	}

	public void setTraceLevel(String traceLevel) {
		this.traceLevel = traceLevel;
	}

	public String getTraceIndex() {
		return traceIndex;
	}

	public void setTraceIndex(String traceIndex) {
		this.traceIndex = traceIndex;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
	
	// Each array entry is written as its own repeated flowVizFormat element with no wrapper; a
	// null array writes none.
	@XmlElement(name = "flowVizFormat")
	public FlowVizFormat[] getFlowVizFormats() {
		return flowVizFormats;
	}

	// Calling with no arguments stores an empty array, not null; the array itself is stored, not
	// copied.
	public void setFlowVizFormats(FlowVizFormat ... flowVizFormats) {
		this.flowVizFormats = flowVizFormats;
	}

}
