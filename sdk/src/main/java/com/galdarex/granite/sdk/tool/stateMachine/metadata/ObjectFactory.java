package com.galdarex.granite.sdk.tool.stateMachine.metadata;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Makes the state machine definition classes; lets JAXBContext be built from this package.
 */
@XmlRegistry
public class ObjectFactory {

    public StateMachineDefinition createStateMachineDefinition() {
        return new StateMachineDefinition();
    }

    public State createState() {
        return new State();
    }

    public Transition createTransition() {
        return new Transition();
    }

    public Signal createSignal() {
        return new Signal();
    }
}
