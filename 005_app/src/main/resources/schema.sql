-- Every table has the audit columns create_*, modify_*, create_time and last_modify_time.

CREATE TABLE IF NOT EXISTS sys_serial_number (
    serial_number_id   VARCHAR(64) PRIMARY KEY,
    module_name        VARCHAR(128),
    module_code        VARCHAR(64) NOT NULL UNIQUE,
    config_template    VARCHAR(64),
    max_serial         VARCHAR(32),
    pre_max_num        VARCHAR(32),
    is_auto_increment  INT,
    last_generate_date TIMESTAMP,
    create_user_id     VARCHAR(64),
    create_user_name   VARCHAR(128),
    create_org_id      VARCHAR(64),
    create_org_name    VARCHAR(128),
    create_time        TIMESTAMP,
    modify_user_id     VARCHAR(64),
    modify_user_name   VARCHAR(128),
    modify_org_id      VARCHAR(64),
    modify_org_name    VARCHAR(128),
    last_modify_time   TIMESTAMP
);
