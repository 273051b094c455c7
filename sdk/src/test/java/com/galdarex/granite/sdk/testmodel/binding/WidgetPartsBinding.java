/*
 * Declares, through its annotation, a binding with id parts whose source is Widget under
 * testmodel.widget.parts, adding nothing to ManagedObjectBinding.
 */
package com.galdarex.granite.sdk.testmodel.binding;

import com.galdarex.granite.sdk.object.dto.GraniteBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.testmodel.dto.Widget;

/** The widgets a widget is made of. */
@GraniteBinding(qualifiedBindingId = "testmodel.widget.parts", sourceClass = Widget.class, bindingId = "parts")
public class WidgetPartsBinding extends ManagedObjectBinding<Widget> {

    private static final long serialVersionUID = 1L;
}
