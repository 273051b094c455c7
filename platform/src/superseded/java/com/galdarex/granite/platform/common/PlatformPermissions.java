/*
 * Defines a fixed set of permission names as public string constants, mostly grouped as create,
 * update and delete triples for areas such as plugins, registries, users, roles and domains. The
 * class holds no state and no methods, so each constant's exact string value is its whole
 * contract.
 */
package com.galdarex.granite.platform.common;

/**
 * Each field is a compile-time constant, so the compiler copies its literal into every class that
 * reads it; a changed value reaches such a class only after that class is recompiled as well.
 */
public class PlatformPermissions {
    /**
     * These first three permissions stand alone, each a single name rather than part of a create,
     * update and delete triple like most later groups.
     */
    public static final String CONFIG_UPDATE =
            "ConfigUpdate";

    public static final String MESSAGE_UPDATE =
            "MessageUpdate";

    /**
     * The value reverses the word order of the field name, "LockBreak" rather than "BreakLock", so
     * any code matching a literal must use this spelling.
     */
    public static final String BREAK_LOCK =
            "LockBreak";

    public static final String FIELD_CONSTRAINT_CREATE =
            "FieldConstraintCreate";
    public static final String FIELD_CONSTRAINT_UPDATE =
            "FieldConstraintUpdate";
    public static final String FIELD_CONSTRAINT_DELETE =
            "FieldConstraintDelete";

    public static final String PLUGIN_TYPE_CREATE =
            "PluginTypeCreate";
    public static final String PLUGIN_TYPE_UPDATE =
            "PluginTypeUpdate";
    public static final String PLUGIN_TYPE_DELETE =
            "PluginTypeDelete";

    public static final String PLUGIN_SET_CREATE =
            "PluginSetCreate";
    public static final String PLUGIN_SET_UPDATE =
            "PluginSetUpdate";
    public static final String PLUGIN_SET_DELETE =
            "PluginSetDelete";

    public static final String PLUGIN_REGISTRY_CREATE =
            "PluginRegistryCreate";
    public static final String PLUGIN_REGISTRY_UPDATE =
            "PluginRegistryUpdate";
    public static final String PLUGIN_REGISTRY_DELETE =
            "PluginRegistryDelete";

    public static final String OBJECT_REGISTRY_CREATE =
            "ObjectRegistryCreate";
    public static final String OBJECT_REGISTRY_UPDATE =
            "ObjectRegistryUpdate";
    public static final String OBJECT_REGISTRY_DELETE =
            "ObjectRegistryDelete";

    public static final String APPLICATION_REGISTRY_CREATE =
            "ApplicationRegistryCreate";
    public static final String APPLICATION_REGISTRY_UPDATE =
            "ApplicationRegistryUpdate";
    public static final String APPLICATION_REGISTRY_DELETE =
            "ApplicationRegistryDelete";

    public static final String PERMISSION_CREATE =
            "PermissionCreate";
    public static final String PERMISSION_UPDATE =
            "PermissionUpdate";
    public static final String PERMISSION_DELETE =
            "PermissionDelete";

    public static final String ROLE_CREATE =
            "RoleCreate";
    public static final String ROLE_UPDATE =
            "RoleUpdate";
    public static final String ROLE_DELETE =
            "RoleDelete";

    public static final String USER_CREATE =
            "UserCreate";
    public static final String USER_UPDATE =
            "UserUpdate";
    public static final String USER_DELETE =
            "UserDelete";

    public static final String DATABASE_REGISTRY_CREATE =
            "DatabaseRegistryCreate";
    public static final String DATABASE_REGISTRY_UPDATE =
            "DatabaseRegistryUpdate";
    public static final String DATABASE_REGISTRY_DELETE =
            "DatabaseRegistryDelete";

    public static final String DOMAIN_CREATE =
            "DomainCreate";
    public static final String    DOMAIN_UPDATE =
            "DomainUpdate";
    public static final String DOMAIN_DELETE =
            "DomainDelete";

    /**
     * Unlike the other triples, this group pairs create and delete with a read permission instead
     * of an update one.
     */
    public static final String MESSAGE_LOG_CREATE =
            "MessageLogCreate";
    public static final String MESSAGE_LOG_READ =
            "MessageLogRead";
    public static final String MESSAGE_LOG_DELETE =
            "MessageLogDelete";

    public static final String METADATA_CREATE =
             "MetadataCreate";
    public static final String METADATA_UPDATE =
             "MetadataUpdate";
    public static final String METADATA_DELETE =
             "MetadataDelete";

    /**
     * This group has no create, update or delete variants, only a register and unregister pair.
     */
    public static final String NOTIFICATION_REGISTER =
             "NotificationRegister";
    public static final String NOTIFICATION_UNREGISTER =
             "NotificationUnregister";
}
