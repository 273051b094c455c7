/*
 * Records a request's call tree while it runs, for later rendering as a flow diagram. The
 * constructor seeds a stack with a root invocation whose callee is an entry-point participant.
 * Each captureOperationEntry creates a child of the invocation on top of that stack and pushes it.
 * A matching captureOperationSuccess or captureOperationFailure pops it and stores its end time
 * plus its result or stack trace. Calls must therefore pair up in last-in, first-out order.
 * getFlow returns the root's children together with every participant seen, in first-seen order.
 */
package com.galdarex.granite.platform.flowviz;

import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.DetailedStringProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowVizCapturer {
    
    private static final Logger log = LoggerFactory.getLogger(FlowVizCapturer.class);

    /**
     * Keyed by participant name, so repeated calls to the same name share one Participant and keep
     * the type given the first time. Insertion order makes the entry point the first participant
     * listed.
     */
    private final Map<String, Participant> participantsByName = new LinkedHashMap<>();
    
    /**
     * The first element is always the root invocation, because popCurrentInvocation only removes
     * elements while more than one remains. The last element is the invocation currently running.
     */
    private final Deque<OperationInvocation> operationInvocationsStack = new LinkedList<>();

    public FlowVizCapturer() {
        Participant client = getParticipant("entryPoint", "EntryPoint");
        client.setLabel("Request Entry Point");
        
        OperationInvocation operationInvocation = new OperationInvocation();
        operationInvocation.setCallee(client);
        operationInvocationsStack.addLast(operationInvocation);
    }

    /**
     * Takes the root's nested invocations as the top-level calls; the root itself is not included.
     * The invocation objects are shared rather than copied. Invocations still on the stack appear
     * without an end time or result set by this class.
     */
    public Flow getFlow() {
        Flow flow = new Flow();
        
        flow.getParticipants().addAll(new ArrayList<Participant>(participantsByName.values()));
        
        OperationInvocation topOperationInvocation = operationInvocationsStack.peekFirst();
        if (topOperationInvocation == null) {
            log.warn("Incorrect instrumentation of the flow has occurred - more operation invocations have ended than started");
        } else {
            flow.getInvocations().addAll(topOperationInvocation.getNestedInvocations());
        }
        
        return flow;
    }

    /**
     * The caller is the callee of the invocation currently on top of the stack. The new invocation
     * is added to that invocation's children before being pushed, so the tree is built as calls
     * happen.
     */
    public void captureOperationEntry(String calleeName, String calleeType, String operationName, Object...operationInputParameters) {
        OperationInvocation contextInvocation = operationInvocationsStack.getLast();
        
        OperationInvocation currentInvocation = new OperationInvocation();
        currentInvocation.setCaller(contextInvocation.getCallee());
        currentInvocation.setCallee(getParticipant(calleeName, calleeType));
        currentInvocation.setOperationName(operationName);
        currentInvocation.setStartTime(System.currentTimeMillis());
        
        // ArrayUtils.getLength returns 0 for a null array, so a null varargs array yields an empty
        // parameter list. Individual null arguments stay null; for example, arguments (5, null)
        // give ["5", null].
        currentInvocation.setInputParameters(new String[ArrayUtils.getLength(operationInputParameters)]);
        for (int i = 0; i < currentInvocation.getInputParameters().length; i++) {
            currentInvocation.getInputParameters()[i] = objectToString(operationInputParameters[i]);
        }
        
        contextInvocation.getNestedInvocations().add(currentInvocation);
        operationInvocationsStack.addLast(currentInvocation);
    }

    public void captureOperationSuccess(Object operationResult) {
        // Skip recording if all invocations have already ended
        OperationInvocation currentInvocation = popCurrentInvocation();
        if (currentInvocation == null) {
            return;
        }
        
        currentInvocation.setEndTime(System.currentTimeMillis());
        
        currentInvocation.setResult(objectToString(operationResult));
    }

    public void captureOperationFailure(Throwable exception) {
        OperationInvocation currentInvocation = popCurrentInvocation();
        if (currentInvocation == null) {
            return;
        }
        currentInvocation.setEndTime(System.currentTimeMillis());
        
        // The full stack trace is rendered into a string and kept as the invocation's exception
        // text.
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        
        currentInvocation.setException(stringWriter.toString());
    }

    private OperationInvocation popCurrentInvocation() {
        // Refuses to pop the root. An unmatched success or failure is therefore logged and
        // ignored, and it does not empty the stack.
        OperationInvocation currentInvocation = operationInvocationsStack.size() > 1 ? operationInvocationsStack.removeLast() : null;
        if (currentInvocation == null) {
            log.warn("Incorrect instrumentation of the flow has occurred - more operation invocations have ended than started");
        }
        return currentInvocation;
    }

    private Participant getParticipant(String participantName, String participantType) {
        Participant participant = participantsByName.get(participantName);
        if (participant == null) {
            participant = new Participant();
            participant.setName(participantName);
            participant.setType(participantType);
            participantsByName.put(participantName, participant);
        }
        return participant;
    }

    /**
     * Prefers the richer string forms that TransferObject and DetailedStringProvider offer, and
     * falls back to toString.
     */
    private String objectToString(Object object) {
        if (object == null) {
            return null;
        }

        if (object instanceof TransferObject) {
            return (((TransferObject) object).toStringWithCollections());
        }

        if (object instanceof DetailedStringProvider) {
            return (((DetailedStringProvider) object).toDetailedString());
        }

        return object.toString();
    }
}
