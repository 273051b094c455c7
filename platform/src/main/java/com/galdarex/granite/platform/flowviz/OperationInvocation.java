/*
 * Holds one recorded operation call as mutable data: caller and callee participants, the operation
 * name, the inputs and the outcome as strings, and start and end times. Calls made during this one
 * are kept in nestedInvocations, so invocations form a tree whose root is the outermost call.
 */
package com.galdarex.granite.platform.flowviz;

import java.util.LinkedList;
import java.util.List;

/**
 * One captured call of an operation: caller, callee, operation, inputs, result or exception, times, and the calls
 * made inside it.
 */
public class OperationInvocation {

    private Participant caller;

    private Participant callee;

    private String operationName;

    private String[] inputParameters;

    private String result;

    private String exception;

    private long startTime;

    private long endTime;

    /**
     * Starts as an empty LinkedList and has no setter, so children are added through the list that
     * getNestedInvocations returns.
     */
    private List<OperationInvocation> nestedInvocations = new LinkedList<>();

    public Participant getCaller() {
        return caller;
    }

    public void setCaller(Participant caller) {
        this.caller = caller;
    }

    public Participant getCallee() {
        return callee;
    }

    public void setCallee(Participant callee) {
        this.callee = callee;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String[] getInputParameters() {
        return inputParameters;
    }

    /**
     * Stores the given array itself, so later changes to it by the caller show through
     * getInputParameters.
     */
    public void setInputParameters(String[] inputParameters) {
        this.inputParameters = inputParameters;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the live list, not a copy; adding to it attaches a nested call to this invocation.
     */
    public List<OperationInvocation> getNestedInvocations() {
        return nestedInvocations;
    }
}
