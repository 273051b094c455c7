/*
 * Root stateMachineDefinition element, filled by JAXB through its fields. The name, optional
 * version and startState come from attributes, and signals, states and transitions come from
 * repeated child elements in document order. Transitions appear both at top level here and nested
 * under each State, in separate lists.
 */
package com.galdarex.granite.sdk.tool.stateMachine.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A state machine (granite-state-machine-definition.xsd): its signals, its states with the transitions
 * leaving them, and transitions given with their from-state.
 */
@XmlRootElement(name = "stateMachineDefinition")
@XmlAccessorType(XmlAccessType.FIELD)
public class StateMachineDefinition {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Optional attribute; getVersion returns null when it is absent.
     */
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "startState", required = true)
    protected String startState;
    @XmlElement(name = "signal")
    protected List<Signal> signals;
    @XmlElement(name = "state")
    protected List<State> states;
    /**
     * Only top-level transition elements land here; the full set of transitions also needs each
     * State's getTransitions.
     */
    @XmlElement(name = "transition")
    protected List<Transition> transitions;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getStartState() {
        return startState;
    }

    public List<Signal> getSignals() {
        // Each list getter creates an empty list on first call when no matching elements were
        // read, and returns the live list.
        if (signals == null) {
            signals = new ArrayList<Signal>();
        }
        return signals;
    }

    public List<State> getStates() {
        if (states == null) {
            states = new ArrayList<State>();
        }
        return states;
    }

    public List<Transition> getTransitions() {
        if (transitions == null) {
            transitions = new ArrayList<Transition>();
        }
        return transitions;
    }
}
