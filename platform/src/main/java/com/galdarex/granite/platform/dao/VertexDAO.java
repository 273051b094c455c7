/*
 * Subclasses the generated VertexDAO with an empty body, so all its behaviour is inherited
 * unchanged.
 */
package com.galdarex.granite.platform.dao;

public class VertexDAO 
            extends com.galdarex.granite.platform.dao.generated.VertexDAO {
}
