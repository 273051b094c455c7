-- Schema of the platform database.
--
-- Written for MariaDB started with --sql-mode=ORACLE --lower-case-table-names=1 (bin/db-start.sh),
-- the stand-in for the Oracle database the generated DAOs are written for. Tables, columns, keys
-- and sequences follow the metadata of the DAOs that are built (platform/src/main/java
-- dao/generated), the hand-written SQL of the platform classes and of the session beans.
-- Each table with a generated key has the sequence <table>_ID used by its DAO's insert
-- ("<seq>.nextval" then "select <seq>.currval from dual").
-- Types: Long -> BIGINT, Integer -> INT, Double -> DOUBLE, Float -> FLOAT, String -> VARCHAR
-- (length from the metadata, else 255), Boolean -> CHAR(1) holding Y/N, Timestamp/TimePoint ->
-- DATETIME(3), Blob -> LONGBLOB, Clob -> LONGTEXT.
-- Load with the mariadb client (it uses DELIMITER for the functions at the end).

-- ---------------------------------------------------------------- applications and databases

CREATE TABLE application_registry (
    application_id   BIGINT        NOT NULL,
    name             VARCHAR(50)   NOT NULL,
    description      VARCHAR(256),
    context_factory  VARCHAR(256),
    jndi_name        VARCHAR(256),
    url              VARCHAR(256),
    CONSTRAINT application_registry_pk PRIMARY KEY (application_id),
    CONSTRAINT application_registry_uk1 UNIQUE (name)
);
CREATE SEQUENCE application_registry_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE database_registry (
    database_id      BIGINT        NOT NULL,
    application_id   BIGINT        NOT NULL,
    name             VARCHAR(50)   NOT NULL,
    server_name      VARCHAR(255),
    jndi_name        VARCHAR(255),
    description      VARCHAR(256),
    CONSTRAINT database_registry_pk PRIMARY KEY (database_id),
    CONSTRAINT database_registry_uk1 UNIQUE (application_id, name)
);
CREATE SEQUENCE database_registry_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE object_registry (
    object_registry_id BIGINT      NOT NULL,
    application_id   BIGINT        NOT NULL,
    object_name      VARCHAR(256)  NOT NULL,
    table_name       VARCHAR(256),
    CONSTRAINT object_registry_pk PRIMARY KEY (object_registry_id),
    CONSTRAINT object_registry_uk1 UNIQUE (application_id, object_name)
);
CREATE SEQUENCE object_registry_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE configuration (
    configuration_id BIGINT        NOT NULL,
    application_id   BIGINT        NOT NULL,
    database_id      BIGINT,
    keyname          VARCHAR(256)  NOT NULL,
    value            VARCHAR(256),
    CONSTRAINT configuration_pk PRIMARY KEY (configuration_id),
    CONSTRAINT configuration_uk1 UNIQUE (application_id, keyname, database_id)
);
CREATE SEQUENCE configuration_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- users, roles, permissions
-- The generated DAOs delete only a user's, role's or permission's own row: the rows mapped to it
-- go with it through the foreign keys below (ON DELETE CASCADE).

CREATE TABLE USERS (
    user_id          BIGINT        NOT NULL,
    name             VARCHAR(255)  NOT NULL,
    full_name        VARCHAR(255),
    password         VARCHAR(255),
    department       VARCHAR(255),
    noexpire         CHAR(1),
    telephone_number VARCHAR(30),
    email_address    VARCHAR(200),
    import_user_id   BIGINT,
    new_user         CHAR(1),
    disabled         CHAR(1),
    change_time      DATETIME(3),
    CONSTRAINT users_pk PRIMARY KEY (user_id),
    CONSTRAINT users_uk1 UNIQUE (name)
);
CREATE SEQUENCE USERS_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE USER_APPLICATION_MAP (
    USER_ID          BIGINT        NOT NULL,
    APPLICATION_ID   BIGINT        NOT NULL,
    CONSTRAINT user_application_map_pk PRIMARY KEY (USER_ID, APPLICATION_ID),
    CONSTRAINT user_application_map_fk1 FOREIGN KEY (USER_ID) REFERENCES USERS (user_id) ON DELETE CASCADE
);

