/*
 * Looks up a database id through the registrator business component, using the current request's
 * user session, a fixed database name and the application id from another supplier. Unlike a
 * lookup with a fallback, it throws a PlatformRuntimeException when the call fails or when the
 * result does not hold exactly one entry.
 */
package com.galdarex.granite.platform.database;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.ejb.RegistratorBusiness;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PlatformMsg;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;

public class DatabaseIdFromEjbSupplier implements Supplier<Long> {

  private final RegistratorBusiness registrator;

  private final String databaseName;

  private final Supplier<Long> applicationIdSupplier;

  public DatabaseIdFromEjbSupplier(RegistratorBusiness registrator, String databaseName,
                                   Supplier<Long> applicationIdSupplier) {
    this.registrator = registrator;
    this.databaseName = databaseName;
    this.applicationIdSupplier = applicationIdSupplier;
  }

  @Override
  public Long get() {
    DatabaseRegistryDTO databaseRegistryDTO = new DatabaseRegistryDTO();
    databaseRegistryDTO.setName(databaseName);
    // This runs outside the try, so an exception from the application id supplier is not wrapped
    // with the database-id message.
    databaseRegistryDTO.setApplicationId(applicationIdSupplier.get());
    DatabaseRegistryDTO[] results;
    try {
      // It needs a request context with a user session, and any failure here is wrapped in the
      // same exception as a failed registrator call.
      UserSession userSession = PlatformRequestContext.getRequestContext().getUserSession();

      results = registrator.getRegisteredDatabases(userSession, databaseRegistryDTO);

    } catch (Exception e) {
      throw new PlatformRuntimeException(
          PlatformMsg.COULD_NOT_DETERMINE_DATABASE_ID(databaseName), e);
    }

    // exception if results null, empty or more than 1
    if (results == null || results.length == 0 || results.length > 1) {
      throw new PlatformRuntimeException(
          PlatformMsg.COULD_NOT_DETERMINE_DATABASE_ID(databaseName));
    }

    // The checks above leave exactly one element, so index zero always exists.
    return results[0].getDatabaseId();
  }
}
