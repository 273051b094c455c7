package com.galdarex.granite.sdk.testmodel.persistence.dao;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.sdk.testmodel.persistence.dto.WidgetDTO;

/** The platform persistence DAO class the object model names for Widget; the tests do not instantiate it. */
public abstract class WidgetDAO extends DAO<WidgetDTO> {

    private static final long serialVersionUID = 1L;
}
