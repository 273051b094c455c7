package com.galdarex.granite.platform.dao;

/**
 * The <code>RevisionGroupSequenceDAO</code> is a generated DAO for the
 * <code>revisiongroup_sequence</code> table.
 */
public class RevisionGroupSequenceDAO extends com.galdarex.granite.platform.dao.generated.RevisionGroupSequenceDAO {
}
