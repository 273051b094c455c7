/*
 * Maps the persisted flags "Y" and "N" to ENABLED and DISABLED through a static map filled from
 * every constant when the enum loads. Any other string, including null, maps to null.
 */
package com.galdarex.granite.platform.dto;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

public enum Enabled implements PersistedEnum<String, Enabled> {

  ENABLED("Y"), DISABLED("N");

  private static HashMap<String, Enabled> map = new HashMap<String, Enabled>();

  static {
    for (Enabled e : EnumSet.allOf(Enabled.class))
      map.put(e.getValue(), e);
  }

  private Enabled(String t) {
    value = t;
  }

  private String value;

  @Override
  public String getValue() {
    return value;
  }

  /**
   * The receiver is ignored, so this gives the same result as getEnumFromValue.
   */
  @Override
  public Enabled getEnum(String value) {
    return map.get(value);
  }

  public static Enabled getEnumFromValue(String value) {
    return map.get(value);
  }
}
