package com.galdarex.granite.platform.ejb.server;

import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import com.galdarex.granite.platform.common.PlatformReferenceItem;

/**
 * Starts the platform server: OpenEJB embedded with the session beans of META-INF/ejb-jar.xml, the
 * platform data source and the JMS topics, reachable by remote clients over ejbd.
 * The settings come from the resource platform-server.properties; a system property of the same
 * name overrides one of them. They are also made system properties, as the platform's locators read
 * them from there (galdarex.granite.platform.containertype). The start also starts the ping bean's
 * scan for timed-out clients.
 */
public class PlatformServer
{
	public static final String SETTINGS = "platform-server.properties";

	/**
	 * Boots the container in this JVM, as the server does and as a test can.
	 * @return the container's initial context; closing it stops the container.
	 */
	public static Context start() throws Exception
	{
		Properties settings = new Properties();
		try (InputStream in = PlatformServer.class.getClassLoader().getResourceAsStream(SETTINGS))
		{
			settings.load(in);
		}
		settings.putAll(System.getProperties());
		System.getProperties().putAll(settings);
		Context context = new InitialContext(settings);
		// starts the scan for timed-out clients, as the web start does (BootstrapServletContextListener)
		PlatformReferenceItem.getInstance().getPingHome().create().getLastPing(null);
		return context;
	}

	/**
	 * Starts the server and keeps it running until the JVM is stopped.
	 */
	public static void main(String[] args) throws Exception
	{
		final Context context = start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				try
				{
					context.close();
				}
				catch (NamingException ignored)
				{
				}
			}
		});
		Thread.currentThread().join();
	}
}
