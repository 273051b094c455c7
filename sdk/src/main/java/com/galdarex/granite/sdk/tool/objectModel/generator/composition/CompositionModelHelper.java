package com.galdarex.granite.sdk.tool.objectModel.generator.composition;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Names of the classes generated for the composition (SDK) layer, in the bundle's package:
 * dto.Name, dto.NameKey, dao.NameDAO, dto.EnumName, binding.SourceNameBindingNameBinding and the
 * feature interfaces features.dto.Interface.
 */
public final class CompositionModelHelper {

    private CompositionModelHelper() {
    }

    public static String getFqnDtoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".dto." + omDefinition.getName();
    }

    public static String getFqnKeyClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return getFqnDtoClassName(omDefinition, omBundle) + "Key";
    }

    public static String getFqnDaoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".dao." + omDefinition.getName() + "DAO";
    }

    public static String getFqnEnumClassName(EnumerationDefinition enumDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".dto." + enumDefinition.getName();
    }

    /** Null when objects having the feature implement no DTO interface for it. */
    public static String getFqnDtoInterfaceName(FeatureDefinition featureDefinition, ObjectModelBundle omBundle) {
        return getFqnFeatureInterfaceName(featureDefinition.getDtoInterface(), omBundle);
    }

    /** Null when the keys of objects having the feature implement no interface for it. */
    public static String getFqnKeyInterfaceName(FeatureDefinition featureDefinition, ObjectModelBundle omBundle) {
        return getFqnFeatureInterfaceName(featureDefinition.getKeyInterface(), omBundle);
    }

    private static String getFqnFeatureInterfaceName(String interfaceName, ObjectModelBundle omBundle) {
        return interfaceName == null ? null : omBundle.getPackageName() + ".features.dto." + interfaceName;
    }

    /**
     * The binding class of the bundle defining the binding: named after the binding's source object and the
     * binding's name (its id when it has none).
     */
    public static String getFqnBindingClassName(AssociationBinding associationBinding, ObjectModelBundle omBundle,
            ObjectModelImportPackage omPackage) throws ObjectModelException {
        ObjectModelDefinition sourceOmDefinition = ObjectModelComponentLookupUtils.getObjectModelDefinition(
                associationBinding.getSourceObjectModelDefinition(), omBundle, omPackage).getObjectModelComponent();
        String bindingName = associationBinding.getName() != null ? associationBinding.getName() : associationBinding.getId();
        return omBundle.getPackageName() + ".binding." + sourceOmDefinition.getName() + StringUtils.capitalize(bindingName)
                + "Binding";
    }
}
