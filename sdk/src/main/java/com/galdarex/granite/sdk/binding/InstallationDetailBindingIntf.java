package com.galdarex.granite.sdk.binding;

import com.galdarex.granite.platform.composition.BindingOwner;

/**
 * This is a base interface for all generated binding classes for {@link InstallationDetail} aggregate class. The
 * interface marks binding classes that participate in the aggregate.
 * 
 */
public interface InstallationDetailBindingIntf extends BindingOwner {}
