/*
 * Turns a Spring XML "service" element into a bean definition for a DelegationProxyFactoryBean
 * that exposes an ASI service. The element's type attribute is matched by service name against the
 * combined service lists. The service's IIOP registry entry supplies the interface to proxy, and
 * an AsiServiceLocator for that service is passed in as the proxy's delegate.
 */
package com.galdarex.granite.sdk.util.spring;

import com.granite.asi.service.ServiceRegistry;
import com.granite.asi.util.CoreServices;
import com.granite.asi.util.IpexServices;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.RangeManagerServices;
import com.granite.asi.util.Services;
import com.granite.asi.util.WorxServices;
import com.galdarex.granite.platform.util.proxy.DelegationProxyFactoryBean;
import com.galdarex.granite.sdk.asi.AsiServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class AsiServiceBeanDefinitionParser extends AbstractBeanDefinitionParser {

	/**
	 * Built once when the class loads, in the order core, Worx, Ipex, range manager. If two lists
	 * share a name, the lookup by name finds the earlier one.
	 */
	private static Services[] ALL_ASI_SERVICES = concatAll(
			CoreServices.ALL_SERVICE_OBJECTS, WorxServices.ALL_SERVICE_OBJECTS, 
			IpexServices.ALL_SERVICE_OBJECTS, RangeManagerServices.ALL_SERVICE_OBJECTS);
	
	/**
	 * Copies first and then each array in rest into one list, keeping their order. Arrays of
	 * lengths 3, 2 and 4 give an array of 9.
	 */
	public static Services[] concatAll(Services[] first, Services[] ... rest) {
	    List<Services> allServices = new ArrayList<Services>(Arrays.asList(first));
	    for (Services[] array : rest) {
		    allServices.addAll(Arrays.asList(array));
	    }
	    return allServices.toArray(new Services[allServices.size()]);
	}	
	
	@Override
	protected AbstractBeanDefinition parseInternal(Element element, ParserContext parserContext) {
		BeanDefinitionBuilder delegationFactoryBeanBuilder =  BeanDefinitionBuilder.rootBeanDefinition(DelegationProxyFactoryBean.class);
		
		String serviceType = element.getAttribute("type");
		
		Services service = getServiceFromName(serviceType);
		ServiceRegistry.ServiceRegistryEntry sre = getServiceRegistryEntry(service);
		AsiServiceLocator locator =  new AsiServiceLocator(service);
		
		// The proxied type is the first interface the registered service class declares, so that
		// class's interface order decides what the bean exposes.
		delegationFactoryBeanBuilder.addConstructorArgValue(sre.getServiceClass().getInterfaces()[0]);
		delegationFactoryBeanBuilder.addConstructorArgValue(locator);
		
		return delegationFactoryBeanBuilder.getBeanDefinition();
	}

	
	private ServiceRegistry.ServiceRegistryEntry getServiceRegistryEntry(Services service) {
		return ServiceRegistry.getServiceRegistryEntry(Protocols.IIOP, service);
	}

	/**
	 * Linear, case-sensitive search on the exact service name; returns null when nothing matches.
	 */
	private Services getServiceFromName(String serviceType) {
		/**
		 * get service from all ASI services
		 */
		
		for(Services s : ALL_ASI_SERVICES) {
			if (s.getServiceName().equals(serviceType)) {
				return s;
			}
		}
		return null;
	}

}