CREATE TABLE password_history (
    user_id          BIGINT        NOT NULL,
    password         VARCHAR(255)  NOT NULL,
    creation_time    BIGINT,
    CONSTRAINT password_history_pk PRIMARY KEY (user_id, password),
    CONSTRAINT password_history_fk1 FOREIGN KEY (user_id) REFERENCES USERS (user_id) ON DELETE CASCADE
);

CREATE TABLE role (
    role_id          BIGINT        NOT NULL,
    application_id   BIGINT,
    name             VARCHAR(50)   NOT NULL,
    description      VARCHAR(256),
    CONSTRAINT role_pk PRIMARY KEY (role_id),
    CONSTRAINT role_uk1 UNIQUE (application_id, name)
);
CREATE SEQUENCE role_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE permission (
    permission_id    BIGINT        NOT NULL,
    application_id   BIGINT        NOT NULL,
    name             VARCHAR(256)  NOT NULL,
    description      VARCHAR(256),
    bit_position     INT           NOT NULL,
    CONSTRAINT permission_pk PRIMARY KEY (permission_id),
    CONSTRAINT permission_uk1 UNIQUE (application_id, name),
    CONSTRAINT permission_uk2 UNIQUE (application_id, bit_position)
);
CREATE SEQUENCE permission_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE ROLE_PERMISSION_MAP (
    ROLE_ID          BIGINT        NOT NULL,
    PERMISSION_ID    BIGINT        NOT NULL,
    CONSTRAINT role_permission_map_pk PRIMARY KEY (ROLE_ID, PERMISSION_ID),
    CONSTRAINT role_permission_map_fk1 FOREIGN KEY (ROLE_ID) REFERENCES role (role_id) ON DELETE CASCADE,
    CONSTRAINT role_permission_map_fk2 FOREIGN KEY (PERMISSION_ID) REFERENCES permission (permission_id) ON DELETE CASCADE
);

CREATE TABLE ROLE_ROLE_MAP (
    CHILD_ROLE_ID    BIGINT        NOT NULL,
    PARENT_ROLE_ID   BIGINT        NOT NULL,
    CONSTRAINT role_role_map_pk PRIMARY KEY (CHILD_ROLE_ID, PARENT_ROLE_ID),
    CONSTRAINT role_role_map_fk1 FOREIGN KEY (CHILD_ROLE_ID) REFERENCES role (role_id) ON DELETE CASCADE,
    CONSTRAINT role_role_map_fk2 FOREIGN KEY (PARENT_ROLE_ID) REFERENCES role (role_id) ON DELETE CASCADE
);
CREATE INDEX role_role_map_ix1 ON ROLE_ROLE_MAP (PARENT_ROLE_ID);

CREATE TABLE user_db_role_map (
    user_db_role_map_id BIGINT     NOT NULL,
    user_id          BIGINT        NOT NULL,
    role_id          BIGINT        NOT NULL,
    database_id      BIGINT        NOT NULL,
    CONSTRAINT user_db_role_map_pk PRIMARY KEY (user_db_role_map_id),
    CONSTRAINT user_db_role_map_uk1 UNIQUE (database_id, user_id, role_id),
    CONSTRAINT user_db_role_map_fk1 FOREIGN KEY (user_id) REFERENCES USERS (user_id) ON DELETE CASCADE,
    CONSTRAINT user_db_role_map_fk2 FOREIGN KEY (role_id) REFERENCES role (role_id) ON DELETE CASCADE
);
CREATE SEQUENCE user_db_role_map_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE assumed_roles (
    source_id        BIGINT        NOT NULL,
    dest_id          BIGINT,
    role_id          BIGINT,
    CONSTRAINT assumed_roles_pk PRIMARY KEY (source_id)
);

-- ---------------------------------------------------------------- domains

