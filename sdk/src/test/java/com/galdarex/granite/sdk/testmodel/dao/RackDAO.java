package com.galdarex.granite.sdk.testmodel.dao;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.sdk.testmodel.dto.Rack;

/** The composed DAO class the object model names for Rack; the tests do not instantiate it. */
public abstract class RackDAO extends ComposedDAO<Rack> {

    private static final long serialVersionUID = 1L;
}
