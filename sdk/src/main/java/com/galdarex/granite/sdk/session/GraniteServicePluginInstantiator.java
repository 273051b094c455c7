/*
 * Builds plugin instances for a requested interface, choosing the route from the registry entry's
 * class type. Service-transformer and script entries become dynamic proxies whose handlers are
 * built from collaborators injected through the setters. EJB entries for interfaces annotated with
 * GraniteService are looked up through the EJB service factory, using a naming context from the
 * platform instantiator. Every other case is delegated unchanged to that platform instantiator.
 * The Spring helper is held by the platform instantiator, so scripted plugins depend on
 * setSpringInjectionHelper having been called first.
 */
package com.galdarex.granite.sdk.session;

import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PluginMgrMsg;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.plugin.manager.ExtensionPointNameSupplier;
import com.galdarex.granite.platform.plugin.manager.PluginInstantiator;
import com.galdarex.granite.platform.plugin.manager.PluginInstantiatorImpl;
import com.galdarex.granite.platform.plugin.manager.SetAllParametersAsMap;
import com.galdarex.granite.platform.plugin.manager.spring.SpringInjectionHelper;
import com.galdarex.granite.sdk.ei.ServiceTransformer;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.service.EjbGraniteServiceFactory;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.session.plugin.manager.handlers.PluginScriptsHandler;
import com.galdarex.granite.sdk.session.plugin.manager.handlers.PluginScriptsHandlerFactory;
import com.galdarex.granite.sdk.session.plugin.manager.handlers.ServiceTransformerPluginHandler;

import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Named;
import javax.naming.InitialContext;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Instantiate an "Granite Service" plugin instance.
 * These are Plugins that have defined Interfaces that can be called directly.
 *
 */
public class GraniteServicePluginInstantiator implements PluginInstantiator {

  private final PluginInstantiatorImpl platformPluginInstantiator;
  private final EjbGraniteServiceFactory serviceFactory;
  /**
   * These three collaborators arrive through setter injection after construction and stay null
   * until then; the routes that need the transformer or the script factory check for it and throw
   * before use.
   */
  private ServiceTransformer serviceTransformer;
  private PluginScriptsHandlerFactory pluginScriptsHandlerFactory;
  private ExtensionPointNameSupplier extensionPointNameSupplier;

  public GraniteServicePluginInstantiator(PluginInstantiatorImpl platformPluginInstantiator, EjbGraniteServiceFactory serviceFactory)
  {
    this.platformPluginInstantiator = platformPluginInstantiator;
    this.serviceFactory = serviceFactory;
  }

  public <T> T instantiate(IAbstractPluginRegistryDTO fields, Class<T> serviceInterfaceClass)
  {
    T plugin;

    // Only the two proxy-backed types are decided here; EJB and all other types fall to the
    // default branch.
    switch(fields.getClassType()){
      case SERVICE_TRANSFORMER:
        plugin = createServiceTransformerPlugin(fields, serviceInterfaceClass);
        break;
      case SCRIPT:
        plugin = createScriptingPlugin(fields, serviceInterfaceClass);
        break;
      default:
        plugin = doGraniteServiceOrPassToPlatform(fields, serviceInterfaceClass);
    }

    return plugin;
  }

