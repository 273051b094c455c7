package com.galdarex.granite.sdk.validation.plugin.impl;

import com.galdarex.granite.sdk.localization.ValidationMsg;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultGroup;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultItemOrGroup;
import com.galdarex.granite.sdk.validation.plugin.ValidationResultParent;
import com.galdarex.granite.sdk.validation.plugin.ValidationScriptResponse;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Contains all the information about the execution of a plugin set.
 * 
 */
public class PluginExecution {
    static final int TEST_STATUS_FAILURE = 0;
    static final int TEST_STATUS_SUCCESS = 1;
    static final int TEST_STATUS_BOTH = 2;
    /**
     * Counts only FAILURE and SUCCESS. BOTH is a selector value, never a scope outcome, and
     * results is indexed by these two values.
     */
    static final int N_TEST_STATUSES = 2;

    Stack<CompositeTestScope> scopeStack = new Stack<CompositeTestScope>();
    ValidationScriptResponse response;
    String[] paramNames;
    Object[] params;

    /**
     * @param response
     *            The response into which composite script content will be inserted
     * @param paramNames
     *            Parameter names
     * @param params
     *            Parameter values
     */
    public PluginExecution(ValidationScriptResponse response,
            String[] paramNames,
            Object[] params) {
        if (paramNames == null) {
            throw new IllegalArgumentException("Null parameter name array.");
        }
        if (params == null) {
            throw new IllegalArgumentException("Null parameter array.");
        }
        // Names and values are paired by index. The arrays are kept by reference, not copied.
        if (paramNames.length != params.length) {
            throw new IllegalArgumentException("Name and parameter arrays are different lengths.");
        }
        this.response = response;
        this.paramNames = paramNames;
        this.params = params;
    }

    /**
     * Retrieve a parameter associated to the current execution.
     * 
     * @param name
     *            The name of the parameter to retrieve
     * @return The parameter or null
     */
    public Object getParam(String name) {
        Object ret = null;
        for (int i = 0; i < paramNames.length; i++) {
            // The first matching name wins when names repeat. A null name matches nothing, and a
            // null entry in paramNames throws NullPointerException.
            if (paramNames[i].equals(name)) {
                ret = params[i];
                break;
            }
        }
        return ret;
    }

    /**
     * Push a composite test scope onto the stack
     * 
     * @param scope
     *            The CompositeTestScope (aka scope)
     */
    public void enterScope(CompositeTestScope scope) {
        scopeStack.push(scope);
    }

    /**
     * Obtain the current scope
     */
    public CompositeTestScope getScope() {
        // Throws EmptyStackException if no scope has been entered. The onTest methods below share
        // this precondition.
        return scopeStack.peek();
    }

    /**
     * Pop one and only one composite test scope from the stack. Must be paired with
     * calls to enterScope().
     */
    public void leaveScope() {
        CompositeTestScope scope = scopeStack.pop();
        // An empty stack after the pop means the root scope just closed. Only then is the response
        // filled, so enterScope and leaveScope must be balanced. Leaving with an empty stack
        // throws EmptyStackException.
        if (scopeStack.isEmpty()) {
            // pop into the response
            fillRootResponse(scope);
        }
        else {
            // A finished scope is attached to its enclosing scope, so the tree is built bottom-up
            // as scopes close.
            scopeStack.peek().getChildScopes().add(scope);
        }
    }

    /**
     * Add a ValidationResultItemOrGroup to this entity execution.
     * 
     * @param item
     *            The ValidationResultItemOrGroup
     */
    public void onTestSuccess(ValidationResultItemOrGroup item) {
        scopeStack.peek().onTestSuccess(item);
    }

    /**
     * Add null to this entity execution as the ValidationResultItemOrGroup
     */
    public void onTestSuccess() {
        scopeStack.peek().onTestSuccess(null);
    }

    /**
     * Add a ValidationResultItemOrGroup to this entity execution for invalid entities.
     */
    public void onTestFailed(ValidationResultItemOrGroup item) {
        scopeStack.peek().onTestFailed(item);
    }

    /**
     * Add null to this entity execution as the ValidationResultItemOrGroup
     */
    public void onTestFailed() {
        scopeStack.peek().onTestFailed(null);
    }

    /**
     * Fills out the top-level ValidationScriptResponse object.
     * 
     * @param rootScope
     *            The master scope with which the execution tree begins.
     */

    private void fillRootResponse(CompositeTestScope rootScope) {
        // The response is filled only when the root scope fails. A passing root leaves it
        // untouched.
        if (!rootScope.evaluate()) {
            fillChildren(rootScope, response, OutputSelector.ALL_FAILURES);

            for (CompositeTestScope childScope : rootScope.getChildScopes()) {
                groomChildren(childScope.headerItem);
            }
        }
    }

