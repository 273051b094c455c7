/*
 * Contract for containers of validation results: add one result or many, and read back the
 * collected list.
 */
package com.galdarex.granite.sdk.validation.plugin;

import java.util.ArrayList;

public interface ValidationResultParent {
    public void addItemOrGroup(ValidationResultItemOrGroup item);

    public void addItemOrGroups(Iterable<ValidationResultItemOrGroup> items);

    public ArrayList<ValidationResultItemOrGroup> getResults();
}
