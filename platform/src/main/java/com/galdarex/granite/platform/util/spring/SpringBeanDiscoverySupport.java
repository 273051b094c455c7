package com.galdarex.granite.platform.util.spring;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 
 * This class provides support for beans to find other beans of a given type
 * in their application context.
 * 
 * This class implements methods from the ApplicationContextAware and
 * BeanNameAware Spring interfaces. Classes extending this class should 
 * invoke the super implementations of these methods to ensure that the
 * application context and bean name values are correctly set.
 * 
 */
public class SpringBeanDiscoverySupport implements ApplicationContextAware, BeanNameAware {

	/**
	 * The application context of the Spring bean so it can access other beans
	 */
	private ApplicationContext applicationContext;
	
	/**
	 * The name of this bean so we can skip it when looking for other beans.
	 */
	private String beanName;
	
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
	
	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	@Override
	public void setBeanName(String name) {
		this.beanName = name;
	}
	
	@SuppressWarnings("unchecked")
	protected <T> Collection<T> getBeansForType(Class<T> typeClass) {
		// Before the context is injected, an empty list is returned instead of failing.
		if (applicationContext == null) {
			return new ArrayList<T>();
		}
		
		String[] beanNames = applicationContext.getBeanNamesForType(typeClass);
		
		// Order follows getBeanNamesForType.
		Collection<T> result = new ArrayList<T>(beanNames.length);
		
		for (String cur: beanNames) {
			// Skips this bean so it never finds itself; while beanName is null nothing is skipped.
			if (cur.equals(beanName)) {
				continue;
			}
			
			// getBean may create the bean at this point, and for prototype scope a new instance
			// each call.
			T bean = (T) applicationContext.getBean(cur);
			result.add(bean);
		}
		
		return result;
	}

}
