package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.SequencerDAO;

import java.io.Serializable;
import java.sql.SQLException;

public class RevisionGroupSequenceDAO extends SequencerDAO implements Serializable
{
	
	/**
	 * Created eagerly at class load; getInstance always returns this one object.
	 */
	private static final RevisionGroupSequenceDAO ourInstance = new RevisionGroupSequenceDAO();
	
	private static final String nextQuery = "select REVISION_GROUP_SEQUENCE.nextval from dual";
	
	private static final String currentQuery = "select REVISION_GROUP_SEQUENCE.currval from dual";
	
	public static RevisionGroupSequenceDAO getInstance()
	{
		return ourInstance;
	}

	protected RevisionGroupSequenceDAO()
	{
		super();
	}

	@Override
	public Long getNext(DsReference ds) throws SQLException
	{
		// The query uses Oracle dual syntax, and each call consumes a sequence value.
		return JDBCUtils.doLongSingleQuery(ds.getConnection(), nextQuery, null);
	}

	/** 
	 * This method will only return a valid value if a nextval has 
	 * already been issued against this sequence in this session.
	 * Semantics of Oracle sequences.
	 */
	@Override
	public Long getCurrent(DsReference ds) throws SQLException
	{
		return JDBCUtils.doLongSingleQuery(ds.getConnection(), currentQuery, null);
	}

}
