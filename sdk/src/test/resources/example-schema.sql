-- The example application's own table: the binding table of its object Setting (example.om.xml).
CREATE TABLE IF NOT EXISTS example_setting_bindings (
    id                         BIGINT        NOT NULL,
    owning_object_id           BIGINT        NOT NULL,
    binding_name               VARCHAR(255)  NOT NULL,
    after_id                   BIGINT,
    rev_group_id               BIGINT,
    target_object_rev_group_id BIGINT,
    target_object_type         BIGINT        NOT NULL,
    target_object_id           BIGINT        NOT NULL,
    binding_data_id            BIGINT,
    binding_data_type          BIGINT,
    CONSTRAINT example_setting_bindings_pk PRIMARY KEY (id),
    -- an object's own binding rows go with it
    CONSTRAINT example_setting_bindings_fk1 FOREIGN KEY (owning_object_id) REFERENCES configuration (configuration_id)
        ON DELETE CASCADE
);
CREATE SEQUENCE IF NOT EXISTS example_setting_bindings_ID START WITH 1 INCREMENT BY 1 NOCACHE;
