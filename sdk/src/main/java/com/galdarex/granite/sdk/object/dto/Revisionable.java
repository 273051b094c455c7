package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.sdk.features.dto.DeploymentLifecycleManageable;

/**
 * Revisionable - DTO whose revisions are grouped by a
 * {@link RevisionGroupKey} and which carries the key of its source revision
 * and its revision number.
 */
public interface Revisionable extends DeploymentLifecycleManageable {

	/**
	 * RevisionGroup reads this from each revision and takes the first complete one as the group's
	 * key.
	 */
	public RevisionGroupKey getRevisionGroupKey();

	public void setRevisionGroupKey(RevisionGroupKey aRevisionGroupKey);

	public void loadRevisionGroupKey(RevisionGroupKey aRevisionGroupKey);

	public ManagedObjectKey getSourceRevisionKey();

	public void setSourceRevisionKey(ManagedObjectKey aRevisionKey);

	public Long getRevisionNumber();

	public void setRevisionNumber(Long aRevisionNumber);

	public void loadRevisionNumber(Long aRevisionNumber);

	/**
	 * Boxed Boolean, so implementations may return null.
	 */
	public Boolean isDirtyRevisionNumber();

}
