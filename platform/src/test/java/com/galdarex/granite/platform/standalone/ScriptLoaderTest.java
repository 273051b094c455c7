/*
 * Runs the script loader in its own process on SQL files and checks the configuration row keyed
 * test.standalone.script, which is deleted after every test. One test covers a clean run, a run
 * that stops at a failing statement with its earlier statements kept, and a usage error. The other
 * checks that spaces after the last semicolon do not break a script.
 */
package com.galdarex.granite.platform.standalone;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ScriptLoaderTest {

    private static final String VALUE = "select value from configuration where keyname = 'test.standalone.script'";

    @After
    public void removeRow() throws Exception {
        Tools.update("delete from configuration where keyname = ?", "test.standalone.script");
    }

    @Test
    public void runsAScriptThenStopsAtAFailingStatement() throws Exception {
        Tools.Result r = Tools.run(ScriptLoader.class, Tools.dbArgs(), Tools.path("sql/script.sql"));
        assertEquals(r.out, 0, r.exit);
        // script.sql leaves the value y in the row, and bad.sql changes it later.
        assertEquals("y", Tools.value(VALUE));

        // the statement before the failing one is done (autocommit)
        r = Tools.run(ScriptLoader.class, Tools.dbArgs(), Tools.path("sql/bad.sql"));
        assertEquals(1, r.exit);
        // The output must report the failure and name the missing table, so the failing statement
        // can be found.
        assertTrue(r.out, r.out.contains("Loading failed") && r.out.contains("no_such_table"));
        assertEquals("z", Tools.value(VALUE));

        r = Tools.run(ScriptLoader.class, Tools.dbArgs(), "-type");
        assertEquals(1, r.exit);
        // A -type flag with no value makes the tool print its usage and exit with 1.
        assertTrue(r.out, r.out.startsWith("Usage: ScriptLoader"));
    }

    @Test
    public void runsAScriptWithSpacesAfterItsLastSemicolon() throws Exception {
        // script.sql first creates the row. Without it the inline update would match no rows, and
        // the check for w would fail.
        Tools.Result r = Tools.run(ScriptLoader.class, Tools.dbArgs(), Tools.path("sql/script.sql"));
        assertEquals(r.out, 0, r.exit);

        r = Tools.runOn(ScriptLoader.class, ".sql", "update configuration set value = 'w' where keyname = 'test.standalone.script';   \n");
        assertEquals(r.out, 0, r.exit);
        assertEquals("w", Tools.value(VALUE));
    }
}
