package com.galdarex.granite.sdk.service.audittrail;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.AffectedObject;

import java.util.List;

/**
 * Interface which all implementations of audit trail writer should implement.
 */
public interface AuditTrailWriter {

  /**
   * Method that should write audit trail log entries into the log.
   * 
   * @param affectedItems
   *          AffectedObjects representing the details of affected items by
   *          operation.
   */
  public void write(List<AffectedObject> affectedItems) throws GraniteException,
      Exception;

}
