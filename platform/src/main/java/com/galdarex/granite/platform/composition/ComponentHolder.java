package com.galdarex.granite.platform.composition;

import java.io.Serializable;

import javax.inject.Inject;

/**
 *  The ComponentHolder class is used per object component
 *  by ComposedDTO and ComposedDAO.
 *  <p>
 *  The component can be of any type, such as a DTO or
 *  an entry in a list.
 *  <p>
 *  
 */
public class ComponentHolder<T extends Serializable> implements Serializable {
	/**
	 * Null until set; ComponentMap.getComponent creates an instance on first access.
	 */
	private T component = null;
	/**
	 * Shared by reference, never copied, so holders built with one adapter all use that same
	 * instance.
	 */
	private ComponentAdapter adapter = null;
	
	public ComponentHolder(){ }
	public ComponentHolder(ComponentAdapter adapter){
		this.adapter = adapter;
	}
	public T getComponent() {
		return component;
	}
	public void setComponent(T component) {
		this.component = component;
	}
	@Inject
	public ComponentAdapter getAdapter() {
		return adapter;
	}
	@Inject
	public void setAdapter(ComponentAdapter adapter) {
		this.adapter = adapter;
	}

}
