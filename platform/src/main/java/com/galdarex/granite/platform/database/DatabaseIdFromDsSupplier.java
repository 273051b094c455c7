/*
 * Looks up a database id in the platform data source's registry by a fixed database name and the
 * application id from another supplier. It falls back to the core platform database id instead of
 * failing. Each get call builds a query-by-example DTO, opens and closes its own data source
 * reference, and returns the first match or the fallback.
 */
package com.galdarex.granite.platform.database;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.DatabaseRegistryDAO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Constants;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseIdFromDsSupplier implements Supplier<Long> {

  private Logger logger = LoggerFactory.getLogger(DatabaseIdFromDsSupplier.class);

  private final String databaseName;

  private DatabaseRegistryDAO databaseRegistryDAO =
      DAOSingletonFactory.getDAO(DatabaseRegistryDAO.class);

  private Supplier<Long> applicationIdSupplier;

  public DatabaseIdFromDsSupplier(String databaseName, Supplier<Long> applicationIdSupplier) {
    super();
    // Only the name is checked; a null applicationIdSupplier is accepted here and fails later in
    // get.
    if (databaseName == null) {
      throw new PlatformRuntimeException(null,
          "The DatabaseIdFromDsSupplier was initialized with a NULL databaseName");
    }
    this.applicationIdSupplier = applicationIdSupplier;
    this.databaseName = databaseName;
  }

  @Override
  public Long get() {

    Long defaultDbId = Constants.CORE_PLATFORM_DATABASE_ID;

    DatabaseRegistryDTO example = new DatabaseRegistryDTO();
    example.setName(databaseName);
    // This runs outside the try, so an exception from the application id supplier propagates
    // instead of giving the fallback.
    example.setApplicationId(applicationIdSupplier.get());
    // try-with-resources closes the reference even when the DAO call throws, and the catch also
    // covers failures while opening or closing it.
    try (DsReference dsReference = Configuration.getPlatformDataSource()) {

      List<DatabaseRegistryDTO> dtos = databaseRegistryDAO.get(dsReference, example);
      if (!dtos.isEmpty()) {
        // With several matching rows, the first one in the DAO's order wins; an empty list keeps
        // the core platform id.
        defaultDbId = dtos.get(0).getDatabaseId();
      }
    } catch (Exception e) {
      logger.error(
          "Exception encountered looking up the default database name "
              + ", utlizing the CORE_PLATFORM_DATABASE_ID key instead", e);
    }
    return defaultDbId;
  }

}
