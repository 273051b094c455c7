/*
 * Looks up objects by JNDI name and narrows them to a requested type, either afresh on each call
 * or through a caller-supplied map that acts as a cache. Connection settings come from the chosen
 * constructor: a full environment table, a factory class and provider URL with optional
 * credentials, or nothing, which falls back to the default context or OpenEJB client defaults.
 * getContainerType works out the container from system properties or the context's factory name
 * and keeps it in a static field. Under OpenEJB, data source and JMS topic names get a resource
 * prefix before lookup, and every lookup opens its own context and closes it afterwards.
 */
package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

public class RemoteObjectLocator<T> 
{
   private String initialContextFactory = null;
   private String providerURL = null;
   private String securityPrincipal = null;
   private String securityCredentials = null;
   /**
    * When non-null, this table takes precedence over the factory and URL fields, both in
    * createContext and when getContainerType probes a context.
    */
   private Hashtable environment = null; 
   
   protected RemoteObjectLocator() {}
   
   protected RemoteObjectLocator(Hashtable environment) {
	   this.environment = environment;
   }
   
   protected RemoteObjectLocator(final String initialContextFactory,
         final String providerURL) {
      this.initialContextFactory = initialContextFactory;
      this.providerURL = providerURL;
   }
   
   protected RemoteObjectLocator(final String initialContextFactory,
         final String providerURL,
         final String securityPrincipal,
         final String securityCredentials) {
      this.initialContextFactory = initialContextFactory;
      this.providerURL = providerURL;
      this.securityPrincipal = securityPrincipal;
      this.securityCredentials = securityCredentials;      
   }
   
   public String getContextFactoryName() {
      return initialContextFactory;
   }
   
   public String getProviderURL() {
      return providerURL;
   }
    
   /**
    * A null lookup result, a ClassCastException from narrow, and any NamingException all surface
    * as LocatorException. The context is closed in finally whether the lookup succeeds or fails,
    * and errors from close are ignored.
    */
   private T getRemoteObject(final String jndiName, Class objectType) throws LocatorException
   {
      Context jndi = null;

      try {
         jndi = createContext();
         final Object o = jndi.lookup(jndiName);
         if (o == null) {
            throw new LocatorException("Unable to get remote object via" +
                  " the JNDI name of " + jndiName);
         }
         try
         {
        	T t = (T) PortableRemoteObject.narrow(o, objectType);
            return t;
         } catch (ClassCastException cce) {
            throw new LocatorException(cce);
         }
      } catch (NamingException ne) {
         throw new LocatorException(ne);
      } finally {
         if (jndi != null) {
            try {
               jndi.close();
            } catch (final NamingException ne) {
               // noop
            }
         }
      }
   }
   
   private Context createContext() throws LocatorException
   {
      try {
    	  boolean useStandardJNDISearchRules = (this.initialContextFactory == null);
    	  Context context=null;
    	  // Precedence is the environment table first, then the no-factory case (OpenEJB defaults
    	  // or a plain InitialContext), then an environment built from the configured factory and
    	  // URL.
    	  if (environment != null)
    		  context = new InitialContext(environment);
    	  else if (this.initialContextFactory == null) {
    		  if (getContainerType() == ContainerType.OPENEJB)
    		  {
                  Properties properties = new Properties();
                  // A system property of the same name overrides each OpenEJB default, so an
                  // explicitly set factory or provider URL is passed through unchanged.
                  properties.setProperty( "java.naming.factory.initial",
                  System.getProperty(
                      "java.naming.factory.initial",
                      "org.apache.openejb.client.LocalInitialContextFactory"));
                  properties.setProperty( "java.naming.provider.url", 
                       System.getProperty("java.naming.provider.url", "ejbd://localhost:4201"));
                  context = new InitialContext(properties);
    		  }
    	    else {
            	  context = new InitialContext();
    	    }
         } else {
            final Properties environment = new Properties();
            environment.setProperty(Context.INITIAL_CONTEXT_FACTORY, 
                  this.initialContextFactory);
            environment.setProperty(Context.PROVIDER_URL, this.providerURL);
            // The principal and credentials are added only when a principal was supplied; with the
            // two-argument constructor no security entries are set.
            if (this.securityPrincipal != null) {
               environment.setProperty(Context.SECURITY_PRINCIPAL, 
                     this.securityPrincipal);
               environment.setProperty(Context.SECURITY_CREDENTIALS, 
                     this.securityCredentials);
            }
            context = new InitialContext(environment);
         }
         
         return context;
      } catch (Exception e) {
         throw new LocatorException(e);
      }
   }
   
