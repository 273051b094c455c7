package com.galdarex.granite.platform.util;

/**
 * The JNDI name space under which Granite applications installed and their
 * datasources are, by convention, maintained is of the form platform/*.  When
 * an application is installed, the JNDI name of the datasource is defined to
 * be in the form of platform/jdbc/&lt;db server name&gt;_&lt;db name&gt;.  When
 * registered with Granite, the application must be registered with the its corresponding
 * datasource name.
 */

public class JndiNamer {
	
	private JndiNamer() {}
	
	/**
	 * @param dbServer Name of the server
	 * @param dbName   Name of the database
	 * @return  JNDI path name for datasource
	 */
	public static String getDatasourceName(String dbServer, String dbName) {
		return "platform/jdbc/" + dbServer + "_" + dbName;
	}

}