  private <T> T createScriptingPlugin(IAbstractPluginRegistryDTO fields, Class<T> serviceInterfaceClass)
  {
    // Fails fast with a platform exception, rather than returning a null plugin, when no factory
    // was injected.
    if (pluginScriptsHandlerFactory == null) {
      throw new PlatformRuntimeException("A Scripted Plugin was requested but there is no configured Plugin Script Handler Factory available.", null);
    }
    try {
      T plugin = null;
      // The script handler is built from the Spring application context, so without a Spring
      // helper no proxy is made and null is returned.
      if (this.platformPluginInstantiator.getSpringInjectionHelper() != null) {
        PluginScriptsHandler psHandler = pluginScriptsHandlerFactory.createPluginScriptsHandler(fields.getClassName(), this.platformPluginInstantiator.getSpringInjectionHelper().getSpringApplicationContext());
        // The proxy implements both the requested interface and SetAllParametersAsMap, so calls
        // made through either type are routed to the same script handler.
        plugin = (T) Proxy.newProxyInstance(serviceInterfaceClass.getClassLoader(), new Class[]{serviceInterfaceClass, SetAllParametersAsMap.class}, psHandler);
      }
      return plugin;
    } catch (Exception e) {
      // Reports the deepest cause; when getRootCause finds no nested cause, or one that is not an
      // Exception, e itself is used.
      Object rootCause = ExceptionUtils.getRootCause(e);
      if (!(rootCause instanceof Exception)) {
        rootCause = e;
      }
      throw new PlatformRuntimeException(PluginMgrMsg.UNKNOWN_EXCEPTION(), (Exception) rootCause);
    }
  }

  private <T> T createServiceTransformerPlugin (IAbstractPluginRegistryDTO dto, Class<T> serviceInterfaceClass){
    if (this.serviceTransformer == null){
      throw new PlatformRuntimeException("A ServiceTransformer Plugin was requested but there is no configured ServiceTransformer available.", null);
    }
    // Calls on the proxy go to a ServiceTransformerPluginHandler holding the transformer, this
    // registry entry and the extension point name supplier, which is still null if it was never
    // injected.
    return (T) Proxy.newProxyInstance(serviceInterfaceClass.getClassLoader(), new Class[]{serviceInterfaceClass},
            new ServiceTransformerPluginHandler(this.serviceTransformer, dto, this.extensionPointNameSupplier));
  }

  private <T> T doGraniteServiceOrPassToPlatform(IAbstractPluginRegistryDTO fields, Class<T> serviceInterfaceClass)
  {
    GraniteService annotation = serviceInterfaceClass.getAnnotation(GraniteService.class);
    // Both conditions must hold: an EJB entry whose interface lacks GraniteService, or an
    // annotated interface with a non-EJB type, goes to the platform instantiator instead.
    if (annotation != null && fields.getClassType() == PluginTypes.EJB) {
      try {
        InitialContext ctx = this.platformPluginInstantiator.createContext(fields.getEjbUrl());
        return this.serviceFactory.getService(serviceInterfaceClass, ctx, fields.getClassName());
      } catch (Exception e) {
        // Any lookup failure is wrapped with a message naming the requested interface.
        throw new PlatformRuntimeException(GraniteSDKMsg.CANNOT_INSTANTIATE_PLUGIN(serviceInterfaceClass.getName()), e);
      }
    } else {
      return this.platformPluginInstantiator.instantiate(fields, serviceInterfaceClass);
    }
  }

  /**
   * The helper is stored on the platform instantiator, not here, so createScriptingPlugin reads it
   * back through getSpringInjectionHelper.
   */
  public void setSpringInjectionHelper(SpringInjectionHelper springInjectionHelper)
  {
    this.platformPluginInstantiator.setSpringInjectionHelper(springInjectionHelper);
  }

  /**
   * Optional: if no ServiceTransformer bean exists, the field stays null and SERVICE_TRANSFORMER
   * requests throw.
   */
  @Autowired(required = false)
  public void setServiceTransformer(ServiceTransformer serviceTransformer) {
    this.serviceTransformer = serviceTransformer;
  }

  @Inject
  @Named("sdk.pluginScriptsHandlerFactory")
  public void setPluginScriptsHandlerFactory(PluginScriptsHandlerFactory pluginScriptsHandlerFactory) {
    this.pluginScriptsHandlerFactory = pluginScriptsHandlerFactory;
  }

  @Inject
  @Named("core.platform.extensionPointSupplier")
  public void setExtensionPointNameSupplier(ExtensionPointNameSupplier extensionPointNameSupplier) {
    this.extensionPointNameSupplier = extensionPointNameSupplier;
  }

}
