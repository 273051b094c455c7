/*
 * Remote component view joining MetadataBusiness operations with javax.ejb.EJBObject.
 */
package com.galdarex.granite.platform.ejb;

public interface Metadata
    extends MetadataBusiness, javax.ejb.EJBObject
{
}
