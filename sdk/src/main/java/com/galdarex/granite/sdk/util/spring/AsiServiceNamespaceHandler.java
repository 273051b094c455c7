/*
 * Registers the parser so each "service" element in this XML namespace becomes an ASI service
 * proxy bean.
 */
package com.galdarex.granite.sdk.util.spring;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class AsiServiceNamespaceHandler extends NamespaceHandlerSupport {

	@Override
	public void init() {
		registerBeanDefinitionParser("service", new AsiServiceBeanDefinitionParser());
		
	}

}
