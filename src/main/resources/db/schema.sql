-- 数据库结构：每个实体一张表（类名、属性名转为下划线小写），V*实体为视图；可重复执行

-- 系统
CREATE TABLE IF NOT EXISTS sys_audit_log (
    id varchar(64) PRIMARY KEY,
    module varchar(64),
    operate_type varchar(64),
    description varchar(512),
    content text,
    operator_id integer,
    operator_name varchar(64),
    operator_ip varchar(64),
    operate_time timestamp
);

CREATE TABLE IF NOT EXISTS sys_datasource (
    id serial PRIMARY KEY,
    url varchar(512) NOT NULL,
    username varchar(64),
    password varchar(128),
    active boolean NOT NULL DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS sys_dict (
    id serial PRIMARY KEY,
    module varchar(64),
    dict_type varchar(64),
    dict_code varchar(64),
    parent_code varchar(64),
    order_num integer,
    active boolean DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS sys_param (
    id serial PRIMARY KEY,
    module varchar(64),
    param_type varchar(64),
    param_code varchar(64),
    param_value text,
    order_num integer,
    active boolean DEFAULT TRUE,
    site_id integer
);

CREATE TABLE IF NOT EXISTS sys_site_visitor (
    id bigserial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS sys_list_operator (
    id serial PRIMARY KEY,
    is_default boolean DEFAULT FALSE,
    class_full_name varchar(255),
    op_type integer,
    subsys_code varchar(32),
    site_id integer
);

CREATE TABLE IF NOT EXISTS sms_interface (
    id serial PRIMARY KEY
);

-- 权限
CREATE TABLE IF NOT EXISTS sys_user (
    id serial PRIMARY KEY,
    username varchar(64) NOT NULL,
    password varchar(64),
    real_name varchar(64),
    user_type varchar(32),
    subsys_code varchar(32),
    site_id integer,
    owner_id integer,
    status varchar(8),
    freeze_start_time timestamp,
    freeze_end_time timestamp,
    freeze_code varchar(32),
    default_locale varchar(16),
    login_error_times integer DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_role (
    id serial PRIMARY KEY,
    name varchar(64),
    code varchar(64),
    subsys_code varchar(32),
    status integer,
    site_id integer,
    create_time timestamp,
    create_user integer
);

CREATE TABLE IF NOT EXISTS sys_resource (
    id serial PRIMARY KEY,
    parent_id integer,
    name varchar(64),
    subsys_code varchar(32),
    status boolean DEFAULT TRUE,
    sort_num integer,
    url varchar(255),
    permission varchar(128),
    privilege boolean DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS sys_user_role (
    id serial PRIMARY KEY,
    user_id integer NOT NULL,
    role_id integer NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_role_resource (
    id serial PRIMARY KEY,
    role_id integer NOT NULL,
    resource_id integer NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_dept (
    id serial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS sys_subsys (
    id serial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS sys_user_protection (
    id serial PRIMARY KEY
);

-- 用户的角色（id为用户角色id）
CREATE OR REPLACE VIEW v_sys_user_role AS
SELECT ur.id, ur.user_id, ur.role_id, u.username, u.site_id, u.subsys_code, r.code AS role_code
FROM sys_user_role ur
JOIN sys_role r ON r.id = ur.role_id
JOIN sys_user u ON u.id = ur.user_id;

-- 用户经角色拥有的资源（id为资源id，每个用户每个资源一行）
CREATE OR REPLACE VIEW v_sys_user_resource AS
SELECT DISTINCT res.id, u.id AS user_id, u.username, u.site_id, res.subsys_code, res.status,
       res.name AS resource_name, res.url AS resource_url, res.permission, res.privilege,
       res.parent_id AS resource_parent_id, res.sort_num AS resource_sort_num
FROM sys_user u
JOIN sys_user_role ur ON ur.user_id = u.id
JOIN sys_role_resource rr ON rr.role_id = ur.role_id
JOIN sys_resource res ON res.id = rr.resource_id;

-- 通知
CREATE TABLE IF NOT EXISTS notice_tmpl (
    id serial PRIMARY KEY,
    group_code varchar(64),
    tmpl_type varchar(16),
    event_type varchar(64),
    publish_method varchar(16),
    locale varchar(16),
    title varchar(255),
    content text,
    active boolean DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS notice_text (
    id serial PRIMARY KEY,
    tmpl_id integer,
    locale varchar(16),
    tmpl_title varchar(255),
    tmpl_content text,
    title varchar(255),
    content text,
    tmpl_params text,
    remarks varchar(512),
    event_type varchar(64),
    publish_method varchar(16),
    create_time timestamp,
    create_user integer,
    create_username varchar(64)
);

CREATE TABLE IF NOT EXISTS notice_send (
    id serial PRIMARY KEY,
    text_id integer NOT NULL,
    receiver_group_type varchar(32),
    receiver_group_id integer,
    publish_method varchar(16),
    locale varchar(16),
    status varchar(8),
    remind_method varchar(16),
    cron_exp varchar(64),
    job_code varchar(64),
    actual_receiver text,
    comet_subscribe_type varchar(32),
    create_time timestamp,
    update_time timestamp,
    success_count integer DEFAULT 0,
    fail_count integer DEFAULT 0
);

CREATE TABLE IF NOT EXISTS notice_receive (
    id serial PRIMARY KEY,
    receiver_id integer,
    receiver_username varchar(64),
    send_id integer,
    status varchar(8),
    create_time timestamp
);

CREATE TABLE IF NOT EXISTS notice_unreceived (
    id serial PRIMARY KEY,
    user_id integer,
    publish_method varchar(16),
    send_ids text,
    create_time timestamp,
    update_time timestamp
);

CREATE TABLE IF NOT EXISTS notice_receiver_group (
    id serial PRIMARY KEY,
    type varchar(32),
    define_table varchar(64),
    name_column varchar(64)
);
-- 用户组（USER）的组名取自sys_user.username
INSERT INTO notice_receiver_group (type, define_table, name_column)
SELECT 'user', 'sys_user', 'username' WHERE NOT EXISTS (SELECT 1 FROM notice_receiver_group WHERE type = 'user');

CREATE TABLE IF NOT EXISTS notice_contact_way (
    id serial PRIMARY KEY,
    user_id integer,
    contact_type varchar(16),
    contact_value varchar(255),
    priority integer,
    status varchar(8)
);

CREATE TABLE IF NOT EXISTS notice_email_interface (
    id serial PRIMARY KEY
);

-- 发件及其正文（id为发件id）；send_time为发往MQ的时间（状态1、2时的update_time）
CREATE OR REPLACE VIEW v_notice_send_text AS
SELECT s.id, s.text_id, s.receiver_group_type, s.receiver_group_id, s.publish_method, s.locale, s.status,
       s.remind_method, s.cron_exp, s.job_code,
       CASE WHEN s.status IN ('1', '2') THEN s.update_time END AS send_time,
       t.title, t.content, t.event_type, t.create_time, t.create_user
FROM notice_send s
JOIN notice_text t ON t.id = s.text_id;

-- 收件及其正文（id为收件id）
CREATE OR REPLACE VIEW v_notice_received_text AS
SELECT r.id, r.receiver_id, r.status AS receive_status, r.create_time AS receive_time, s.publish_method,
       t.title, t.content
FROM notice_receive r
JOIN notice_send s ON s.id = r.send_id
JOIN notice_text t ON t.id = s.text_id;

-- MQ
CREATE TABLE IF NOT EXISTS mq_exception_msg (
    id varchar(128) PRIMARY KEY,
    topic varchar(128),
    msg_body_json text,
    last_content text,
    last_consumer_group varchar(128),
    last_consumer_clientid varchar(128),
    reconsume_success_type varchar(8),
    reconsume_times integer,
    last_time timestamp,
    is_reconsume_success boolean DEFAULT FALSE,
    success_time timestamp
);

-- 支付
CREATE TABLE IF NOT EXISTS pay_api_provider (
    id serial PRIMARY KEY,
    channel_code varchar(64) NOT NULL,
    jar_version varchar(32) NOT NULL,
    jar_url varchar(512),
    api_class varchar(255)
);

CREATE TABLE IF NOT EXISTS pay_log (
    id varchar(64) PRIMARY KEY,
    center_id integer,
    site_id integer,
    master_id integer,
    user_id integer,
    user_name varchar(64),
    operate_ip varchar(64),
    operate_time timestamp,
    order_id varchar(64),
    description varchar(255),
    object_params text
);