CREATE TABLE domain (
    domain_id        BIGINT        NOT NULL,
    name             VARCHAR(256)  NOT NULL,
    description      VARCHAR(256),
    CONSTRAINT domain_pk PRIMARY KEY (domain_id),
    CONSTRAINT domain_uk1 UNIQUE (name)
);
CREATE SEQUENCE domain_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE domain_group (
    id               BIGINT        NOT NULL,
    name             VARCHAR(256)  NOT NULL,
    description      VARCHAR(256),
    CONSTRAINT domain_group_pk PRIMARY KEY (id),
    CONSTRAINT domain_group_uk1 UNIQUE (name)
);
CREATE SEQUENCE domain_group_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE DOM_GROUP_TO_DOMAIN_MAP (
    ID               BIGINT        NOT NULL,
    domain_id        BIGINT        NOT NULL,
    CONSTRAINT dom_group_to_domain_map_pk PRIMARY KEY (ID, domain_id)
);

-- user to domain maps (dao/UserDAO; kept in an application's regional database)
CREATE TABLE USER_DOMAIN_MAP (
    user_id          BIGINT        NOT NULL,
    domain_id        BIGINT        NOT NULL,
    CONSTRAINT user_domain_map_pk PRIMARY KEY (user_id, domain_id)
);

CREATE TABLE USER_QUERY_DOMAIN_GROUP_MAP (
    user_id          BIGINT        NOT NULL,
    ID               BIGINT        NOT NULL,
    CONSTRAINT user_query_domain_group_map_pk PRIMARY KEY (user_id, ID)
);

CREATE TABLE USER_MODIFY_DOMAIN_GROUP_MAP (
    user_id          BIGINT        NOT NULL,
    ID               BIGINT        NOT NULL,
    CONSTRAINT user_modify_domain_group_map_pk PRIMARY KEY (user_id, ID)
);

-- ---------------------------------------------------------------- sessions, locks, messages

CREATE TABLE active_users (
    client_id        VARCHAR(255)  NOT NULL,
    client_instance  BIGINT        NOT NULL,
    user_name        VARCHAR(256)  NOT NULL,
    host_name        VARCHAR(256),
    timestamp        BIGINT        NOT NULL,
    CONSTRAINT active_users_pk PRIMARY KEY (client_id)
);

-- server ids handed out by ejb/PingBean
CREATE SEQUENCE UNIQUE_SERVER_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE object_locks (
    lock_id          BIGINT        NOT NULL,
    application_id   BIGINT,
    database_id      BIGINT,
    object_registry_id BIGINT      NOT NULL,
    object_inst_id   BIGINT        NOT NULL,
    client_id        VARCHAR(255)  NOT NULL,
    user_name        VARCHAR(255)  NOT NULL,
    time_stamp       DATETIME(3)   NOT NULL,
    external_type    VARCHAR(255),
    external_id      BIGINT,
    external_id2     BIGINT,
    CONSTRAINT object_locks_pk PRIMARY KEY (lock_id),
    CONSTRAINT object_locks_uk1 UNIQUE (database_id, object_registry_id, object_inst_id)
);
CREATE INDEX object_locks_ix1 ON object_locks (client_id);
CREATE SEQUENCE object_locks_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE message_log (
    message_log_id   BIGINT        NOT NULL,
    message_header   VARCHAR(100)  NOT NULL,
    message          LONGTEXT      NOT NULL,
    time_stamp       DATETIME(3)   NOT NULL,
    message_channel_name VARCHAR(50),
    CONSTRAINT message_log_pk PRIMARY KEY (message_log_id)
);
CREATE SEQUENCE message_log_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- caches and sequences

CREATE TABLE cache_coherency (
    id               BIGINT        NOT NULL,
    cache_identifier VARCHAR(512)  NOT NULL,
    cache_sequence   BIGINT        NOT NULL,
    data             LONGBLOB      NOT NULL,
    CONSTRAINT cache_coherency_pk PRIMARY KEY (id),
    CONSTRAINT cache_coherency_uk1 UNIQUE (cache_identifier)
);
CREATE SEQUENCE cache_coherency_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- dao/generated/CachecoherencysequenceDAO and RevisionGroupSequenceDAO
CREATE SEQUENCE CACHECOHERENCYSEQUENCE START WITH 1 INCREMENT BY 1 NOCACHE;
CREATE SEQUENCE REVISION_GROUP_SEQUENCE START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- audit trail (persistence/dao/audit/DatabaseAuditWriter)

CREATE TABLE OCF_AUDITTRAIL (
    INST_ID          BIGINT        NOT NULL,
    TARGET_OBJECT_INST_ID BIGINT,
    TYPE             VARCHAR(255),
    TIMESTAMP        BIGINT,
    MODIFIED_BY      VARCHAR(255),
    OPERATION        VARCHAR(50),
    CONSTRAINT ocf_audittrail_pk PRIMARY KEY (INST_ID)
);
CREATE SEQUENCE ocf_audittrail_id START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE OCF_AUDITTRAILDETAIL (
    DETAIL_INST_ID   BIGINT        NOT NULL,
    ITEM_CHANGED     VARCHAR(255),
    PREVIOUS_VALUE   VARCHAR(4000),
    NEW_VALUE        VARCHAR(4000),
    CONSTRAINT ocf_audittraildetail_pk PRIMARY KEY (DETAIL_INST_ID)
);
CREATE SEQUENCE ocf_audittraildetail_id START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- metadata

CREATE TABLE metadata_node (
    id               BIGINT        NOT NULL,
    name             VARCHAR(255)  NOT NULL,
    versioned        CHAR(1),
    cacheable        CHAR(1),
    notification     CHAR(1),
    value            VARCHAR(4000),
    long_value       BIGINT,
    clob_value       LONGTEXT,
    blob_value       LONGBLOB,
    root             BIGINT        NOT NULL,
    parent           BIGINT,
    database_id      BIGINT,
    CONSTRAINT metadata_node_pk PRIMARY KEY (id),
    CONSTRAINT metadata_node_uk1 UNIQUE (parent, name),
    -- metadata/Metadata deletes a subtree by deleting its top node
    CONSTRAINT metadata_node_fk1 FOREIGN KEY (parent) REFERENCES metadata_node (id) ON DELETE CASCADE
);
CREATE SEQUENCE metadata_node_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE metadata_property (
    id               BIGINT        NOT NULL,
    name             VARCHAR(255)  NOT NULL,
    value            VARCHAR(4000) NOT NULL,
    owner            BIGINT,
    CONSTRAINT metadata_property_pk PRIMARY KEY (id),
    CONSTRAINT metadata_property_fk1 FOREIGN KEY (owner) REFERENCES metadata_node (id) ON DELETE CASCADE
);
CREATE INDEX metadata_property_ix1 ON metadata_property (owner, name);
CREATE SEQUENCE metadata_property_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- notifications

CREATE TABLE notification_registry (
    id               BIGINT        NOT NULL,
    event_name       VARCHAR(255)  NOT NULL,
    topic_name       VARCHAR(255),
    provider_url     VARCHAR(255),
    CONSTRAINT notification_registry_pk PRIMARY KEY (id),
    CONSTRAINT notification_registry_uk1 UNIQUE (event_name)
);
CREATE SEQUENCE notification_registry_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE notification_receiver (
    id               BIGINT        NOT NULL,
    registry_id      BIGINT,
    application_id   BIGINT        NOT NULL,
    database_id      BIGINT,
    name             VARCHAR(255)  NOT NULL,
    notification_mode VARCHAR(255) NOT NULL,
    type             VARCHAR(255)  NOT NULL,
    server           VARCHAR(255),
    bundle           VARCHAR(255),
    version          VARCHAR(255),
    target           VARCHAR(255)  NOT NULL,
    CONSTRAINT notification_receiver_pk PRIMARY KEY (id),
    CONSTRAINT notification_receiver_uk1 UNIQUE (registry_id, application_id, name),
    -- notification/Notification deletes a notification with its receivers
    CONSTRAINT notification_receiver_fk1 FOREIGN KEY (registry_id) REFERENCES notification_registry (id) ON DELETE CASCADE
);
CREATE SEQUENCE notification_receiver_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- plugins

-- shared by plugins (is_condition = 'N') and plugin conditions (is_condition = 'Y');
-- PLUGIN_TYPE_ID is read by validation/validators/PluginTypeValidator and logic/UserLogic
CREATE TABLE PLUGIN_REGISTRY (
    plugin_id        BIGINT        NOT NULL,
    name             VARCHAR(256)  NOT NULL,
    application_id   BIGINT        NOT NULL,
    class_name       VARCHAR(256)  NOT NULL,
    class_type       CHAR(1)       NOT NULL,
    description      VARCHAR(256),
    ejb_url          VARCHAR(256),
    enabled          CHAR(1),
    is_condition     CHAR(1),
    PLUGIN_TYPE_ID   BIGINT,
    CONSTRAINT plugin_registry_pk PRIMARY KEY (plugin_id)
);
CREATE INDEX plugin_registry_ix1 ON PLUGIN_REGISTRY (name);
CREATE SEQUENCE PLUGIN_REGISTRY_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE plugin_extension_point (
    ext_point_id     BIGINT        NOT NULL,
    name             VARCHAR(256)  NOT NULL,
    enabled          CHAR(1)       DEFAULT 'Y',
    CONSTRAINT plugin_extension_point_pk PRIMARY KEY (ext_point_id),
    CONSTRAINT plugin_extension_point_uk1 UNIQUE (name)
);
-- the two sequences of its two names (PLUGIN_TYPE below) give odd and even keys
CREATE SEQUENCE plugin_extension_point_ID START WITH 1 INCREMENT BY 2 NOCACHE;

CREATE TABLE plugin_association (
    association_id   BIGINT        NOT NULL,
    enabled          CHAR(1)       NOT NULL,
    execution_order  INT           NOT NULL,
    plugin_id        BIGINT,
    ext_point_id     BIGINT,
    CONSTRAINT plugin_association_pk PRIMARY KEY (association_id),
    CONSTRAINT plugin_association_uk1 UNIQUE (plugin_id, ext_point_id)
);
CREATE INDEX plugin_association_ix1 ON plugin_association (ext_point_id);
CREATE SEQUENCE plugin_association_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE ASSOC_CONDITION_MAP (
    ASSOCIATION_ID   BIGINT        NOT NULL,
    PLUGIN_ID        BIGINT        NOT NULL,
    CONSTRAINT assoc_condition_map_pk PRIMARY KEY (ASSOCIATION_ID, PLUGIN_ID)
);
CREATE INDEX assoc_condition_map_ix1 ON ASSOC_CONDITION_MAP (PLUGIN_ID);

CREATE TABLE plugin_parameters (
    plugin_parameter_id BIGINT     NOT NULL,
    plugin_id        BIGINT,
    association_id   BIGINT,
    name             VARCHAR(256)  NOT NULL,
    value            VARCHAR(256)  NOT NULL,
    CONSTRAINT plugin_parameters_pk PRIMARY KEY (plugin_parameter_id)
);
CREATE INDEX plugin_parameters_ix1 ON plugin_parameters (plugin_id);
CREATE INDEX plugin_parameters_ix2 ON plugin_parameters (association_id);
CREATE SEQUENCE plugin_parameters_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- dao/generated/AssocParamMapDAO and PluginParamMapDAO: placeholder entities with dummy columns
CREATE TABLE assoc_param_map (
    dummy_id         BIGINT        NOT NULL,
    dummy_name       VARCHAR(255),
    CONSTRAINT assoc_param_map_pk PRIMARY KEY (dummy_id)
);
CREATE SEQUENCE assoc_param_map_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE plugin_param_map (
    dummy_id         BIGINT        NOT NULL,
    dummy_name       VARCHAR(255),
    CONSTRAINT plugin_param_map_pk PRIMARY KEY (dummy_id)
);
CREATE SEQUENCE plugin_param_map_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- dao/generated/PluginTypeDAO and PluginSetDAO: a plugin type is a plugin extension point
-- (standalone/ApplicationLoaderParser registers a PLUGINTYPE as an extension point and takes a
-- plugin's type id from here as the extension point id of its association); one made through the
-- view is enabled by the column's default
CREATE VIEW PLUGIN_TYPE (TYPE_ID, NAME) AS SELECT ext_point_id, name FROM plugin_extension_point;
CREATE SEQUENCE PLUGIN_TYPE_ID START WITH 2 INCREMENT BY 2 NOCACHE;

CREATE TABLE PLUGIN_SET (
    SET_ID           BIGINT        NOT NULL,
    PLUGIN_TYPE_ID   BIGINT        NOT NULL,
    APPLICATION_ID   BIGINT        NOT NULL,
    AND_OR           CHAR(1)       NOT NULL,
    CONSTRAINT plugin_set_pk PRIMARY KEY (SET_ID)
);
CREATE SEQUENCE PLUGIN_SET_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- dynamic attributes and associations
-- The generated DAOs of a group and of a picklist definition delete only the parent row and leave
-- the rows they own (definitions, allowed object types, entries) to these foreign keys; they also
-- refuse a definition or an entry whose parent does not exist.

CREATE TABLE DYN_ATTR_GROUP (
    group_id         BIGINT        NOT NULL,
    group_name       VARCHAR(255)  NOT NULL,
    group_label      VARCHAR(255)  NOT NULL,
    owning_application BIGINT      NOT NULL,
    prevent_modification CHAR(1),
    CONSTRAINT dyn_attr_group_pk PRIMARY KEY (group_id),
    CONSTRAINT dyn_attr_group_uk1 UNIQUE (owning_application, group_name),
    CONSTRAINT dyn_attr_group_uk2 UNIQUE (owning_application, group_label)
);
CREATE SEQUENCE DYN_ATTR_GROUP_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE DYN_ATTR_DEFINITION (
    attribute_id     BIGINT        NOT NULL,
    attribute_name   VARCHAR(255)  NOT NULL,
    attribute_label  VARCHAR(255)  NOT NULL,
    data_type        VARCHAR(255)  NOT NULL,
    minimum_value    DOUBLE,
    maximum_value    DOUBLE,
    maximum_length   INT,
    read_only        CHAR(1),
    mandatory        CHAR(1),
    hidden           CHAR(1),
    sequence_number  INT,
    group_id         BIGINT        NOT NULL,
    qualified_picklist_id VARCHAR(255),
    CONSTRAINT dyn_attr_definition_pk PRIMARY KEY (attribute_id),
    CONSTRAINT dyn_attr_definition_fk1 FOREIGN KEY (group_id) REFERENCES DYN_ATTR_GROUP (group_id) ON DELETE CASCADE
);
CREATE INDEX dyn_attr_definition_ix1 ON DYN_ATTR_DEFINITION (group_id);
CREATE SEQUENCE DYN_ATTR_DEFINITION_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- logic/DynamicAttributesLogic reads the definitions under the name DYNAMIC_ATTRIBUTE_DEFINITION
-- with the columns ATTRIBUTE_DEFINITION_ID and ATTRIBUTE_GROUP_ID
CREATE VIEW DYNAMIC_ATTRIBUTE_DEFINITION AS
    SELECT attribute_id AS ATTRIBUTE_DEFINITION_ID, group_id AS ATTRIBUTE_GROUP_ID,
           attribute_name AS ATTRIBUTE_NAME, attribute_label AS ATTRIBUTE_LABEL
      FROM DYN_ATTR_DEFINITION;

CREATE TABLE DYN_ATTR_GROUP_OBJ_TYPES (
    group_obj_types_id BIGINT      NOT NULL,
    group_id         BIGINT        NOT NULL,
    object_type_id   BIGINT        NOT NULL,
    CONSTRAINT dyn_attr_group_obj_types_pk PRIMARY KEY (group_obj_types_id),
    CONSTRAINT dyn_attr_group_obj_types_fk1 FOREIGN KEY (group_id) REFERENCES DYN_ATTR_GROUP (group_id) ON DELETE CASCADE
);
CREATE INDEX dyn_attr_group_obj_types_ix1 ON DYN_ATTR_GROUP_OBJ_TYPES (object_type_id);
CREATE INDEX dyn_attr_group_obj_types_ix2 ON DYN_ATTR_GROUP_OBJ_TYPES (group_id);
CREATE SEQUENCE DYN_ATTR_GROUP_OBJ_TYPES_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE dynamic_associations (
    dynamic_association_id BIGINT  NOT NULL,
    owner_side_inst_id BIGINT      NOT NULL,
    owner_side_object_type_id BIGINT NOT NULL,
    owned_side_inst_id BIGINT      NOT NULL,
    owned_side_object_type_id BIGINT NOT NULL,
    association_definition_id VARCHAR(255) NOT NULL,
    CONSTRAINT dynamic_associations_pk PRIMARY KEY (dynamic_association_id)
);
CREATE INDEX dynamic_associations_ix1 ON dynamic_associations (owner_side_inst_id, owner_side_object_type_id);
CREATE INDEX dynamic_associations_ix2 ON dynamic_associations (owned_side_inst_id, owned_side_object_type_id);
CREATE SEQUENCE dynamic_associations_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- picklists

CREATE TABLE picklist_definition (
    picklist_definition_id BIGINT  NOT NULL,
    string_id        VARCHAR(255)  NOT NULL,
    name             VARCHAR(255)  NOT NULL,
    namespace        VARCHAR(255)  NOT NULL,
    description      VARCHAR(255),
    sort_by          VARCHAR(255),
    sort_direction   VARCHAR(255),
    mapping_enum_id  VARCHAR(255),
    CONSTRAINT picklist_definition_pk PRIMARY KEY (picklist_definition_id),
    CONSTRAINT picklist_definition_uk1 UNIQUE (string_id, name, namespace)
);
CREATE SEQUENCE picklist_definition_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE picklist_entry (
    picklist_entry_id BIGINT       NOT NULL,
    picklist_definition_id BIGINT  NOT NULL,
    api_value        VARCHAR(255)  NOT NULL,
    persistence_value VARCHAR(255) NOT NULL,
    presentation_value VARCHAR(255) NOT NULL,
    mapped_enum_value VARCHAR(255),
    icon             VARCHAR(255),
    color            VARCHAR(255),
    rel_order        BIGINT,
    hidden           CHAR(1),
    description      VARCHAR(255),
    CONSTRAINT picklist_entry_pk PRIMARY KEY (picklist_entry_id),
    CONSTRAINT picklist_entry_uk1 UNIQUE (picklist_definition_id, api_value),
    CONSTRAINT picklist_entry_uk2 UNIQUE (picklist_definition_id, persistence_value),
    CONSTRAINT picklist_entry_uk3 UNIQUE (picklist_definition_id, presentation_value),
    CONSTRAINT picklist_entry_fk1 FOREIGN KEY (picklist_definition_id) REFERENCES picklist_definition (picklist_definition_id) ON DELETE CASCADE
);
CREATE SEQUENCE picklist_entry_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- graph (graphing/PlatformGraphImpl)

CREATE TABLE TGP_VERTEX (
    id               BIGINT        NOT NULL,
    label            VARCHAR(255),
    cost             DOUBLE,
    uie_node_type    VARCHAR(255),
    roles            VARCHAR(4000),
    type             VARCHAR(255),
    CONSTRAINT tgp_vertex_pk PRIMARY KEY (id)
);

CREATE TABLE TGP_EDGE (
    id               BIGINT        NOT NULL,
    label            VARCHAR(255),
    cost             DOUBLE,
    in_side          BIGINT,
    out_side         BIGINT,
    CONSTRAINT tgp_edge_pk PRIMARY KEY (id),
    -- removing a vertex removes its edges and properties (GraphLoader -clean)
    CONSTRAINT tgp_edge_in_fk FOREIGN KEY (in_side) REFERENCES TGP_VERTEX (id) ON DELETE CASCADE,
    CONSTRAINT tgp_edge_out_fk FOREIGN KEY (out_side) REFERENCES TGP_VERTEX (id) ON DELETE CASCADE
);
CREATE INDEX tgp_edge_ix1 ON TGP_EDGE (in_side);
CREATE INDEX tgp_edge_ix2 ON TGP_EDGE (out_side);

-- vertices and edges share one id sequence
CREATE SEQUENCE TGP_ELEMENT_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE TGP_VERTEX_P (
    id               BIGINT        NOT NULL,
    name             VARCHAR(255),
    type             CHAR(1),
    svalue           VARCHAR(4000),
    bvalue           CHAR(1),
    ivalue           INT,
    lvalue           BIGINT,
    fvalue           FLOAT,
    dvalue           DOUBLE,
    tp_value         DATETIME(3),
    owner            BIGINT,
    CONSTRAINT tgp_vertex_p_pk PRIMARY KEY (id),
    CONSTRAINT tgp_vertex_p_fk FOREIGN KEY (owner) REFERENCES TGP_VERTEX (id) ON DELETE CASCADE
);
CREATE INDEX tgp_vertex_p_ix1 ON TGP_VERTEX_P (owner, name);

CREATE TABLE TGP_EDGE_P (
    id               BIGINT        NOT NULL,
    name             VARCHAR(255),
    type             CHAR(1),
    svalue           VARCHAR(4000),
    bvalue           CHAR(1),
    ivalue           INT,
    lvalue           BIGINT,
    fvalue           FLOAT,
    dvalue           DOUBLE,
    tp_value         DATETIME(3),
    owner            BIGINT,
    CONSTRAINT tgp_edge_p_pk PRIMARY KEY (id),
    CONSTRAINT tgp_edge_p_fk FOREIGN KEY (owner) REFERENCES TGP_EDGE (id) ON DELETE CASCADE
);
CREATE INDEX tgp_edge_p_ix1 ON TGP_EDGE_P (owner, name);

-- vertex and edge properties share one id sequence
CREATE SEQUENCE TGP_PROPERTY_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- licences (tables only, no rows)

CREATE TABLE license_bundles (
    bundle_id        BIGINT        NOT NULL,
    issued_by        VARCHAR(255),
    issued_for       VARCHAR(255),
    issued_on        BIGINT,
    schema_name      VARCHAR(255),
    db_id            BIGINT,
    signature        VARCHAR(4000),
    CONSTRAINT license_bundles_pk PRIMARY KEY (bundle_id)
);

CREATE TABLE license_definitions (
    id               BIGINT        NOT NULL,
    bundle_id        BIGINT,
    license_type     VARCHAR(255),
    parent_type      VARCHAR(255),
    max_count        BIGINT,
    expires_on       BIGINT,
    description      VARCHAR(1000),
    signature        VARCHAR(4000),
    CONSTRAINT license_definitions_pk PRIMARY KEY (id)
);
CREATE INDEX license_definitions_ix1 ON license_definitions (bundle_id);
CREATE SEQUENCE license_definitions_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE license_replacements (
    id               BIGINT        NOT NULL,
    bundle_id        BIGINT,
    replaces_id      BIGINT,
    signature        VARCHAR(4000),
    CONSTRAINT license_replacements_pk PRIMARY KEY (id)
);
CREATE SEQUENCE license_replacements_ID START WITH 1 INCREMENT BY 1 NOCACHE;

CREATE TABLE checked_out_licenses (
    id               BIGINT        NOT NULL,
    client_id        VARCHAR(255),
    license_type     VARCHAR(255),
    host_name        VARCHAR(255),
    issued_on        BIGINT,
    expires_on       BIGINT,
    last_updated     BIGINT,
    time_to_live     BIGINT,
    signature        VARCHAR(4000),
    CONSTRAINT checked_out_licenses_pk PRIMARY KEY (id)
);
CREATE INDEX checked_out_licenses_ix1 ON checked_out_licenses (client_id, license_type);
CREATE SEQUENCE checked_out_licenses_ID START WITH 1 INCREMENT BY 1 NOCACHE;

-- ---------------------------------------------------------------- functions

DELIMITER //

-- Oracle's EMPTY_BLOB(), used in the inserts of cache_coherency.data and metadata_node.blob_value
CREATE FUNCTION empty_blob RETURN BLOB AS
BEGIN
    RETURN '';
END;
//

-- Oracle's database id, read by license/mysql/MysqlLicenseService.loadDatabaseID as 'select GETDBID()'
-- and compared with a licence file's databaseID: derived from this server's unique id and the schema
-- name. MariaDB calls a stored function only with parentheses, so the Oracle service's
-- 'select GETDBID from DUAL' fails ("Unknown column 'GETDBID'").
CREATE FUNCTION GETDBID RETURN BIGINT AS
BEGIN
    RETURN CRC32(CONCAT(@@server_uid, DATABASE()));
END;
//

DELIMITER ;
