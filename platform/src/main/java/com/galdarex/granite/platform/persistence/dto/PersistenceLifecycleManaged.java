/*
 * Contract for DTOs that carry a status string and six lifecycle TimePoints, each exposed as a
 * getter and setter pair. Implementations decide storage and validation.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.time.TimePoint;

/**
 * Lifecycle state (status and lifecycle dates) of a DTO.
 */
public interface PersistenceLifecycleManaged
{
    /**
     * Status is a free-form String; this interface fixes no allowed values.
     */
    public String getStatus();

    public void setStatus(String status);

    public TimePoint getOrderedDate();

    public void setOrderedDate(TimePoint orderedDate);

    public TimePoint getDueDate();

    public void setDueDate(TimePoint dueDate);

    public TimePoint getScheduledDate();

    public void setScheduledDate(TimePoint scheduledDate);

    public TimePoint getInstalledDate();

    public void setInstalledDate(TimePoint installedDate);

    public TimePoint getInServiceDate();

    public void setInServiceDate(TimePoint inServiceDate);

    public TimePoint getDecommissionDate();

    public void setDecommissionDate(TimePoint decommissionDate);
}
