/*
 * Holds a captured request flow: the participants involved and the top-level operation
 * invocations, each carrying its own nested calls.
 */
package com.galdarex.granite.platform.flowviz;

import java.util.LinkedList;
import java.util.List;

public class Flow {
    
    private List<Participant> participants = new LinkedList<>();

    private List<OperationInvocation> invocations = new LinkedList<>();
    
    public List<Participant> getParticipants() {
        return participants;
    }
    
    public List<OperationInvocation> getInvocations() {
        return invocations;
    }
}
