package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.io.Serializable;

/**
 * Subclasses supply two parallel arrays: the component in holder i must be of type
 * getComponentTypes()[i], so both arrays need the same length and order.
 */
public abstract class ComponentMap implements Serializable {
    
   public static final long serialVersionUID = 1L;

   /**
    * Implementors of this method must return the corresponding array of component holders, as this
    * method is used by the getComponentHolder() and other methods which use this approach to
    * accessing component holders.
    */
   abstract protected ComponentHolder[] getComponentHolders();
    
   /**
    * Implementors of this method must return the corresponding array of the component classes for
    * each component holder.
    */
   abstract protected Class<?>[] getComponentTypes();

   /**
    * The application must implement its own version to communicate between the to-be-composed
    * data transfer object and the component map, storing the component map fields to the
    * to-be-composed data transfer object.
    * 
    *@param to The to-be-composed data transfer object.
    */
   public abstract void storeToComponents(TransferObject to);

   /**
    * Optional hook for subclasses; does nothing by default.
    * 
    * @param records The array relevant fields of which the component maps should load/store from
    *           the Hierarchy object.
    */
   protected void storeFieldsToComponents(Field<Object>[] records) {
      // this is an optional implementation.
   }

   /**
    * The application must implement its own version to communicate between the to-be-composed
    * data transfer object and the component map, loading the component map fields from the
    * to-be-composed data transfer object.
    * 
    * @param to The to-be-composed data transfer object.
    */
   public abstract void loadFromComponents(TransferObject to);

   /**
    * Optional hook for subclasses; does nothing by default.
    * 
    * @param records The array relevant fields of which the component maps should load/store from
    *           the Hierarchy object.
    */
   protected void loadFieldsFromComponents(Field<Object>[] records) {
      // this is an optional implementation.
   }

   @SuppressWarnings("unchecked")
   public ComponentHolder getComponentHolder(int componentNo) {
      ComponentHolder[] holders = getComponentHolders();

      // Valid numbers run from zero to holders.length - 1; with three holders, 0 to 2 are accepted
      // and 3 is rejected.
      if (componentNo < 0 || componentNo >= holders.length) {
         throw new IllegalArgumentException("Invalid component number: " + componentNo);
      }
      return holders[componentNo];
   }

   /**
    * Get the contents of a specific component, instantiating it if it has not been set
    * 
    * @param componentNo Component number
    * @return component
    */

   @SuppressWarnings("unchecked")
   public <C extends Serializable> C getComponent(int componentNo,
            Class<C> clazz) {

      // An empty holder is filled lazily with a new instance of its declared type through the
      // no-arg constructor. The instance stays in the holder, so later calls return the same
      // object.
      ComponentHolder<C> cmp = getComponentHolder(componentNo);
      if (cmp.getComponent() == null) {
         // Indexed by the number already checked against the holders, so a types array shorter
         // than the holders array throws ArrayIndexOutOfBoundsException here.
         final Class<C> componentType = (Class<C>) getComponentTypes()[componentNo];
         try {
            cmp.setComponent(componentType.newInstance());
         } catch (Exception e) {
            throw new RuntimeException("Could not instantiate component " + componentNo
                     + " for class " + componentType);
         }
      }
      return cmp.getComponent(clazz);
   }

   /**
    * Set the contents of a specific component
    * 
    * @param componentNo Component number
    */
   public <C extends Serializable> void setComponent(int componentNo, C component) {
      // Passing null empties the slot, so the next getComponent creates a fresh default instance.
      ComponentHolder<C> cmp = getComponentHolder(componentNo);
      cmp.setComponent(component);
   }

   /**
    * Clears all components in the component map
    */
   public void clearComponents() {
      // Holders are kept and only their contents dropped; each later getComponent recreates a
      // default instance.
      final ComponentHolder[] holders = getComponentHolders();
      for (ComponentHolder holder : holders) {
         holder.setComponent(null);
      }
   }
}
