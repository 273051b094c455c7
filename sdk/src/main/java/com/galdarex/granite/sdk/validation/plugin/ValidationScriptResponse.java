/*
 * Collects the validation results for one parameter set and renders them as text. Results enter
 * only through addItemOrGroup, which runs validate() on each, so every stored result has a set,
 * extension point, severity and message. Severity queries use the shared filters from Severity.
 * describe() splits consecutive results into runs by set and extension point and lists errors
 * before warnings, recursing into groups.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.galdarex.granite.platform.plugin.PluginResponse;
import com.galdarex.granite.sdk.localization.ValidationMsg;

import java.util.ArrayList;
import java.util.List;

public class ValidationScriptResponse extends PluginResponse implements ValidationResultParent {
    private static final long serialVersionUID = 1L;

    public ValidationScriptResponse() {
        super();
        // Every new response starts with status CONTINUE and an empty result list; ensureResponses
        // in the bulk base class hands such responses to validate.
        setStatus(Status.CONTINUE);
        results = Lists.newArrayList();
    }

    ArrayList<ValidationResultItemOrGroup> results;

    @Override
    public ArrayList<ValidationResultItemOrGroup> getResults() {
        return results;
    }

    @Override
    public void addItemOrGroup(ValidationResultItemOrGroup item) {
        // The item is checked before it is added, so an incomplete item, on which describe() would
        // fail, is refused with the check's failure and never reaches results.
        try {
            item.validate();
        } catch (IllegalStateException e) {
            // The trace is printed and the same exception rethrown, so the caller still sees the
            // failed check.
            e.printStackTrace();
            throw e;
        }
        results.add(item);
    }

    @Override
    public void addItemOrGroups(Iterable<ValidationResultItemOrGroup> items) {
        // Stops at the first item that fails validate(); the items before it stay added.
        for (ValidationResultItemOrGroup item : items)
            addItemOrGroup(item);
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }

    /**
     * Returns a lazy view over the live list, so results added later show up when the view is
     * iterated again.
     */
    public Iterable<ValidationResultItemOrGroup> filter(Predicate<ValidationResultItemOrGroup> pred) {
        return Iterables.filter(results, pred);
    };

    public boolean hasSeverity(ValidationResultItemOrGroup.Severity s) {
        return Iterables.any(results, s.getFilter());
    };

    public boolean hasErrors() {
        return Iterables.any(results, ValidationResultItemOrGroup.Severity.ERROR.getFilter());
    };

    public boolean hasWarnings() {
        return Iterables.any(results, ValidationResultItemOrGroup.Severity.WARNING.getFilter());
    };

    public String describe() {
        StringBuilder b = new StringBuilder();
        if (results.isEmpty()) {
            b.append(ValidationMsg.VALIDATION_SUCCEEDED().getFormattedValue()).append("\n");
        } else {
            // group consecutive results by validation set and extension point
            List<List<ValidationResultItemOrGroup>> groups = new ArrayList<List<ValidationResultItemOrGroup>>();
            String lastSet = "";
            String lastExtensionPoint = "";
            for (ValidationResultItemOrGroup item : results) {
                // Both fields are non-null because addItemOrGroup validated them. Only adjacent
                // results merge: a sequence A/x, A/x, B/x, A/x gives three runs, and A is printed
                // twice.
                if (!item.extensionPoint.equals(lastExtensionPoint) || !item.validationSet.equals(lastSet)) {
                    groups.add(new ArrayList<ValidationResultItemOrGroup>());
                    lastSet = item.validationSet;
                    lastExtensionPoint = item.extensionPoint;
                }
                groups.get(groups.size()-1).add(item);
            }
            for (List<ValidationResultItemOrGroup> group : groups) {
                // Never empty: each run is created by the item that opens it, and that item is
                // added right after.
                ValidationResultItemOrGroup first = group.get(0);
                b.append(ValidationMsg.VALIDATION_SET_HEADER(first.validationSet, first.extensionPoint).getFormattedValue()).append("\n");
                // The counts only decide whether a header is printed; a run holding only warnings
                // prints the warnings header and no errors header.
                int errorCount = Iterables.size(Iterables.filter(group, ValidationResultItemOrGroup.Severity.ERROR.getFilter()));
                int warningCount = Iterables.size(Iterables.filter(group, ValidationResultItemOrGroup.Severity.WARNING.getFilter()));
                if (errorCount > 0) {
                    b.append("  ").append(ValidationMsg.ERRORS().getFormattedValue()).append("\n");
                    // Level 2 puts four spaces before each top-level item; a group's children are
                    // passed level 3.
                    describeItems(group, ValidationResultItemOrGroup.Severity.ERROR, b, 2);
                }
                if (warningCount > 0) {
                    b.append("  ").append(ValidationMsg.WARNINGS().getFormattedValue()).append("\n");
                    describeItems(group, ValidationResultItemOrGroup.Severity.WARNING, b, 2);
                }
            }
        }
        return b.toString();
    }

    private void describeItems(List<ValidationResultItemOrGroup> items, ValidationResultItemOrGroup.Severity sev,
            StringBuilder b, int indentLevel) {
        // Only top-level items of the given severity are printed here; a group's children are
        // printed by the group's own describeItems, whatever their severity.
        for (ValidationResultItemOrGroup item : Iterables.filter(items, sev.getFilter())) {
            b.append(Strings.repeat("  ", indentLevel));
            b.append(item.describe()).append("\n");
            if (item instanceof ValidationResultGroup) {
                ValidationResultGroup g = (ValidationResultGroup) item;
                g.describeItems(b, indentLevel + 1);
            }
        }
    }

    /**
     * True when the response holds at least one result.
     */
    public static final Predicate<ValidationScriptResponse> NON_EMPTY_PREDICATE = new Predicate<ValidationScriptResponse>() {
        @Override
        public boolean apply(ValidationScriptResponse response) {
            return !response.isEmpty();
        }
    };

}
