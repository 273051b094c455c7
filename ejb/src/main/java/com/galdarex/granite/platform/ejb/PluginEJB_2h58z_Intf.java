/*
 * Declares the full set of methods the plugin bean instance exposes: business operations over
 * plugin types, registered plugins and plugin sets, plus the session bean lifecycle callbacks.
 * PluginEJB_2h58z_Impl implements it but defines only the five lifecycle methods, so the business
 * methods must be inherited from PluginBean or its supertypes. Every business method takes a
 * UserSession first and declares PlatformException.
 */
package com.galdarex.granite.platform.ejb;

public interface PluginEJB_2h58z_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{
  /**
   * The collection reads getPluginTypes, getPlugins and getPluginSets take only the session and
   * return arrays of their DTOs.
   */
  public com.galdarex.granite.platform.dto.PluginTypeDTO[] getPluginTypes(com.galdarex.granite.platform.session.UserSession param0)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.dto.PluginRegistryDTO[] getPlugins(com.galdarex.granite.platform.session.UserSession param0)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.dto.PluginSetDTO[] getPluginSets(com.galdarex.granite.platform.session.UserSession param0)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * Lifecycle callbacks like this one are interleaved with the business methods and are
   * implemented by the wrappers in PluginEJB_2h58z_Impl.
   */
  public void ejbRemove()
    throws
      javax.ejb.EJBException;
  /**
   * getPlugin and getPluginType each have two overloads, one taking a LongKey and one taking a
   * String; the String forms appear further down.
   */
  public com.galdarex.granite.platform.dto.PluginRegistryDTO getPlugin(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void ejbPassivate()
    throws
      javax.ejb.EJBException;
  public com.galdarex.granite.platform.dto.PluginTypeDTO getPluginType(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * ejbCreate is the only lifecycle method declaring CreateException; the others declare
   * EJBException.
   */
  public void ejbCreate()
    throws
      javax.ejb.CreateException;
  public void setSessionContext(javax.ejb.SessionContext param0)
    throws
      javax.ejb.EJBException;
  public com.galdarex.granite.platform.dto.PluginTypeDTO getPluginType(com.galdarex.granite.platform.session.UserSession param0,java.lang.String param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * The inserts for plugins, plugin sets and plugin types take the DTO and return a LongKey. The
   * matching updates take the DTO and return nothing.
   */
  public com.galdarex.granite.platform.persistence.key.LongKey insertPlugin(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginRegistryDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * For the per-application lists, this method and getPluginSetsForApplication take a LongKey
   * alongside the session and return arrays.
   */
  public com.galdarex.granite.platform.dto.PluginRegistryDTO[] getPluginsForApplication(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * The deletes for types, sets and plugins take a LongKey and return nothing.
   */
  public void deletePluginType(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.dto.PluginRegistryDTO getPlugin(com.galdarex.granite.platform.session.UserSession param0,java.lang.String param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.persistence.key.LongKey insertPluginSet(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginSetDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.persistence.key.LongKey insertPluginType(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginTypeDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.dto.PluginSetDTO[] getPluginSetsForApplication(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void updatePluginSet(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginSetDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void updatePluginType(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginTypeDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void deletePluginSet(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  /**
   * The single-set read has only a LongKey overload, unlike getPlugin and getPluginType.
   */
  public com.galdarex.granite.platform.dto.PluginSetDTO getPluginSet(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void deletePlugin(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.persistence.key.LongKey param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
  public void updatePlugin(com.galdarex.granite.platform.session.UserSession param0,com.galdarex.granite.platform.dto.PluginRegistryDTO param1)
    throws
      com.galdarex.granite.platform.exceptions.PlatformException;
}
