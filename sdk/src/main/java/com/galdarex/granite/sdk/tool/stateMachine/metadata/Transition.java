package com.galdarex.granite.sdk.tool.stateMachine.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A transition: on the signal, from the from-state (the enclosing state, when given inside one) to the to-state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Transition {

    @XmlAttribute(name = "fromState")
    protected String fromState;
    @XmlAttribute(name = "signal", required = true)
    protected String signal;
    @XmlAttribute(name = "toState", required = true)
    protected String toState;

    public String getFromState() {
        return fromState;
    }

    public void setFromState(String fromState) {
        this.fromState = fromState;
    }

    public String getSignal() {
        return signal;
    }

    public String getToState() {
        return toState;
    }
}
