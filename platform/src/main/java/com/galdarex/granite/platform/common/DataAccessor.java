package com.galdarex.granite.platform.common;

/**
 * This class represents a "smart" mechanism to hold onto a reference.
 * The reference is stored in a generic type parameter, allowing
 * it to hold whatever is necessary.
 */
public abstract class DataAccessor<T> {

   /**
    * The actual reference held by this object
    */
   private T ref;

   /**
    * Stores a reference in this object
    * @param ref The reference to hold
    */
   public void setReference(T ref) {
      // Stores the reference itself; no copy is made.
      this.ref = ref;
   }

   /**
    * Retrieves a reference from this object
    * @return The reference held by this object
    */
   public T getReference() {
      // Null until setReference is called.
      return ref;
   }
}
