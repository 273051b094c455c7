/*
 * A component holder that never keeps a component: getComponent always returns null and
 * setComponent discards its argument, though an adapter can still be attached.
 */
package com.galdarex.granite.platform.composition;

import java.io.Serializable;

/**
 * NullComponentHolder
 * @param <T> Object type.
 */

public class NullComponentHolder<T extends Serializable> extends ComponentHolder<T> {

    public NullComponentHolder() {

        super();
    }

    public NullComponentHolder(ComponentAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public T getComponent() {
        return(null);
    }

    @Override
    public void setComponent(T component) {
    }
}
