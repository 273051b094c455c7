/*
 * Maps one signal element of a state machine definition; JAXB fills the fields straight from its
 * XML attributes.
 */
package com.galdarex.granite.sdk.tool.stateMachine.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A signal, and whether users may trigger it (true unless said otherwise).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Signal {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "userTriggerable")
    protected Boolean userTriggerable;

    public String getName() {
        return name;
    }

    public boolean getUserTriggerable() {
        // A missing userTriggerable attribute leaves the field null, which reads here as true;
        // only an explicit false gives false.
        return userTriggerable == null || userTriggerable;
    }
}
