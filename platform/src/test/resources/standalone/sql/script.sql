PROMPT adds and changes a configuration row
-- SQL*Plus style lines are skipped
insert into configuration (configuration_id, application_id, keyname, value)
  values (configuration_ID.nextval, 1, 'test.standalone.script', 'x');
update configuration set value = 'y' where keyname = 'test.standalone.script';
