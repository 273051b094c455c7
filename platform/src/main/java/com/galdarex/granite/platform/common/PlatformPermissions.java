/*
 * Holds the platform's permission names as public string constants and has no behavior of its own.
 * Most areas have a Create, Update and Delete triple whose value joins the area name to the
 * action, such as "RoleCreate". A few areas break that pattern, so look each value up rather than
 * building it from the area name.
 */
package com.galdarex.granite.platform.common;

/**
 * Every member is a static constant, so callers go through the class name and no instance holds
 * any state.
 */
public class PlatformPermissions {
    /**
     * Configuration and messages each have only an update permission here, with no create or
     * delete counterpart.
     */
    public static final String CONFIG_UPDATE = "ConfigUpdate";
    public static final String MESSAGE_UPDATE = "MessageUpdate";

    /**
     * Field name and value differ in word order: BREAK_LOCK holds "LockBreak" and QUERY_LOCKS
     * holds "LockQuery", so searching for the value text will not turn up these field names.
     */
    public static final String BREAK_LOCK = "LockBreak";
    public static final String QUERY_LOCKS = "LockQuery";

    public static final String FIELD_CONSTRAINT_CREATE = "FieldConstraintCreate";
    public static final String FIELD_CONSTRAINT_UPDATE = "FieldConstraintUpdate";
    public static final String FIELD_CONSTRAINT_DELETE = "FieldConstraintDelete";

    public static final String PLUGIN_EXTENSION_POINT_CREATE = "PluginExtensionPointCreate";
    public static final String PLUGIN_EXTENSION_POINT_UPDATE = "PluginExtensionPointUpdate";
    public static final String PLUGIN_EXTENSION_POINT_DELETE = "PluginExtensionPointDelete";

    public static final String PLUGIN_REGISTRY_CREATE = "PluginRegistryCreate";
    public static final String PLUGIN_REGISTRY_UPDATE = "PluginRegistryUpdate";
    public static final String PLUGIN_REGISTRY_DELETE = "PluginRegistryDelete";

    public static final String OBJECT_REGISTRY_CREATE = "ObjectRegistryCreate";
    public static final String OBJECT_REGISTRY_UPDATE = "ObjectRegistryUpdate";
    public static final String OBJECT_REGISTRY_DELETE = "ObjectRegistryDelete";

    public static final String APPLICATION_REGISTRY_CREATE = "ApplicationRegistryCreate";
    public static final String APPLICATION_REGISTRY_UPDATE = "ApplicationRegistryUpdate";
    public static final String APPLICATION_REGISTRY_DELETE = "ApplicationRegistryDelete";

    public static final String PERMISSION_CREATE = "PermissionCreate";
    public static final String PERMISSION_UPDATE = "PermissionUpdate";
    public static final String PERMISSION_DELETE = "PermissionDelete";

    public static final String ROLE_CREATE = "RoleCreate";
    public static final String ROLE_UPDATE = "RoleUpdate";
    public static final String ROLE_DELETE = "RoleDelete";

    public static final String USER_CREATE = "UserCreate";
    public static final String USER_UPDATE = "UserUpdate";
    public static final String USER_DELETE = "UserDelete";

    public static final String DATABASE_REGISTRY_CREATE = "DatabaseRegistryCreate";
    public static final String DATABASE_REGISTRY_UPDATE = "DatabaseRegistryUpdate";
    public static final String DATABASE_REGISTRY_DELETE = "DatabaseRegistryDelete";

    public static final String DOMAIN_CREATE = "DomainCreate";
    public static final String DOMAIN_UPDATE = "DomainUpdate";
    public static final String DOMAIN_DELETE = "DomainDelete";
    
    /**
     * Message log is the one area whose middle permission is a read, "MessageLogRead", instead of
     * an update.
     */
    public static final String MESSAGE_LOG_CREATE = "MessageLogCreate";
    public static final String MESSAGE_LOG_READ = "MessageLogRead";
    public static final String MESSAGE_LOG_DELETE = "MessageLogDelete";
   
    public static final String METADATA_CREATE = "MetadataCreate";
    public static final String METADATA_UPDATE = "MetadataUpdate";
    public static final String METADATA_DELETE = "MetadataDelete";
    
    /**
     * Notifications use a register and unregister pair rather than the create, update and delete
     * pattern.
     */
    public static final String NOTIFICATION_REGISTER = "NotificationRegister";
    public static final String NOTIFICATION_UNREGISTER = "NotificationUnregister";
    
    public static final String DYNAMIC_GROUP_CREATE = "DynamicGroupCreate";
    public static final String DYNAMIC_GROUP_UPDATE = "DynamicGroupUpdate";
    public static final String DYNAMIC_GROUP_DELETE = "DynamicGroupDelete";
    
    /**
     * The value keeps the shortened spelling of the field name, "DynamicAttrDefCreate", so any
     * matching text must use exactly that spelling.
     */
    public static final String DYNAMIC_ATTR_DEF_CREATE = "DynamicAttrDefCreate";
    public static final String DYNAMIC_ATTR_DEF_UPDATE = "DynamicAttrDefUpdate";
    public static final String DYNAMIC_ATTR_DEF_DELETE = "DynamicAttrDefDelete";

}
