-- the serial number module of task numbers (TaskCustomAppServiceImpl): T0001, T0002, ...
INSERT INTO sys_serial_number (serial_number_id, module_name, module_code, config_template, max_serial, is_auto_increment)
SELECT 'fc_task', '任务编号', 'fc_task', 'T', '0000', 1
WHERE NOT EXISTS (SELECT 1 FROM sys_serial_number WHERE module_code = 'fc_task');
