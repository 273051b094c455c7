package com.galdarex.granite.sdk.testmodel.persistence.dto;

import com.galdarex.granite.platform.persistence.dto.DTO;

/** The platform persistence DTO class the object model names for Widget; the tests do not instantiate it. */
public abstract class WidgetDTO extends DTO {

    private static final long serialVersionUID = 1L;
}
