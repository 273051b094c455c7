/*
 * Builds LockableMetadata from a definition's lockable flag. When the definition names a parent
 * lock binding, the result also carries that association binding's generated class. Two
 * constructors separate the cases: one takes the flag and the binding class, the other only the
 * flag.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.LockableMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

public class LockableMetadataBuilder {

    public LockableMetadataBuilder() {

    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public LockableMetadata build(
                                  final ObjectModelDefinition omDefinition,
                                  final ObjectModelBundle omBundle,
                                  final ObjectModelImportPackage omPackage
                                 ) throws Exception {

        // The flag is read before branching because both results carry it.
        final boolean lockable = omDefinition.getLockable();

        final Identifier parentLockIdentifier = omDefinition.getParentLockBinding();
        // The parent lock identifier is resolved as an association binding scoped to this
        // definition's id. Its class name comes from the bundle where the binding was found, not
        // from omBundle.
        if (parentLockIdentifier != null) {

            final ObjectModelComponent<AssociationBinding> associationBindingComponent = ObjectModelComponentLookupUtils
                .getAssociationBinding(parentLockIdentifier, omDefinition.getId(), omBundle, omPackage);
            final AssociationBinding associationBinding = associationBindingComponent.getObjectModelComponent();
            final ObjectModelBundle associationBundle = associationBindingComponent.getObjectModelBundle();

            final String bindingClassName =
                CompositionModelHelper.getFqnBindingClassName(associationBinding, associationBundle, omPackage);

            // Loading throws ClassNotFoundException when the class cannot be found, so a named but
            // unloadable binding class fails the build, and the cast is unchecked.
            final Class<? extends ManagedObjectBinding<?>> bindingClass
                = (Class<? extends ManagedObjectBinding<?>>) ClassUtils.getClass(bindingClassName);

            return new LockableMetadata(lockable, bindingClass);

        } else {

            // Without a parent lock binding, only the lockable flag is recorded.
            return new LockableMetadata(lockable);
        }
    }

}
