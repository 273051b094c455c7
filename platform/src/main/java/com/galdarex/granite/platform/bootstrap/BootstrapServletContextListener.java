/*
 * Servlet lifecycle hook that signals the Ping EJB when the web application starts and stops. At
 * startup it calls getLastPing with null, and at shutdown with PingBean.CANCEL_TIMER_COMMAND. Each
 * call creates a fresh PingBusiness from the home held by PlatformReferenceItem. Any failure is
 * logged as a warning rather than rethrown, so startup and shutdown of the web application go on.
 */
package com.galdarex.granite.platform.bootstrap;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.ejb.PingBean;
import com.galdarex.granite.platform.ejb.PingBusiness;
import com.galdarex.granite.platform.util.LoggerFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class BootstrapServletContextListener implements ServletContextListener {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(
			BootstrapServletContextListener.class);

	@Override
	public void contextInitialized(ServletContextEvent event) {
		log.debug("contextInitialized()");
		/*
		 * Initialize scanning for timed out users
		 */
		try {
			this.getPingBean().getLastPing(null);
		} catch (Exception e) {
			log.warn("Could not initialize scanning for timed out users", e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		log.debug("contextDestroyed()");
		/*
		 * Cancel scanning for timed out users
		 */
		try {
			this.getPingBean().getLastPing(PingBean.CANCEL_TIMER_COMMAND);
		} catch (Exception e) {
			log.warn("Could not stop scanning for timed out users", e);
		}
	}

	private PingBusiness getPingBean() throws Exception {
		// No bean is kept between events; each lifecycle event creates its own through the home's
		// create().
		return PlatformReferenceItem.getInstance().getPingHome().create();
	}

}
