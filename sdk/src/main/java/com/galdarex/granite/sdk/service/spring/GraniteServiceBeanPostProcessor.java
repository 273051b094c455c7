package com.galdarex.granite.sdk.service.spring;

import com.galdarex.granite.sdk.service.DecoratingGraniteServiceFactory;
import com.galdarex.granite.sdk.service.GraniteService;

import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.Ordered;

/**
 * Spring {@link BeanPostProcessor} used to apply the configured
 * {@link DecoratingGraniteServiceFactory} instances, so all GraniteService
 * decorating can be performed as part of bean post processing.
 */
public class GraniteServiceBeanPostProcessor implements BeanPostProcessor,
		Ordered {

	private final static Logger log = LoggerFactory
			.getLogger(GraniteServiceBeanPostProcessor.class);

	/**
	 * An empty array means every bean is returned undecorated.
	 */
	private DecoratingGraniteServiceFactory[] decoratingServiceFactories = new DecoratingGraniteServiceFactory[0];

	public GraniteServiceBeanPostProcessor() {
		super();
	}

	/**
	 * Sets the array of DecoratingGraniteServiceFactory instances to use to
	 * decorate all granite service beans registered in the bean factory.
	 * 
	 * @param decoratingServiceFactories
	 *            the instances to use
	 */
	public void setDecoratingServiceFactories(
			final DecoratingGraniteServiceFactory... decoratingServiceFactories) {
		// Stored as given. Calling this with no arguments gives an empty array; passing null is
		// handled in postProcessAfterInitialization.
		this.decoratingServiceFactories = decoratingServiceFactories;
	}

	/**
	 * Returns the order of this post processor to ensure its invoked first.
	 */
	public int getOrder() {
		// The lowest order value sorts this ahead of other Ordered post processors, so later ones
		// see the decorated bean.
		return Ordered.HIGHEST_PRECEDENCE;
	}

	/**
	 * Overridden to do nothing
	 */
	public Object postProcessBeforeInitialization(final Object bean,
			final String beanName) throws BeansException {
		// Decoration waits until initialization callbacks have run on the raw bean.
		return bean;
	}

	/**
	 * Called after bean creation and dependency injection, so we can detect if
	 * it is GraniteService bean and if yes then decorate it with the
	 * DecoratingGraniteServiceFactory instances.
	 */
	public Object postProcessAfterInitialization(final Object bean,
			final String beanName) throws BeansException {
		// Check if no decorating service factories were configured
		if (decoratingServiceFactories == null) {
			return bean;
		}

		// Check if Spring returns nulls
		if (bean == null) {
			return bean;
		}

		// Skip unnamed beans and generated or inner beans whose names
		// contain '#'
		if (beanName == null || beanName.contains("#")) {
			return bean;
		}

		// Do not try to decorate other FactoryBean instances
		if (bean instanceof FactoryBean<?>) {
			// The factory object itself is never decorated; only beans passing the checks below
			// are.
			return bean;
		}

		// Check if this bean implements a GraniteService interface
		Class<Object> serviceInterfaceClass = findGraniteServiceInterface(bean
				.getClass());
		// Only beans with an interface annotated with GraniteService are decorated.
		if (serviceInterfaceClass == null) {
			return bean;
		}

		// We have a bean implementing a granite service interface, so let
		// the decorating service factories decorate it.
		return decorateServiceBean(bean, serviceInterfaceClass, beanName);
	}

	/**
	 * Decorates the service bean using the known decorating service factories
	 * registered.
	 * 
	 * @param bean
	 *            the bean to decorate
	 * @param serviceInterfaceClass
	 *            the service interface to pass to the service factory to
	 *            determine if the bean needs decorating.
	 * @param beanName
	 *            the bean name
	 * @return the decorated instance
	 */
	private Object decorateServiceBean(final Object bean,
			final Class<Object> serviceInterfaceClass, final String beanName) {
		// Factories apply in array order. With factories A then B, the result is B's decoration of
		// A's decoration of the bean.
		Object beanToDecorate = bean;

		log.debug("Decorating GraniteService bean {} of type {}", beanName,
				serviceInterfaceClass.getName());

		// Let every decorating factory decorate the result of the previous one
		for (DecoratingGraniteServiceFactory decoratingServiceFactory : decoratingServiceFactories) {
			try {
				beanToDecorate = decoratingServiceFactory.decorateService(
						serviceInterfaceClass, beanToDecorate);
			} catch (Exception e) {
				// Any factory failure aborts creation of this bean.
				throw new FatalBeanException(e.toString(), e);
			}
		}

		// Now returned a post processed and decorated GraniteService bean.
		return beanToDecorate;
	}

	/**
	 * Detects if the specified implementation bean class has any granite
	 * service interfaces on it. This method returns the first interface found
	 * that has the @GraniteService annotation on it.
	 * 
	 * @param beanClass
	 *            the bean class to test
	 * @return the service interface detected or null if none found.
	 */
	private Class<Object> findGraniteServiceInterface(final Class<?> beanClass) {

		// Get all the base interfaces of the impl bean
		@SuppressWarnings("unchecked")
		List<Class<Object>> beansAllInterfaces = ClassUtils
				.getAllInterfaces(beanClass);

		// The bean class may itself be an interface
		if (beanClass.isInterface()) {
			// ClassUtils.getAllInterfaces lists only the interfaces of the class, not the class
			// itself. An interface is therefore appended so it is checked too, after its
			// superinterfaces.
			beansAllInterfaces.add((Class<Object>) beanClass);
		}

		// Loop around looking for service level annotations and return the
		// first annotation found of type GraniteService.
		for (Class<Object> beanInterface : beansAllInterfaces) {
			// The annotation is read from each interface directly. If several interfaces carry it,
			// the first in list order wins and the rest are ignored.
			GraniteService gsAnnotation = beanInterface
					.getAnnotation(GraniteService.class);
			if (gsAnnotation != null) {
				return beanInterface; // Returns the service interface.
			}
		}

		// No granite service interfaces, so returns null to
		// skip decorating the service bean.
		return null;
	}
}
