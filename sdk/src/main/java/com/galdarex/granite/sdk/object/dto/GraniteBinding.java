/*
 * Runtime-retained annotation for types that records a qualified binding id, a plain binding id
 * and a ComposedObject subclass given as its source class, all readable through reflection.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.composition.ComposedObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface GraniteBinding
{
    /**
     * Returns the qualified binding identifier.
     */
    public abstract String qualifiedBindingId( );

    Class< ? extends ComposedObject> sourceClass( );

    String bindingId( );
}
