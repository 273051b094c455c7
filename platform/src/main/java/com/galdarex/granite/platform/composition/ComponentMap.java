package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.io.Serializable;
import java.util.HashSet;

/**
 *  The ComponentMap class is used by the composition framework
 *  to determine component constituents and what type of
 *  object to use to do the actual storage.
 */
public abstract class ComponentMap implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Method getComponentTypes.
	 * gets the array of components
	 * @return Class[]
	 */
	public abstract Class<?>[] getComponentTypes();

	/**
	 * Method getComponentHolders.
	 * gets the array of holders for components
	 * @return ComponentHolder[]
	 */
	public abstract ComponentHolder[] getComponentHolders();

	/**
	 * Accesses the component number requested.
	 * 
	 * @param cno
	 * @return ComponentHolder
	 */
	public ComponentHolder getComponentHolder(int cno) {
		ComponentHolder[] holders = this.getComponentHolders();
		// Valid numbers are 0 to length minus 1, e.g. with 3 holders 3 is rejected. A null holder
		// array fails here with NullPointerException.
		if (cno < 0 || cno >= holders.length) {
			throw new IllegalArgumentException(
				"Invalid component number: " + cno);
		}
		return holders[cno];
	}
	
	/**
	 * Gets the array of component adapters.
	 * @return ComponentAdapter[]
	 */
	public ComponentAdapter[] getComponentAdapters() {
		ComponentHolder[] holders = this.getComponentHolders();
		// No holders gives an empty array, never null.
		if (holders == null){
			return new ComponentAdapter[0]; 
		}
		ComponentAdapter[] m =  new ComponentAdapter[holders.length];
		int i = 0;
		// getComponentHolders is called again here, so it must return the same holders each time;
		// element i is the adapter of component i and may be null.
		for (ComponentHolder holder : this.getComponentHolders()) {
			m[i++] = holder.getAdapter();
		}
		return m;
	}

	/**
	 * Gets the adapter for the component number requested.
	 * 
	 * @param cno
	 * @return ComponentAdapter
	 */
	public ComponentAdapter getComponentAdapter(int cno){
		ComponentHolder cmpHolder = getComponentHolder(cno);
		// A holder slot in the array may itself be null, which gives null here.
		if(cmpHolder!=null){
			return cmpHolder.getAdapter();
		}
		return null;
	}

	/**
	 * Stores the fields in the DTO to this component map
	 * for all components.
	 * This is a no-op because each ComponentMap class
	 * (for ComposedDTO and ComposedDAO) will overload it.
	 * The fetchSpec is used for choosing fields.
	 */
	public void storeToComponents(TransferObject dto, FetchSpec fetchSpec) {
	}

	/**
	 * Stores the fields in the DTO to this component map
	 * for all components.
	 * This is a no-op because each ComponentMap class
	 * (for ComposedDTO and ComposedDAO) will overload it.
	 */
	public void storeToComponents(TransferObject dto) {
	}
	  /**
	   * Looks at all relative bindings, and stores these components
	   * into the associated relative components (based on the
	   * relative key mechanism.
	   * <p>
	   * This is a default no-op for generality, as typically this
	   * operation is overloaded to the generated code.
	   */
	  protected void storeBindingsToComponents(TransferObject dto){      
	  }

	  /**
	   * Store the fields used by an adapter to the components listed
	   * in the map.
	   * This is a default no-op for generality, as typically this
	   * operation is overloaded to the generated code.
	   */
	protected void storeFieldsToComponents(Field<Object>[] componentFields) {		
	}

	/**
	 * Loads the fields in a DTO from this component map
	 * for all components.
	 * This is a no-op because each ComponentMap class
	 * (for ComposedDTO and ComposedDAO) will overload it.
	 * The fetchSpec is used for knowing what fields to populate.
	 */
	public void loadFromComponents(TransferObject dto, FetchSpec fetchSpec) {
	}

	/**
	 * Loads the bindings needed to be loaded for a ComposedDAO. Relative bindings will
	 * be combined with the dto's current key. Whole table bindings are loaded directly.
	 *  <p>
	 * This is a no-op here, because each ComponentMap class (for ComposedDTO and ComposedDAO) 
	 * will overload it.
	 */
	protected void loadBindingsFromComponents(TransferObject dto, FetchSpec fetchSpec) {

	}

		/**
	     * Loads the fields used by an adapter into the components listed
		 * in the map.
		 * This is a no-op here because each ComponentMap class
		 * (for ComposedDTO and ComposedDAO) will overload it.
		 */
		protected HashSet loadFieldsFromComponents(Field<Object>[] componentFields){
			// Default returns null, so callers must handle a null set.
			return null;
		}

	  /**
	   * Get a component of the type that this component maps to.
	   *
	   * @param cno The component number.
	   * @return The component selected.
	   */
	  public <C extends Serializable> C getComponent(int cno, Class<C> compCls) {
	    	// compCls only fixes C for the caller; nothing is checked against it, so a wrong class
	    	// fails with ClassCastException where the result is used.
	    	return getComponent(cno);
	}
	  /**
	   * Get a component of the type that this component maps to.
	   *
	   * @param cno The component number.
	   * @return The component selected.
	   */
	  @SuppressWarnings("unchecked")
	  public <C extends Serializable> C getComponent(int cno) {
		  ComponentHolder<C> cmp = getComponentHolder(cno);
		  // The types array must line up index for index with the holders; a missing component is
		  // created with the no-arg constructor of its type, and any failure comes back as
		  // RuntimeException.
		  if (cmp.getComponent() == null) {
			  // Lazy load!
			  Class<C> componentType = (Class<C>) getComponentTypes()[cno];
			  try {
				  cmp.setComponent(componentType.newInstance());
			  } catch (Exception e) {
				  throw new RuntimeException("Could not instantiate component "+cno+" for class "+componentType, e);
			  }
		  }
		  return cmp.getComponent();
	  }


	  /**
	   * Sets a component of the type that this component maps to.
	   *
	   * @param cno The component number.
	   * @param component The component to set.
	   */
	  public <C extends Serializable> void setComponent(int cno, C component) {
		  ComponentHolder<C> cmp = getComponentHolder(cno);
		  // Setting null makes the next getComponent create a fresh instance.
		  cmp.setComponent(component);
		  
	  }


	  /**
	   * This method clears the components of the component map.
	   */
	  public void clearComponents() {
	    // Only components are dropped; holders and adapters stay, and the next getComponent
	    // recreates each component.
	    for (ComponentHolder cmp : getComponentHolders()) {
		    cmp.setComponent(null);
	    	
	    }
	  }


}
