package com.galdarex.granite.sdk.binding;

import com.galdarex.granite.platform.composition.BindingOwner;

/** Implemented by generated binding classes of {@link ValidationItem}. */
public interface ValidationItemBindingIntf extends BindingOwner {}
