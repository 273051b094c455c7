package com.galdarex.granite.platform.composition;

import java.util.List;

/**
 * Interface to a class that provides a list of Binding-instances 
 * (for use at a DTO-level for example).
 * 
 */
public interface BindingProvider<T extends Binding> {

    /**
     * Gets/Creates a binding of the given type.
     * There should be only one instance of each binding type
     * for every BindingProvider.
     *
     * @return The binding , creates it if it doesnt exist.
     */
    public <B extends T> B getBinding(Class<B> cls);
    
    /*
     *  Gets a binding of the given type without creating it.
     */
    public <B extends T> B tryGetBinding(Class<B> cls);

    /**
     * The returned list is live: Binding.getBindingInstance appends new bindings to it directly.
     */
    public List<T> getBindings();
    
    public void setBindings(List<T> bindings);


}//class
