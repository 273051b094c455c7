/*
 * Declares the accessors of a plugin registry record. Each scalar property has a getter, a setter
 * and an isDirty query telling whether it changed, next to managed lists of parameters and
 * associations and a shallowCopyTo into another TransferObject.
 */
package com.galdarex.granite.platform.dto;

import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.plugin.PluginTypes;

import java.util.List;

public interface IAbstractPluginRegistryDTO {

  Long getPluginId();

  void setPluginId(Long newPluginId);

  boolean isDirtyPluginId();

  String getName();

  void setName(String newName);

  boolean isDirtyName();

  Long getApplicationId();

  void setApplicationId(Long newApplicationId);

  boolean isDirtyApplicationId();

  String getClassName();

  void setClassName(String newClassName);

  boolean isDirtyClassName();

  PluginTypes getClassType();

  void setClassType(PluginTypes newClassType);

  boolean isDirtyClassType();

  String getDescription();

  void setDescription(String newDescription);

  boolean isDirtyDescription();

  String getEjbUrl();

  void setEjbUrl(String newEjbUrl);

  boolean isDirtyEjbUrl();

  Enabled getEnabled();

  void setEnabled(Enabled newEnabled);

  boolean isDirtyEnabled();

  ManagedList<PluginParametersDTO> getParameters();

  /**
   * The setter takes a plain List, while the getter returns a ManagedList.
   */
  void setParameters(List<PluginParametersDTO> parameters);

  Boolean getDeletable();

  void setDeletable(Boolean newDeletable);

  boolean isDirtyDeletable();

  Boolean getIsCondition();

  void setIsCondition(Boolean newIsCondition);

  boolean isDirtyIsCondition();

  /**
   * Unlike parameters, no setter is declared, so callers holding only this interface cannot
   * replace the associations list.
   */
  ManagedList<PluginAssociationDTO> getAssociations();

  void shallowCopyTo(TransferObject dto);


}
