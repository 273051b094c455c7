-- Seed rows of a fresh platform database: only what the platform needs to start and log in.
-- Loaded once, right after schema.sql, by bin/db-start.sh. No licence rows of any kind.
--
-- Administrator login: user "platformadmin" (the default platform user named by
-- authentication/PlatformKeyAuthenticationPlugin), password "platformadmin". The password is
-- stored the way the platform's password security stores it (util/HashedPasswordSecurity, used by
-- authentication/PlatformPasswordSecurity and checked by authentication/PlatformAuthenticator for
-- users without an import id): encryptPassword(password, seed = the user id "1"), computed with
-- the project's own class.

-- the core platform application (util/Constants.CORE_PLATFORM_APPLICATION_ID / _NAME)
INSERT INTO application_registry (application_id, name, description, context_factory, jndi_name, url)
VALUES (1, 'com.galdarex.CorePlatformApplication', 'Core platform', NULL, NULL, NULL);

-- its database (Constants.CORE_PLATFORM_DATABASE_ID, data source Constants.DEFAULT_PLATFORM_DATASOURCE)
INSERT INTO database_registry (database_id, application_id, name, server_name, jndi_name, description)
VALUES (1, 1, 'platform', 'localhost', 'platform/jdbc/platform_db', 'Core platform database');

