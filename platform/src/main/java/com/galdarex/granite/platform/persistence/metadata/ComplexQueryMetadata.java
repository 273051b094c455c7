package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;

import java.io.Serializable;

/**************************************************************************************************
 * Descriptor used to describe a complex query
 *************************************************************************************************/

public class ComplexQueryMetadata<T> implements Serializable {

	/**********************************************************************************************
	 * Public member declarations
	 *********************************************************************************************/

	public String query = null;
	/**
	 * The array passed in is stored as is, not copied, and its elements use the raw DaoDescriptor
	 * type.
	 */
	public DaoDescriptor[] descriptors = null;

	/**********************************************************************************************
	 * Constructs a metadata object with null values
	 *********************************************************************************************/

	protected ComplexQueryMetadata() {
	}

	/**********************************************************************************************
	 * Constructs a metadata object
	 * 
	 * @param query
	 *            the query string
	 * @param descriptors
	 *            the array of DAO descriptors
	 *********************************************************************************************/

	public ComplexQueryMetadata(String query, DaoDescriptor[] descriptors) {

		this.query = query;
		this.descriptors = descriptors;
	}

	/**********************************************************************************************
	 * Describes a DAO taking part in the query together with its alias.
	 *********************************************************************************************/

	public static class DaoDescriptor<T extends DAO> {

		public Class<T> dao = null;
		/**
		 * Package-private, so only code in this package can read the alias.
		 */
		String alias = null;

		/**
		 * Neither argument is checked, so either may be null.
		 */
		public DaoDescriptor(Class<T> daoClass, String alias) {

			this.dao = daoClass;
			this.alias = alias;
		}
	}
}
