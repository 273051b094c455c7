package com.galdarex.granite.sdk.testmodel.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;

/** What to fetch of a widget. */
@JsonTypeName("testmodel/widgetFetchSpec")
public class WidgetFetchSpec extends ManagedObjectFetchSpec {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to ATTRIBUTES mode.
     */
    public WidgetFetchSpec() {
        this(Mode.ATTRIBUTES);
    }

    public WidgetFetchSpec(Mode mode) {
        super(mode);
        // Sizes the field array from getFieldNames only after super(mode) has returned.
        initFields(new Field[getFieldNames().length]);
    }
}
