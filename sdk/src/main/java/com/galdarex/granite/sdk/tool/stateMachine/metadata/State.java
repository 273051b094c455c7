/*
 * Maps one state element: its name attribute and its repeated transition child elements, kept in
 * document order.
 */
package com.galdarex.granite.sdk.tool.stateMachine.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A state and the transitions leaving it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class State {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlElement(name = "transition")
    protected List<Transition> transitions;

    public String getName() {
        return name;
    }

    public List<Transition> getTransitions() {
        // A state with no transition elements gets an empty list instead of null. The live list is
        // returned, so changes to it change the state.
        if (transitions == null) {
            transitions = new ArrayList<Transition>();
        }
        return transitions;
    }
}
