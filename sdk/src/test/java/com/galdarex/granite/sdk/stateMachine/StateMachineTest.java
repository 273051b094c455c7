/*
 * Loads a state machine definition through a factory whose plugin manager reads the shared plugins
 * map, then checks its states, signals and transitions. A transition takes two calls:
 * initializeTransition returns the target state and runs the exit plugins of the source state, and
 * executeTransition runs the entry plugins of the target. The expected response fixes the call
 * order: generic exit, signal exit, signal entry, then generic entry. Engines are cached per name
 * and version. A definition that is missing or will not parse fails with a GraniteException
 * carrying the load message code.
 */
package com.galdarex.granite.sdk.stateMachine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.galdarex.granite.sdk.StandaloneTestSupport;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.object.metadata.MetadataCacheImpl;
import com.galdarex.granite.sdk.testmodel.dto.WidgetKey;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.UnmarshalException;

import org.apache.commons.lang3.mutable.MutableObject;
import org.junit.Test;

/** The state machine of ticket-2.state-machine.xml run through StateMachineFactory, with plugins at its extension points. */
public class StateMachineTest {

    /**
     * Plugins keyed by extension point name; the test adds them after the engine is built and they
     * still run, so the manager reads this map when a transition runs.
     */
    private final Map<String, StateMachinePlugin> plugins = new HashMap<String, StateMachinePlugin>();
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty plugin map and
     * its own engine cache.
     */
    private final StateMachineFactory factory = new StateMachineFactory(new StateMachineCache(new MetadataCacheImpl()),
            StandaloneTestSupport.pluginManager(plugins));

    /** A plugin that adds its extension point (and the transition it sees) to the response. */
    private void plugin(final String extensionPoint) {
        // Each plugin appends one entry to the response, so the final string lists the plugins in
        // the order they ran.
        plugins.put(extensionPoint, context -> {
            context.setResponse(context.getResponse() + extensionPoint + "(" + context.getFromState() + "->" + context.getToState()
                    + " on " + context.getSignal() + " of " + context.getStatefulObjectKey().getKeyValue() + ");");
            // The context is returned with the appended response so later plugins build on it.
            return context;
        });
    }

    @Test
    public void runsATransitionThroughThePluginsOfItsExtensionPoints() throws Exception {
        StateMachineEngine engine = factory.getStateMachineEngine("ticket", "2");
        assertEquals("open", engine.getStartState());
        // The close signal is outbound from open but is not a user signal, so the two lists
        // differ.
        assertArrayEquals(new String[] { "assign", "close" }, engine.getOutboundSignals("open"));
        assertArrayEquals(new String[] { "assign" }, engine.getOutboundUserSignals("open"));
        assertArrayEquals(new String[] { "close", "resolve" }, engine.getOutboundSignals("assigned"));
        assertEquals("resolved", engine.getNextState("assigned", "resolve"));

        plugin("ticket_2_open_onExit");
        plugin("ticket_2_open_onExit_onSignal_assign");
        plugin("ticket_2_assigned_onEntry_onSignal_assign");
        plugin("ticket_2_assigned_onEntry");
        // Registered but never called, because the signal is assign: a signal-specific point runs
        // only for its own signal.
        plugin("ticket_2_open_onExit_onSignal_close");
        // The response starts as an empty string; with null, the first concatenation would begin
        // with the text null.
        MutableObject<Object> response = new MutableObject<Object>("");
        String toState = engine.initializeTransition("open", "assign", new WidgetKey(7), null, response);
        // executeTransition is given only the target state, so entry plugins see null as their
        // from-state, as the expected text shows.
        engine.executeTransition(toState, "assign", new WidgetKey(7), null, response);

        assertEquals("assigned", toState);
        assertEquals("ticket_2_open_onExit(open->assigned on assign of 7);"
                + "ticket_2_open_onExit_onSignal_assign(open->assigned on assign of 7);"
                + "ticket_2_assigned_onEntry_onSignal_assign(null->assigned on assign of 7);"
                + "ticket_2_assigned_onEntry(null->assigned on assign of 7);", response.getValue());
        // the definition is read once: later requests share the engine
        assertSame(engine, factory.getStateMachineEngine("ticket", "2"));
    }

    @Test
    public void aSignalNotAllowedFromTheStateLeadsNowhere() throws Exception {
        StateMachineEngine engine = factory.getStateMachineEngine("ticket", "2");
        // A signal not defined for the state yields null rather than an exception.
        assertNull(engine.getNextState("open", "resolve"));
        // A state with no outgoing transitions gives an empty array, not null.
        assertArrayEquals(new String[0], engine.getOutboundSignals("closed"));
        // A disallowed signal returns null even when the response holder is null.
        assertNull(engine.initializeTransition("closed", "assign", new WidgetKey(7), null, null));
    }

    @Test
    public void aMissingOrInvalidDefinitionIsNotLoaded() throws Exception {
        // Version 9 has no definition file: the outer exception carries the load code and its
        // cause reports the file as not found.
        GraniteException e = loadFailure("9");
        assertEquals(GraniteSDKMsg.STATE_MACHINE_COULD_NOT_LOAD_KEY, e.getMessageCode());
        assertEquals("Could not load state machine definition ticket-9.state-machine.xml", e.getMessageText());
        assertEquals("State machine definition ticket-9.state-machine.xml not found", ((GraniteException) e.getCause()).getMessageText());

        // A definition that fails to parse keeps the JAXB UnmarshalException as the direct cause.
        e = loadFailure("broken");
        assertEquals(GraniteSDKMsg.STATE_MACHINE_COULD_NOT_LOAD_KEY, e.getMessageCode());
        assertEquals(UnmarshalException.class, e.getCause().getClass());
    }

    /**
     * Walks the cause chain to the first GraniteException, since the factory may throw it wrapped;
     * an exception without one fails the test with that exception.
     */
    private GraniteException loadFailure(String version) {
        try {
            factory.getStateMachineEngine("ticket", version);
        } catch (Exception e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof GraniteException) {
                    return (GraniteException) t;
                }
            }
            throw new AssertionError(e);
        }
        fail("ticket-" + version + " was loaded");
        // fail always throws; this return only satisfies the method's return type.
        return null;
    }
}
