/*
 * Supplies a data source reference: one set explicitly takes precedence; otherwise it is read from
 * the active user session of the current request context.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.util.Locator;

public class PlatformDsReferenceLocator implements Locator<DsReference> {
  private DsReference dsReference;
  @Override
  public DsReference locate() throws Exception {
    // Setting the reference back to null restores the request-context lookup.
    if(dsReference==null) {
       return PlatformRequestContext.tryGetRequestContext().getUserSession().getActiveDsReference();
    } else {
      return dsReference;
    }
  }
  public void setDsReference(DsReference dsReference) {
    this.dsReference = dsReference;
  }
}
