/*
 * Declares paired getters and setters for six lifecycle dates (ordered, due, scheduled, installed,
 * in service and decommission), each held as a TimePoint, plus a free-text status string. It
 * extends Transferable and is bound by JAXB through AnyTypeAdapter under the schema name
 * deploymentLifecycleManageable.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;
import com.galdarex.granite.platform.util.time.TimePoint;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "deploymentLifecycleManageable")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface DeploymentLifecycleManageable extends Transferable {

	TimePoint getDecommissionDate();

	void setDecommissionDate(TimePoint date);

	TimePoint getDueDate();

	void setDueDate(TimePoint date);

	TimePoint getInServiceDate();

	void setInServiceDate(TimePoint date);

	TimePoint getInstalledDate();

	void setInstalledDate(TimePoint date);

	TimePoint getOrderedDate();

	void setOrderedDate(TimePoint date);

	TimePoint getScheduledDate();

	void setScheduledDate(TimePoint date);

	String getStatus();

	void setStatus(String status);

}
