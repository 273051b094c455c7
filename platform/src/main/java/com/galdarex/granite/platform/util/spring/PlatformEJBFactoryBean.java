/*
 * Supplies an EJB to Spring: once the setters have run, getObject fetches the home through
 * PlatformReferenceItem and caches what its create method returns.
 */
package com.galdarex.granite.platform.util.spring;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.common.PlatformReferenceItem;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;

import org.springframework.beans.factory.FactoryBean;

public class PlatformEJBFactoryBean implements FactoryBean<Object> {

    private EJBLocator platformEjbLocator;
    private Class<? extends EJBHome> homeInterface;
    private Class ejbInterface;
    private Object cachedEjb;
   
	public void setPlatformEjbLocator(EJBLocator locator) {
		platformEjbLocator = locator;
	}
    
	public void setEjbInterface(Class ejbInterface) {
		this.ejbInterface = ejbInterface;
	}
	
	public void setHomeInterface(Class<? extends EJBHome> homeInterface) {
		this.homeInterface = homeInterface;
	}

	@Override
	public Object getObject() throws Exception {
		if (cachedEjb == null) {
			EJBHome ejbHome = PlatformReferenceItem.getInstance().getEJBHome(homeInterface, platformEjbLocator);
			// create is called reflectively on the home's runtime class; any failure propagates
			// and leaves the cache empty, so the next call retries.
			Method method = ejbHome.getClass().getMethod("create");
			cachedEjb =  method.invoke(ejbHome);
		}
		return cachedEjb;
	}

	@Override
	public Class<?> getObjectType() {
		// Before the first getObject this is the configured interface; afterwards it is the cached
		// bean's concrete class.
		return cachedEjb == null ? ejbInterface:cachedEjb.getClass() ;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}
	
	
}
