package com.galdarex.granite.sdk.tool.objectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Property;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.model.AttributeDefinitionDTO;

/**
 * Questions about object model components: properties, generated service names, and the kind of an
 * association (multiplicities, ownership, storage, polymorphism).
 */
public final class ObjectModelHelper {

    private ObjectModelHelper() {
    }

    /** The attributes of the object's superclasses (the root first), then its own. */
    public static List<AttributeDefinitionDTO> getAllAttributeDefinitions(ObjectModelDefinition omDefinition,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        List<ObjectModelComponent<ObjectModelDefinition>> objects = new ArrayList<ObjectModelComponent<ObjectModelDefinition>>(
                ObjectModelComponentLookupUtils.getSuperclassObjects(omDefinition, omBundle, omPackage));
        Collections.reverse(objects);
        objects.add(new ObjectModelComponent<ObjectModelDefinition>(omDefinition, omBundle));
        List<AttributeDefinitionDTO> result = new ArrayList<AttributeDefinitionDTO>();
        for (ObjectModelComponent<ObjectModelDefinition> object : objects) {
            ObjectModelDefinition.AttributeDefinitions attributeDefinitions =
                    object.getObjectModelComponent().getAttributeDefinitions();
            if (attributeDefinitions != null) {
                for (AttributeDefinition attributeDefinition : attributeDefinitions.getAttributeDefinitions()) {
                    result.add(new AttributeDefinitionDTO(attributeDefinition, object.getObjectModelComponent(),
                            object.getObjectModelBundle()));
                }
            }
        }
        return result;
    }

    private static String getPropertyValue(List<Property> properties, String name) {
        for (Property property : properties) {
            if (name.equals(property.getName())) {
                return property.getValue();
            }
        }
        return null;
    }

    /** The value of the property, null if the binding has none of that name. */
    public static String getAssociationBindingPropertyValue(AssociationBinding associationBinding, String name) {
        return associationBinding.getProperties() == null ? null
                : getPropertyValue(associationBinding.getProperties().getProperties(), name);
    }

    public static String getAttributePropertyValue(AttributeDefinition attributeDefinition, String name) {
        return attributeDefinition.getProperties() == null ? null
                : getPropertyValue(attributeDefinition.getProperties().getProperties(), name);
    }

    public static String getObjectPropertyValue(ObjectModelDefinition omDefinition, String name) {
        return omDefinition.getProperties() == null ? null
                : getPropertyValue(omDefinition.getProperties().getProperties(), name);
    }

    /** The service interface generated for the object: service.NameService in the bundle's package. */
    public static String getFqnServiceClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".service." + omDefinition.getName() + "Service";
    }

    /** The key class of the object in its persistence source, from the object's persistenceKeyClassName property. */
    public static String getPersistenceKeyClassName(ObjectModelDefinition omDefinition) {
        return getObjectPropertyValue(omDefinition, "persistenceKeyClassName");
    }

    /** The other binding of the association, null for a one-way association. */
    public static AssociationBinding getReverseBinding(AssociationBinding associationBinding,
            AssociationDefinition associationDefinition) {
        if (associationBinding == associationDefinition.getBinding1()) {
            return associationDefinition.getBinding2();
        }
        if (associationBinding == associationDefinition.getBinding2()) {
            return associationDefinition.getBinding1();
        }
        return null;
    }

    /**
     * Whether the association is kept as rows of the binding table: unless it is derived, or kept as a foreign
     * key (an attribute holding the key, named by sourceKey or targetKey on either side).
     */
    public static boolean isAssociationStoredInBindingTable(AssociationBinding associationBinding,
            AssociationDefinition associationDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) {
        if ("DERIVED".equals(associationDefinition.getType()) || "DERIVED".equals(associationBinding.getType())) {
            return false;
        }
        AssociationBinding reverseBinding = getReverseBinding(associationBinding, associationDefinition);
        return !hasKey(associationBinding) && (reverseBinding == null || !hasKey(reverseBinding));
    }

    private static boolean hasKey(AssociationBinding associationBinding) {
        return associationBinding.getSourceKey() != null || associationBinding.getTargetKey() != null;
    }

    /** Whether changes of the association are kept in the audit trail only (the auditTrail property). */
    public static boolean isAuditTrail(AssociationBinding associationBinding) {
        return Boolean.parseBoolean(getAssociationBindingPropertyValue(associationBinding, "auditTrail"));
    }

    private static boolean isSingle(AssociationBinding associationBinding) {
        return associationBinding != null && "1".equals(associationBinding.getMaximumMultiplicity());
    }

    /** Both sides may have many: neither binding has a maximum multiplicity of 1. */
    public static boolean isManyToManyAssociation(AssociationDefinition associationDefinition) {
        return associationDefinition.getBinding1() != null && associationDefinition.getBinding2() != null
                && !isSingle(associationDefinition.getBinding1()) && !isSingle(associationDefinition.getBinding2());
    }

    /** Both sides have at most one. */
    public static boolean isOneToOneAssociation(AssociationDefinition associationDefinition) {
        return isSingle(associationDefinition.getBinding1()) && isSingle(associationDefinition.getBinding2());
    }

    /** The source has at most one target, which may have many sources. */
    public static boolean isManyToOneAssociation(AssociationBinding associationBinding,
            AssociationDefinition associationDefinition) {
        AssociationBinding reverseBinding = getReverseBinding(associationBinding, associationDefinition);
        return isSingle(associationBinding) && (reverseBinding == null || !isSingle(reverseBinding));
    }

    /** Whether the binding may target subclasses of its target object: it has a polymorphic type. */
    public static boolean isPolymorphicAssociation(AssociationBinding associationBinding,
            AssociationDefinition associationDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) {
        return associationBinding.getPolymorphicType() != null;
    }

    /** Whether the binding's source owns its targets. */
    public static boolean isSourceOwner(AssociationBinding associationBinding) {
        return "OWNER".equals(associationBinding.getType());
    }
}
