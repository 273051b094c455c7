package com.galdarex.granite.platform.persistence.key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**************************************************************************************************
 * The class ComplexQuery holds the selection, from and where clauses of a
 * complex query. It may be prepopulated if you wish to code the SQL directly.
 *************************************************************************************************/

public class ComplexQuery implements Externalizable {

	/**
	 * Externalizable objects write their own format, but the stream still records this value and
	 * checks it when the class is read back.
	 */
	private static final long serialVersionUID = 1;

	/**********************************************************************************************
	 * private member declarations
	 *********************************************************************************************/

	private String theSelection = null;
	private String theFrom = null;
	private String theWhere = null;
	private Class theJavaClass = null;
	/**
	 * Kept as a byte, so only counts from -128 to 127 survive unchanged; larger values wrap, as
	 * the constructor shows.
	 */
	private byte paramCount = 0;
	private boolean unique = false;

	/**********************************************************************************************
	 * Empty constructor for Externalizable
	 *********************************************************************************************/

	public ComplexQuery() {
	}

	/**********************************************************************************************
	 * Constructs a query object
	 * 
	 * @param selection
	 *            the selection string, null gives "select US.*"
	 * @param from
	 *            the from clause
	 * @param where
	 *            the where clause
	 * @param theClass
	 *            the java class of the return object
	 * @param paramCount
	 *            the number of parameters in the sql
	 *********************************************************************************************/

	protected ComplexQuery(String selection, String from, String where,
			Class theClass, int paramCount) {

		// A null selection is accepted here and rendered as US.* by toString.
		this.theSelection = selection;
		this.theFrom = from;
		this.theWhere = where;
		this.theJavaClass = theClass;
		// The cast keeps only the low eight bits: 12 stays 12, 130 becomes -126 and 256 becomes 0.
		this.paramCount = (byte) paramCount;
	}

	/**********************************************************************************************
	 * Constructs a query object
	 * 
	 * @param selection
	 *            the selection string, null gives "select US.*"
	 * @param from
	 *            the from clause
	 * @param where
	 *            the where clause
	 * @param theClass
	 *            the java class of the return object
	 * @param paramCount
	 *            the number of parameters in the sql
	 * @return the new ComplexQuery object
	 *********************************************************************************************/

	protected static ComplexQuery getInstance(String selection, String from,
			String where, Class theClass, int paramCount) {

		return new ComplexQuery(selection, from, where, theClass, paramCount);
	}

	/**********************************************************************************************
	 * Returns the query selection
	 * 
	 * @return the query selection
	 *********************************************************************************************/

	public String getSelection() {

		return this.theSelection;
	}

	/**********************************************************************************************
	 * Sets the query to be unique
	 * 
	 * @param yesNo
	 *            true to get unique values
	 *********************************************************************************************/

	public void setUnique(boolean yesNo) {
		this.unique = yesNo;
	}

	/**********************************************************************************************
	 * Returns true if the query is set to be unique
	 * 
	 * @return true if the query is set to be unique
	 *********************************************************************************************/

	public boolean isUnique() {
		return this.unique;
	}

	/**********************************************************************************************
	 * Returns the from clause
	 * 
	 * @return the from clause
	 *********************************************************************************************/

	public String getFromClause() {

		return this.theFrom;
	}

	/**********************************************************************************************
	 * Returns the where clause
	 * 
	 * @return the where clause
	 *********************************************************************************************/

	public String getWhereClause() {

		return this.theWhere;
	}

	/**********************************************************************************************
	 * Returns the java class
	 * 
	 * @return the java class
	 *********************************************************************************************/

	public Class getSelectionClass() {

		return this.theJavaClass;
	}

	/**********************************************************************************************
	 * Returns the number of parameters in the sql
	 * 
	 * @return the number of parameters in the sql
	 *********************************************************************************************/

	public int getParameterCount() {

		// Widened back to int with its sign, so a stored -126 comes back as -126, not 130.
		return this.paramCount;
	}

	/**********************************************************************************************
	 * Returns the sql from the query
	 * 
	 * @return the sql from the query
	 *********************************************************************************************/

	public String getSql() {
		// Same text as toString, so logging a query shows exactly what getSql hands out.
		return toString();
	}

	/**********************************************************************************************
	 * Returns the sql from the query
	 * 
	 * @return the sql from the query
	 *********************************************************************************************/

	@Override
	public String toString() {
		// Builds "select [unique ]<selection> from <from> where <where>". With a null selection,
		// from "T US" and where "US.ID = ?" the result is "select US.* from T US where US.ID = ?".
		StringBuilder result = new StringBuilder();
		result.append("select ");
		// The keyword goes straight after select so it covers the whole selection list.
		if (unique) {
			result.append("unique ");
		}
		if (this.theSelection == null) {
			// A null selection selects every column of the alias US, so the from clause has to
			// declare that alias for the SQL to be valid.
			result.append("US.*");
		} else {
			result.append(this.theSelection);
		}
		// Neither clause is checked; StringBuilder appends a null clause as the four letters
		// "null".
		result.append(" from ").append(this.theFrom);
		result.append(" where ").append(this.theWhere);
		return result.toString();
	}

	/**********************************************************************************************
	 * Read the object implementing the Externalizable interface
	 * 
	 * @param inputStream
	 *            the stream to read the object data from
	 * @throws IOException
	 *             thrown if an IO error occurs
	 *********************************************************************************************/

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException,
			ClassNotFoundException {

		// Read in exactly the order writeExternal writes: count, selection, from, where, class,
		// unique flag.
		// Changing one side without the other corrupts every stored query.
		this.paramCount = inputStream.readByte();
		this.theSelection = inputStream.readUTF();
		this.theFrom = inputStream.readUTF();
		this.theWhere = inputStream.readUTF();
		// readObject returns Object; the cast holds because writeExternal writes only the Class
		// field at this position.
		this.theJavaClass = (Class) inputStream.readObject();
		this.unique = inputStream.readBoolean();

	}

	/**********************************************************************************************
	 * Write the object implementing the Externalizable interface
	 * 
	 * @param outputStream
	 *            the stream to write the object data to
	 * @throws IOException
	 *             thrown if an IO error occurs
	 *********************************************************************************************/

	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {

		outputStream.writeByte(this.paramCount);
		// writeUTF rejects null and any string whose encoded form exceeds 65535 bytes, so a null
		// selection is written as the US.* it stands for, and each clause must be set and within
		// that size before writing.
		outputStream.writeUTF(this.theSelection == null ? "US.*" : this.theSelection);
		outputStream.writeUTF(this.theFrom);
		outputStream.writeUTF(this.theWhere);
		outputStream.writeObject(this.theJavaClass);
		outputStream.writeBoolean(this.unique);
	}
}
