package com.galdarex.granite.sdk.binding;

import com.galdarex.granite.platform.composition.BindingOwner;

/**
 * This is a base interface for all generated binding classes for {@link ObjectLock} aggregate class. The interface marks
 * binding classes that participate in the aggregate.
 * 
 */
public interface ObjectLockBindingIntf extends BindingOwner {}
