update configuration set value = 'z' where keyname = 'test.standalone.script';
update no_such_table set value = 'z';
