package com.galdarex.granite.sdk.tool.objectModel.generator.persistence;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

/**
 * Names of the classes generated for platform persistence, in the bundle's package: persistence.dto.NameDTO,
 * persistence.dao.NameDAO and their bindings counterparts NameBindingsDTO and NameBindingsDAO. An object kept in
 * an existing table names its DTO and DAO classes by the properties persistenceDtoClassName and
 * persistenceDaoClassName instead.
 */
public final class PersistenceModelHelper {

    private PersistenceModelHelper() {
    }

    public static String getFqnDtoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        String className = ObjectModelHelper.getObjectPropertyValue(omDefinition, "persistenceDtoClassName");
        return className != null ? className : omBundle.getPackageName() + ".persistence.dto." + omDefinition.getName() + "DTO";
    }

    public static String getFqnDaoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        String className = ObjectModelHelper.getObjectPropertyValue(omDefinition, "persistenceDaoClassName");
        return className != null ? className : omBundle.getPackageName() + ".persistence.dao." + omDefinition.getName() + "DAO";
    }

    public static String getFqnBindingsDtoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".persistence.dto." + omDefinition.getName() + "BindingsDTO";
    }

    public static String getFqnBindingsDaoClassName(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle) {
        return omBundle.getPackageName() + ".persistence.dao." + omDefinition.getName() + "BindingsDAO";
    }
}
