/*
 * Contract for DTOs with a nullable revision group id and revision number. Each has a query for
 * whether it is dirty.
 */
package com.galdarex.granite.platform.persistence.dto;

public interface Revisionable
{
    public Long getRevisionGroupId();

    public void setRevisionGroupId(Long revisionGroupId);

    public boolean isDirtyRevisionGroupId();

    public Long getRevisionNumber();

    public void setRevisionNumber(Long revisionNumber);

    public boolean isDirtyRevisionNumber();
}