    /**
     * Add items to the parent group of a ValidationScriptResult & all its children.
     * 
     * @param parentScope
     *            A scope whose children we're going to insert.
     * @param parentGroupOut
     *            The output parent that receives the items
     * @param parentSelector
     *            Controls whether we actually get added.
     */
    private void fillChildren(CompositeTestScope parentScope,
            ValidationResultParent parentGroupOut,
            OutputSelector parentSelector) {
        // Add in any child scopes on this one first, followed by any plain items.
        for (CompositeTestScope childScope : parentScope.getChildScopes()) {
            // Child scopes whose outcome differs from the status the parent selector reports are
            // skipped, along with their whole subtree, unless the selector asks for both.
            int reportableStatus = childScope.evaluate() ? TEST_STATUS_SUCCESS : TEST_STATUS_FAILURE;
            if (parentSelector.getStatusToReport() != reportableStatus
                    && parentSelector.getStatusToReport() != TEST_STATUS_BOTH) {
                continue;
            }
            OutputSelector outputSelector = childScope.getOutputSelector(parentSelector);
            childScope.headerItem.setMessage(outputSelector.getMessage());
            parentGroupOut.addItemOrGroup(childScope.headerItem);
            fillChildren(childScope, childScope.headerItem, outputSelector);
        }

        // Runs over status 0 then 1, so reported failures always come before reported successes.
        for (int iResult = 0; iResult <= 1; iResult++) {
            if (parentSelector.getStatusToReport() == iResult
                    || parentSelector.getStatusToReport() == TEST_STATUS_BOTH) {

                for (ValidationResultItemOrGroup item : parentScope.results.get(iResult)) {
                    parentGroupOut.addItemOrGroup(item);
                }
            }
        }
        // True only when the header holds exactly as many entries as the scope counted failures
        // plus successes. In that case the fail-fast wording is swapped for the plain form.
        boolean hasAllReports = parentScope.headerItem != null
                && parentScope.headerItem.getNChildren() == parentScope.countFailures()
                        + parentScope.countSuccesses();

        if (hasAllReports) {
            if (parentScope.hasMessageKey("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST")) {
                parentScope.headerItem.setMessage(ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL());
            }
            if (parentScope.hasMessageKey("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST")) {
                parentScope.headerItem.setMessage(ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE());
            }
        }
    }

    /**
     * Recursive fix-up of the messages and nesting of the output groups.
     * 
     * @param parent
     *            The current parent
     */
    private void groomChildren(ValidationResultGroup parent) {
        // Depth-first
        ArrayList<ValidationResultItemOrGroup> children = (ArrayList) parent.getResults().clone();
        // Iterate over a copy, because grooming a child group can call pruneParent, which removes
        // that child from this list and appends its results. Changing the live list during the
        // loop would break the iteration.
        for (ValidationResultItemOrGroup child : children) {
            if (child instanceof ValidationResultGroup) {
                groomChildren((ValidationResultGroup)child);
            }
        }

        // If there's only 1 child and the message is the "change all, fail fast" one, use the single-item form.
        if (parent.hasMessageKey("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST")
                && parent.getNChildren() == 1) {
            parent.setMessage(ValidationMsg.COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST());
        }

        // If this group holds a single result under a generic change message, hoist its
        // results up into the grandparent.
        if ((parent.hasMessageKey("ValidationMsg.COMPOSITE_RESULT_CHANGE_ANY",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL", "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT"))
                && parent.getNResults() == 1) {
            pruneParent(parent);
        }
    }

    /**
     * Finds the parent of a group and replaces the group with its own children.
     * 
     * @param parent
     *            The parent to remove itself
     */
    private void pruneParent(ValidationResultGroup parent) {
        ValidationResultParent grandparent = findParentOf(parent);
        // A group not found anywhere under the response is left unchanged.
        if (grandparent != null) {
            // The hoisted results go to the end of the grandparent's list, not into the removed
            // group's position.
            grandparent.getResults().remove(parent);
            grandparent.addItemOrGroups(parent.getResults());
        }
    }

    /**
     * Each lookup searches the whole tree from the response root.
     */
    private ValidationResultParent findParentOf(ValidationResultGroup ig) {
        return findParentRecurser(response, ig);
    }

    private ValidationResultParent findParentRecurser(
            ValidationResultParent parent,
            ValidationResultGroup ig) {
        // Depth-first search that returns the first parent whose list contains the group.
        if (parent.getResults().contains(ig)) {
            return parent;
        }
        for (ValidationResultItemOrGroup child : parent.getResults()) {
            if (child instanceof ValidationResultParent) {
                ValidationResultParent ret = findParentRecurser((ValidationResultParent)child, ig);
                if (ret != null) {
                    return ret;
                }
            }
        }
        return null;
    }
}// EOF
