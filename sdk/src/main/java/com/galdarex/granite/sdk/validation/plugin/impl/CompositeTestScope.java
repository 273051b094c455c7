/*
 * Evaluates one node in a tree of combined validation tests. A scope counts its own test outcomes
 * by status (0 failure, 1 success) and keeps the reported results. Each child scope counts as one
 * success or one failure, by its own evaluate(). Each nested class applies one combining rule to
 * these counts and picks an OutputSelector naming which results to report, given the parent's
 * report status. addResultsWithHeader then hangs the header group on a parent and adds the chosen
 * results under it.
 */
package com.galdarex.granite.sdk.validation.plugin.impl;

import com.google.common.collect.Lists;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultGroup;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultItemOrGroup;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultParent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;

public abstract class CompositeTestScope {

    protected CompositeTestScope() {

    }

    protected CompositeTestScope(ValidationResultGroup headerItem) {
        this.headerItem = headerItem;
    }

    // results indexed by test status; 0 == failure, 1 == success
    protected ArrayList<ArrayList<ValidationResultItemOrGroup>> results =
            Lists.newArrayList(new ArrayList<ValidationResultItemOrGroup>(), new ArrayList<ValidationResultItemOrGroup>());

    /**
     * Counts every completed test, including those reported with a null result, so a count can
     * exceed the size of its result list.
     */
    protected int[] resultCounts = {0, 0};
    /**
     * Stays null for a scope built with the no-argument constructor; addResultsWithHeader and
     * nChildren need it set.
     */
    protected ValidationResultGroup headerItem = null;

    /**
     * status picks the list, 0 for failures and 1 for successes; the results stay in this scope's
     * list, and child scopes' results are not added here.
     */
    protected void addResultsWithHeader(ValidationResultParent parent, int status) {
        parent.addItemOrGroup(headerItem);
        for (ValidationResultItemOrGroup item : results.get(status))
            headerItem.addItemOrGroup(item);
    }

    protected void addFailuresWithHeader(ValidationResultParent parent) {
        addResultsWithHeader(parent, 0);
    }

    abstract public boolean evaluate();

    /**
     * By default the same as evaluate(); the exactly-one scopes override it.
     */
    public boolean evaluateEarly() {
        return evaluate();
    }

    public boolean failsFast() {
        return false;
    }

    public int getStatusToReport() {
        return 0;
    }

    /**
     * status must be 0 or 1, or the count or list index throws.
     */
    public void onTestComplete(ValidationResultItemOrGroup result, int status) {
        resultCounts[status]++;
        if (result != null) results.get(status).add(result);
    }

    public void onTestSuccess(ValidationResultItemOrGroup result) {
        onTestComplete(result, 1);
    }

    public void onTestFailed(ValidationResultItemOrGroup result) {
        onTestComplete(result, 0);
    }

    /**
     * Own successes plus one per child that passes. Example: 2 own successes and children passing
     * and failing give 3. Children are evaluated again on every call, recursively.
     */
    int countSuccesses() {
        int count = resultCounts[1];
        for (CompositeTestScope child : childScopes)
            if (child.evaluate()) count++;
        return count;
    }

    /**
     * Own failures plus one per child that does not pass.
     */
    int countFailures() {
        int count = resultCounts[0];
        for (CompositeTestScope child : childScopes)
            if (!child.evaluate()) count++;
        return count;
    }

    boolean hasMessageKey(String... keys) {
        for (String key : keys) {
            // With no header or no header message, the key falls back to an empty string, so a
            // null key never matches.
            if (Objects.equals(key, getMessageKey())) return true;
        }
        return false;
    }

    String getMessageKey() {
        return (headerItem != null && headerItem.getMessage() != null) ? headerItem.getMessage().getMessageKey() : "";
    }

    int nChildScopes() {
        return getChildScopes().size();
    }
    
    /**
     * Counts the header group's children, not child scopes, and throws NullPointerException
     * without a header.
     */
    int nChildren() {
        return headerItem.getNChildren();
    }

    /**
     * Scope without a header: it passes when nothing failed, with the same rule and selectors as
     * ALL_OF.
     */
    static public class DEFAULT extends CompositeTestScope {
        @Override
        public boolean evaluate() {
            return countFailures() == 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ALL_FAILURES : OutputSelector.ANY_SUCCESS;
        }
    }

    static public class ALL_OF extends CompositeTestScope {

        public ALL_OF(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean evaluate() {
            // An empty scope passes, having zero failures.
            return countFailures() == 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            // A failure report lists all failures; a success report lists any one success.
            return parentReportStatus == 0 ? OutputSelector.ALL_FAILURES : OutputSelector.ANY_SUCCESS;
        }
    }

    /**
     * Same rule as ALL_OF, but failsFast() is true and a failure report uses the fail-fast
     * selector.
     */
    static public class ALL_OF_FAIL_FAST extends CompositeTestScope {

        public ALL_OF_FAIL_FAST(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean failsFast() {
            return true;
        }

        @Override
        public boolean evaluate() {
            return countFailures() == 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ALL_FAILURES_FAIL_FAST : OutputSelector.ANY_SUCCESS;
        }
    }

    static public class SOME_OF extends CompositeTestScope {

        public SOME_OF(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean evaluate() {
            // Passes on at least one success, so an empty scope fails.
            return countSuccesses() > 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ANY_FAILURE : OutputSelector.ALL_SUCCESSES;
        }
    }

    static public class NOT_ALL_OF extends CompositeTestScope {

