/*
 * Bundles what a generic query over one extension needs: the binding DTO and its target DTO, an
 * alias for each, and the relative bindings taken from a derived binding. The two DAOs are not set
 * directly but resolved on first access from each DTO's DAO class name through DAOSingletonFactory
 * and then kept. The binding instance and target object must therefore be set before their DAO
 * getter is called.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * The class BindingQueryHolder packages up what is needed for the generic
 * querying (mechanics) of an extension.
 */
public class BindingQueryHolder implements Serializable {

	private AbstractBindingDTO bindingInstance = null;

	private DAO bindingDao = null;

	private DAO targetDao = null;

	private String alias = null;

	private DTO targetObject = null;

	private String targetAlias = null;

	private List<DerivedBindingHolder.RelativeBinding> relativeBindings = null;

	public BindingQueryHolder() {

	}

	public List<DerivedBindingHolder.RelativeBinding> getRelativeBindings() {
		return relativeBindings;
	}

	public void setRelativeBindings(List<DerivedBindingHolder.RelativeBinding> relativeBindings) {
		this.relativeBindings = relativeBindings;
	}

	/**
	 * Takes the relative bindings of a derived binding; a null holder leaves none.
	 */
	public void setDerivedBindingHolder(DerivedBindingHolder derivedBindingHolder) {
		this.relativeBindings = (derivedBindingHolder == null) ? null : derivedBindingHolder.getRelativeBindings();
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTargetAlias() {
		return targetAlias;
	}

	public void setTargetAlias(String alias) {
		this.targetAlias = alias;
	}

	public AbstractBindingDTO getBindingInstance() {
		return bindingInstance;
	}

	public void setBindingInstance(AbstractBindingDTO bindingInstance) {
		this.bindingInstance = bindingInstance;
	}

	public DTO getTargetObject() {
		return targetObject;
	}

	public void setTargetObject(DTO targetObject) {
		this.targetObject = targetObject;
	}

	/**
	 * Throws NullPointerException if bindingInstance is still null; once resolved, the DAO is not
	 * refreshed when a different binding instance is set later.
	 */
	public DAO getBindingDao() {
		if (bindingDao == null) {
			bindingDao = DAOSingletonFactory.getDAO(bindingInstance.getDaoClassName());
		}
		return bindingDao;
	}

	/**
	 * Same lazy rule as getBindingDao, driven by the target object's DAO class name.
	 */
	public DAO getTargetDao() {
		if (targetDao == null) {
			targetDao = DAOSingletonFactory.getDAO(targetObject.getDaoClassName());
		}
		return targetDao;
	}
}
