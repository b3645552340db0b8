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

-- schedule-works: plans (percent in hundredths of a percent: 10000 is 100%) and their worklogs
CREATE TABLE IF NOT EXISTS p_plan_allocation (
    plan_allocation_id VARCHAR(255) PRIMARY KEY,
    author_id          VARCHAR(64),
    author_name        VARCHAR(128),
    name               VARCHAR(255),
    description        VARCHAR(2000),
    plan_start_time    TIMESTAMP,
    plan_end_time      TIMESTAMP,
    plan_time_seconds  INT,
    plan_item_id       VARCHAR(128),
    plan_item_type     VARCHAR(64),
    actual_start_time  TIMESTAMP,
    actual_end_time    TIMESTAMP,
    actual_time_seconds INT,
    percent            INT DEFAULT 0 NOT NULL,
    role_code          VARCHAR(64),
    ext1               VARCHAR(255),
    ext2               VARCHAR(255),
    ext3               VARCHAR(255),
    ext4               VARCHAR(255),
    ext5               VARCHAR(255),
    project_id         VARCHAR(128),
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

CREATE TABLE IF NOT EXISTS p_worklog (
    worklog_id         VARCHAR(64) PRIMARY KEY,
    plan_allocation_id VARCHAR(255),
    log_date           TIMESTAMP,
    log_time           TIMESTAMP,
    log_seconds        INT,
    log_body           VARCHAR(4000),
    author_id          VARCHAR(64),
    author_name        VARCHAR(128),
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

-- flowchat: projects, milestones, phases, tasks and task items
CREATE TABLE IF NOT EXISTS fc_project (
    project_id         VARCHAR(128) PRIMARY KEY,
    project_no         VARCHAR(64),
    project_name       VARCHAR(255),
    plan_start_time    TIMESTAMP,
    plan_finish_time   TIMESTAMP,
    project_status     VARCHAR(64),
    version            INT,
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

CREATE TABLE IF NOT EXISTS fc_milestone (
    milestone_id       VARCHAR(64) PRIMARY KEY,
    milestone_name     VARCHAR(255),
    project_id         VARCHAR(128),
    plan_start_time    TIMESTAMP,
    plan_finish_time   TIMESTAMP,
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

CREATE TABLE IF NOT EXISTS fc_phase (
    phase_id           VARCHAR(64) PRIMARY KEY,
    phase_name         VARCHAR(255),
    project_id         VARCHAR(128),
    milestone_id       VARCHAR(64),
    plan_start_time    TIMESTAMP,
    plan_finish_time   TIMESTAMP,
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

CREATE TABLE IF NOT EXISTS fc_task (
    task_id            VARCHAR(255) PRIMARY KEY,
    task_no            VARCHAR(64),
    summary            VARCHAR(1000),
    task_type          VARCHAR(32),
    task_status        VARCHAR(32),
    project_id         VARCHAR(128),
    plan_start_time    TIMESTAMP,
    plan_finish_time   TIMESTAMP,
    actual_start_time  TIMESTAMP,
    actual_finish_time TIMESTAMP,
    complete_percent   DOUBLE,
    prev_relate_no     VARCHAR(64),
    prev_sort_no       VARCHAR(64),
    next_sort_no       VARCHAR(64),
    parent_no          VARCHAR(64),
    task_sort          INT,
    role_no            VARCHAR(64),
    res_no             VARCHAR(64),
    s_point            VARCHAR(64),
    imp_no             VARCHAR(64),
    war_no             VARCHAR(64),
    version            INT,
    ext1               VARCHAR(255),
    ext2               VARCHAR(255),
    ext3               VARCHAR(255),
    ext4               VARCHAR(255),
    ext5               VARCHAR(255),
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

CREATE TABLE IF NOT EXISTS fc_task_item (
    item_id            VARCHAR(64) PRIMARY KEY,
    summary            VARCHAR(1000),
    plan_start_time    TIMESTAMP,
    plan_finish_time   TIMESTAMP,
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

-- labels (dynamic fields) of projects, phases and tasks, kept by the label stand-in
CREATE TABLE IF NOT EXISTS project_label (
    business_id        VARCHAR(255) NOT NULL,
    label_code         VARCHAR(64) NOT NULL,
    item_code          VARCHAR(255),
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

CREATE TABLE IF NOT EXISTS phase_label (
    business_id        VARCHAR(255) NOT NULL,
    label_code         VARCHAR(64) NOT NULL,
    item_code          VARCHAR(255),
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

CREATE TABLE IF NOT EXISTS task_label (
    business_id        VARCHAR(255) NOT NULL,
    label_code         VARCHAR(64) NOT NULL,
    item_code          VARCHAR(255),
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

-- business dictionaries, read by the dictionary stand-in
CREATE TABLE IF NOT EXISTS dict_item (
    dict_code          VARCHAR(64) NOT NULL,
    item_label         VARCHAR(255),
    item_value         VARCHAR(255),
    item_order         INT,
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