   protected final T doCachedLookup(Map<String,T> cache, String jndiName,
         final Class objectType) throws LocatorException {
	      
	   // Names are rewritten before the cache check, so for OpenEJB the map holds the prefixed
	   // names as keys, not the names callers passed in.
	   if (getContainerType() == ContainerType.OPENEJB)
	   {
		 if (objectType == DataSource.class)
		 {
			 jndiName = "java:openejb/Resource/" + jndiName;
		 }
		 else if (objectType == TopicConnectionFactory.class)
		 {
			 jndiName = "java:openejb/Resource/" + jndiName;
		 }
		 else if (objectType == Topic.class)
		 {
			 jndiName = "java:openejb/Resource/" + jndiName;
		 }
	   }  
      // The check and the store are each done under the cache's monitor; the lookup runs between
      // them without it.
      synchronized (cache) {
         if (cache.containsKey(jndiName)) {
            return cache.get(jndiName);
         }
      }
      // Two callers that miss at the same time each perform a lookup, and the later put replaces
      // the earlier entry.
      T ro = getRemoteObject(jndiName,objectType);
      
      synchronized (cache) {
         cache.put(jndiName,ro);
      }
      
      return ro;
   }
   
   /**
    * Bypasses any cache and opens and closes a new context on every call.
    */
   protected final T doUncachedLookup(String jndiName,
         final Class objectType) throws LocatorException {
      T object = getRemoteObject( jndiName,objectType);   
      return object;
   }
   
   enum ContainerType { WEBLOGIC, WEBSPHERE, MOCK, OPENEJB, UNKNOWN };
   
   /**
    * Shared by all instances and type arguments, so the first call of getContainerType decides the
    * result for the whole JVM.
    */
   private static ContainerType containerType = null;
   public ContainerType getContainerType()
   {
	   if (containerType == null)
	   {
		   // The explicit container property is read first; a value outside the four recognised
		   // strings leaves the type unset.
		   String type = System.getProperty("galdarex.granite.platform.containertype");
		   if (type != null)
		   {
		      if ("openejb".equals(type)) {
		    	  containerType = ContainerType.OPENEJB;
		      } else if ("mock".equals(type)) {
			       containerType = ContainerType.MOCK;
		      } else if ("weblogic".equals(type)) {
			       containerType = ContainerType.WEBLOGIC;
		      } else if ("websphere".equals(type)) {
			      containerType = ContainerType.WEBSPHERE;
		      }
		   }
		   // The factory property is checked after the container property and can override it:
		   // with the container property set to weblogic and a factory name containing "openejb",
		   // the result is OPENEJB.
		   String factory = System.getProperty("java.naming.factory.initial");
		   if(factory != null)
		   {   
			   if (factory.indexOf("openejb") >= 0) {
				   containerType = ContainerType.OPENEJB;
			   } else if (factory.indexOf("mock") >= 0) {
				   containerType = ContainerType.MOCK;
			   }
		   }
		   // Probing happens only when neither system property settled the type.
		   if (containerType == null)
		   {
			   try
			   {
			      // A configured factory name is used as is; otherwise a throwaway context is
			      // built only to read its factory entry, then closed.
			      if (this.initialContextFactory != null) {
			    	  factory = this.initialContextFactory;
				  } else {
					  Context context=null;
					  if (environment == null)
				    	 context = new InitialContext();
					  else
						 context = new InitialContext(environment);
					  Hashtable env = context.getEnvironment();
					  if (env != null)
					      factory = (String)env.get("java.naming.factory.initial");
					  context.close();
				  }
				  if (factory != null)
				  {
					  // Matching is by substring in this order; a factory that matches none leaves
					  // the type null, which becomes UNKNOWN below.
					  if (factory.indexOf("weblogic.jndi") >= 0) {
						  containerType = ContainerType.WEBLOGIC;
					  } else if (factory.indexOf("openejb") >= 0) {
						  containerType = ContainerType.OPENEJB;
					  } else if (factory.indexOf("com.ibm.websphere") >= 0) {
						  containerType = ContainerType.WEBSPHERE;
					  } else if (factory.indexOf("com.granite.mock") >= 0) {
						  containerType = ContainerType.MOCK;
					  }
				  }
			   }
			   catch (NamingException ne)
			   {
				  // no usable JNDI context: fall back to OpenEJB
				  containerType = ContainerType.OPENEJB;
			   }
			   // UNKNOWN is set only after probing, so no other caller sees it as an interim value.
			   if (containerType == null)
				   containerType = ContainerType.UNKNOWN;
		   }
	   }
	   return containerType;
   }
}
