/*
 * Subclasses the generated VertexPropertyDAO with an empty body, so all its behaviour is inherited
 * unchanged.
 */
package com.galdarex.granite.platform.dao;

public class VertexPropertyDAO 
            extends com.galdarex.granite.platform.dao.generated.VertexPropertyDAO {
}
