/*
 * Carries an overall message text and an array of GraniteFault entries across XML and JSON; either
 * value can be filled through one of four constructors or through the setters.
 */
package com.galdarex.granite.sdk.exceptions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galdarex.granite.platform.persistence.dto.Transferable;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With access type NONE, only the annotated getters, messageText and faults, are bound to XML.
 */
@XmlRootElement
@XmlType
@XmlAccessorType(XmlAccessType.NONE)
public class GraniteFaultStack implements Transferable {

	public GraniteFaultStack getFaultStack() {
		return this;
	}

	private String messageText;
	private GraniteFault[] faults;

	public GraniteFaultStack() {
		// empty
	}

	public GraniteFaultStack(String messageText) {
		this.messageText = messageText;
	}

	public GraniteFaultStack(GraniteFault[] faults) {
		this.faults = faults;
	}

	public GraniteFaultStack(String messageText, GraniteFault[] faults) {
		this.messageText = messageText;
		this.faults = faults;
	}

	@XmlElement(name = "messageText")
	@JsonProperty("messageText")
	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	/**
	 * Each array entry becomes one XML element named fault, while JSON writes a single array named
	 * faults.
	 */
	@XmlElement(name = "fault")
	@JsonProperty("faults")
	public GraniteFault[] getFaults() {
		return faults;
	}

	public void setFaults(GraniteFault... faults) {
		this.faults = faults;
	}

	@Override
	public String toString() {
		// Prints only the faults, so a stack that has text but no faults reads
		// GraniteFaultStack(null).
		return "GraniteFaultStack(" + (faults == null ? "null" : Arrays.asList(faults).toString()) + ")";
	}
}