        public NOT_ALL_OF(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean evaluate() {
            // Passes when at least one own test or child scope failed.
            return countFailures() > 0;
        }

        @Override
        public int getStatusToReport() {
            // Reports successes (status 1), since a failing NOT_ALL_OF is one in which everything
            // succeeded.
            return 1;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ANY_SUCCESS : OutputSelector.ALL_FAILURES;
        }
    }


    static public class NONE_OF extends CompositeTestScope {

        public NONE_OF(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean evaluate() {
            // Passes when nothing succeeded; an empty scope passes.
            return countSuccesses() == 0;
        }

        @Override
        public int getStatusToReport() {
            // Reports successes, since any success is what makes NONE_OF fail.
            return 1;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ALL_SUCCESSES : OutputSelector.ANY_FAILURE;
        }
    }

    /**
     * Same rule as NONE_OF, but failsFast() is true and the fail-fast selector is used when the
     * parent reports failures.
     */
    static public class NONE_OF_FAIL_FAST extends CompositeTestScope {

        public NONE_OF_FAIL_FAST(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean failsFast() {
            return true;
        }

        @Override
        public boolean evaluate() {
            return countSuccesses() == 0;
        }

        @Override
        public int getStatusToReport() {
            return 1;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            return parentReportStatus == 0 ? OutputSelector.ALL_SUCCESSES_FAIL_FAST : OutputSelector.ANY_FAILURE;
        }
    }

    static public class EXACTLY_ONE_OF extends CompositeTestScope {

        public EXACTLY_ONE_OF(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean evaluate() {
            // Passes only with exactly one success: 0 or 2 successes fail.
            return countSuccesses() == 1;
        }

        @Override
        public boolean evaluateEarly() {
             // Stays true while at most one success has been seen, and turns false once a second
             // one arrives.
             return countSuccesses() <= 1;
        }

        @Override
        public int getStatusToReport() {
            // Reports successes when there are any, e.g. 3 successes give 1; with none it reports
            // failures, 0.
            return countSuccesses() > 0 ? 1 : 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            // With more than one success, all but one success are listed; with none, any failure
            // is listed. Under a succeeding parent the status-2 selector is used.
            if (parentReportStatus == 0)
                return countSuccesses() > 1 ? OutputSelector.ALL_BUT_ONE_SUCCESS : OutputSelector.ANY_FAILURE;
            else return OutputSelector.EXACTLY_ONE_OF;
        }
    }

    /**
     * Same rules as EXACTLY_ONE_OF, but with failsFast() true.
     */
    static public class EXACTLY_ONE_OF_FAIL_FAST extends CompositeTestScope {

        public EXACTLY_ONE_OF_FAIL_FAST(ValidationResultGroup headerItem) {
            super(headerItem);
        }

        @Override
        public boolean failsFast() {
            return true;
        }

        @Override
        public boolean evaluate() {
            return countSuccesses() == 1;
        }

        @Override
        public boolean evaluateEarly() {
            return countSuccesses() <= 1;
        }

        @Override
        public int getStatusToReport() {
            return countSuccesses() > 0 ? 1 : 0;
        }

        @Override
        protected OutputSelector getOutputSelector(int parentReportStatus) {
            if ( parentReportStatus == 0 )
                return countSuccesses() > 1 ? OutputSelector.ALL_BUT_ONE_SUCCESS : OutputSelector.ANY_FAILURE;
            else return OutputSelector.EXACTLY_ONE_OF;
        }
    }

    /**
     * Child scopes whose evaluate() results feed the success and failure counts; setChildScopes
     * replaces the whole list.
     */
    private ArrayList<CompositeTestScope> childScopes = new ArrayList<CompositeTestScope>();

    public ArrayList<CompositeTestScope> getChildScopes() {
        return childScopes;
    }

    public void setChildScopes(ArrayList<CompositeTestScope> childScopes) {
        this.childScopes = childScopes;
    }

    /**
     * The three selectors that report failures map to parent status 0, and the five success
     * selectors below map to 1. EXACTLY_ONE_OF is in neither set, so passing it as a parent
     * selector throws IllegalStateException.
     */
    private static EnumSet<OutputSelector> failSelectors = EnumSet.of(
            OutputSelector.ALL_FAILURES, OutputSelector.ANY_FAILURE, OutputSelector.ALL_FAILURES_FAIL_FAST
    );
    private static EnumSet<OutputSelector> successSelectors = EnumSet.of(
            OutputSelector.ALL_SUCCESSES, OutputSelector.ALL_BUT_ONE_SUCCESS, OutputSelector.ANY_SUCCESS,
            OutputSelector.NOT_THE_ONE_SUCCESS, OutputSelector.ALL_SUCCESSES_FAIL_FAST
    );

    private OutputSelector outputSelector;
    /**
     * Example: a parent selector of ANY_SUCCESS gives status 1, so an ALL_OF child returns
     * ANY_SUCCESS. The chosen selector is also kept in outputSelector.
     */
    public OutputSelector getOutputSelector(OutputSelector parentSelector) {
        int parentReportStatus;
        if (failSelectors.contains(parentSelector)) parentReportStatus = 0;
        else if (successSelectors.contains(parentSelector)) parentReportStatus = 1;
        else throw new IllegalStateException("getOutputSelector: "+parentSelector);
        outputSelector = getOutputSelector(parentReportStatus);
        return outputSelector;
    }

    protected abstract OutputSelector getOutputSelector(int parentReportStatus);
}