-- the platform permissions (common/PlatformPermissions), bit positions in declaration order
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (1, 1, 'ConfigUpdate', 'ConfigUpdate', 0);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (2, 1, 'MessageUpdate', 'MessageUpdate', 1);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (3, 1, 'LockBreak', 'LockBreak', 2);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (4, 1, 'LockQuery', 'LockQuery', 3);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (5, 1, 'FieldConstraintCreate', 'FieldConstraintCreate', 4);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (6, 1, 'FieldConstraintUpdate', 'FieldConstraintUpdate', 5);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (7, 1, 'FieldConstraintDelete', 'FieldConstraintDelete', 6);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (8, 1, 'PluginExtensionPointCreate', 'PluginExtensionPointCreate', 7);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (9, 1, 'PluginExtensionPointUpdate', 'PluginExtensionPointUpdate', 8);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (10, 1, 'PluginExtensionPointDelete', 'PluginExtensionPointDelete', 9);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (11, 1, 'PluginRegistryCreate', 'PluginRegistryCreate', 10);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (12, 1, 'PluginRegistryUpdate', 'PluginRegistryUpdate', 11);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (13, 1, 'PluginRegistryDelete', 'PluginRegistryDelete', 12);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (14, 1, 'ObjectRegistryCreate', 'ObjectRegistryCreate', 13);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (15, 1, 'ObjectRegistryUpdate', 'ObjectRegistryUpdate', 14);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (16, 1, 'ObjectRegistryDelete', 'ObjectRegistryDelete', 15);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (17, 1, 'ApplicationRegistryCreate', 'ApplicationRegistryCreate', 16);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (18, 1, 'ApplicationRegistryUpdate', 'ApplicationRegistryUpdate', 17);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (19, 1, 'ApplicationRegistryDelete', 'ApplicationRegistryDelete', 18);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (20, 1, 'PermissionCreate', 'PermissionCreate', 19);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (21, 1, 'PermissionUpdate', 'PermissionUpdate', 20);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (22, 1, 'PermissionDelete', 'PermissionDelete', 21);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (23, 1, 'RoleCreate', 'RoleCreate', 22);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (24, 1, 'RoleUpdate', 'RoleUpdate', 23);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (25, 1, 'RoleDelete', 'RoleDelete', 24);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (26, 1, 'UserCreate', 'UserCreate', 25);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (27, 1, 'UserUpdate', 'UserUpdate', 26);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (28, 1, 'UserDelete', 'UserDelete', 27);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (29, 1, 'DatabaseRegistryCreate', 'DatabaseRegistryCreate', 28);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (30, 1, 'DatabaseRegistryUpdate', 'DatabaseRegistryUpdate', 29);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (31, 1, 'DatabaseRegistryDelete', 'DatabaseRegistryDelete', 30);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (32, 1, 'DomainCreate', 'DomainCreate', 31);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (33, 1, 'DomainUpdate', 'DomainUpdate', 32);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (34, 1, 'DomainDelete', 'DomainDelete', 33);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (35, 1, 'MessageLogCreate', 'MessageLogCreate', 34);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (36, 1, 'MessageLogRead', 'MessageLogRead', 35);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (37, 1, 'MessageLogDelete', 'MessageLogDelete', 36);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (38, 1, 'MetadataCreate', 'MetadataCreate', 37);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (39, 1, 'MetadataUpdate', 'MetadataUpdate', 38);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (40, 1, 'MetadataDelete', 'MetadataDelete', 39);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (41, 1, 'NotificationRegister', 'NotificationRegister', 40);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (42, 1, 'NotificationUnregister', 'NotificationUnregister', 41);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (43, 1, 'DynamicGroupCreate', 'DynamicGroupCreate', 42);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (44, 1, 'DynamicGroupUpdate', 'DynamicGroupUpdate', 43);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (45, 1, 'DynamicGroupDelete', 'DynamicGroupDelete', 44);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (46, 1, 'DynamicAttrDefCreate', 'DynamicAttrDefCreate', 45);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (47, 1, 'DynamicAttrDefUpdate', 'DynamicAttrDefUpdate', 46);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (48, 1, 'DynamicAttrDefDelete', 'DynamicAttrDefDelete', 47);
-- the password permissions checked by ejb/UserBean.changePassword (own and another user's)
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (49, 1, 'ChangeOwnPassword', 'Change own password', 48);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (50, 1, 'ChangeOtherPassword', 'Change another user''s password', 49);
-- the notification, plugin set and plugin type permissions the beans check
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (51, 1, 'NotificationCreate', 'NotificationCreate', 50);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (52, 1, 'NotificationDelete', 'NotificationDelete', 51);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (53, 1, 'PluginSetCreate', 'PluginSetCreate', 52);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (54, 1, 'PluginSetUpdate', 'PluginSetUpdate', 53);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (55, 1, 'PluginSetDelete', 'PluginSetDelete', 54);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (56, 1, 'PluginTypeCreate', 'PluginTypeCreate', 55);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (57, 1, 'PluginTypeUpdate', 'PluginTypeUpdate', 56);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (58, 1, 'PluginTypeDelete', 'PluginTypeDelete', 57);
-- the licence permissions checked by ejb/LicenseBean (listings and import)
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (59, 1, 'LicenseList', 'LicenseList', 58);
INSERT INTO permission (permission_id, application_id, name, description, bit_position) VALUES (60, 1, 'LicenseImport', 'LicenseImport', 59);

-- the administrator role (Constants.CORE_PLATFORM_ADMIN_ROLE_ID) holding every platform permission
INSERT INTO role (role_id, application_id, name, description)
VALUES (1, 1, 'Administrator', 'Core platform administrator');
INSERT INTO ROLE_PERMISSION_MAP (ROLE_ID, PERMISSION_ID)
SELECT 1, permission_id FROM permission WHERE application_id = 1;

-- the administrator user, assigned to the core platform application with the administrator role
-- on the core platform database
INSERT INTO USERS (user_id, name, full_name, password, department, noexpire, telephone_number,
                   email_address, import_user_id, new_user, disabled, change_time)
VALUES (1, 'platformadmin', 'Platform Administrator', 'KIy/eHVRDeMZ3ReWPa5KzAIUU0zD6w+vSi3cwRTgM34=',
        NULL, 'Y', NULL, NULL, NULL, 'N', 'N', CURRENT_TIMESTAMP(3));
INSERT INTO USER_APPLICATION_MAP (USER_ID, APPLICATION_ID) VALUES (1, 1);
INSERT INTO user_db_role_map (user_db_role_map_id, user_id, role_id, database_id) VALUES (1, 1, 1, 1);

-- plugin extension points of the platform, also its plugin types (plugin/PluginClass: Authentication is
-- extension point 1, which logic/AuthenticationLogic looks up; Password is 2, which
-- logic/UserLogic looks up). Ids up to 50 are the platform's own
-- (validation/validators/PluginExtensionPointValidator).
INSERT INTO plugin_extension_point (ext_point_id, name, enabled) VALUES (1, 'Authentication', 'Y');
INSERT INTO plugin_extension_point (ext_point_id, name, enabled) VALUES (2, 'Password', 'Y');

-- the authentication plugin registration that platform login looks up
-- (AuthenticationLogic.getAuthenticators: enabled plugins of the core platform application
-- associated with extension point 1; PlatformAuthenticator is always appended after them)
INSERT INTO PLUGIN_REGISTRY (plugin_id, name, application_id, class_name, class_type, description,
                             ejb_url, enabled, is_condition, PLUGIN_TYPE_ID)
VALUES (1, 'PlatformKeyAuthentication', 1,
        'com.galdarex.granite.platform.authentication.PlatformKeyAuthenticationPlugin', 'J',
        'Platform key authentication', NULL, 'Y', 'N', 1);
INSERT INTO plugin_association (association_id, enabled, execution_order, plugin_id, ext_point_id)
VALUES (1, 'Y', 1, 1, 1);

-- configuration rows the server reads at start (ejb/PingBean), with the code's defaults in seconds
INSERT INTO configuration (configuration_id, application_id, database_id, keyname, value)
VALUES (1, 1, NULL, 'galdarex.granite.platform.pingTimeout', '3900');
INSERT INTO configuration (configuration_id, application_id, database_id, keyname, value)
VALUES (2, 1, NULL, 'galdarex.granite.platform.pingTimerInterval', '900');

-- sequences continue after the seeded keys
SELECT SETVAL(application_registry_ID, 1);
SELECT SETVAL(database_registry_ID, 1);
SELECT SETVAL(permission_ID, 60);
SELECT SETVAL(role_ID, 1);
SELECT SETVAL(USERS_ID, 1);
SELECT SETVAL(user_db_role_map_ID, 1);
SELECT SETVAL(plugin_extension_point_ID, 49);
SELECT SETVAL(PLUGIN_TYPE_ID, 50);
SELECT SETVAL(PLUGIN_REGISTRY_ID, 1);
SELECT SETVAL(plugin_association_ID, 1);
SELECT SETVAL(configuration_ID, 2);
