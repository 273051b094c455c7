package com.galdarex.granite.platform.standalone;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DtoToolsTest {

    private static final String CONFIG_DAO = "com.galdarex.granite.platform.dao.generated.ConfigurationDAO";

    private File out;

    @After
    public void cleanUp() throws Exception {
        Tools.update("delete from configuration where keyname in (?, ?)", "test.standalone.dto", "test.standalone.dto2");
        Tools.update("delete from role where name = ?", "test.standalone.role");
        if (out != null) {
            out.delete();
        }
    }

    @Test
    public void exportsRowsAndLoadsThemBack() throws Exception {
        out = File.createTempFile("dtos", ".xml");
        long rows = Tools.count("select count(*) from configuration");
        Tools.Result r = Tools.run(DtoExporter.class, Tools.dbArgs(), "-outfile", out.getPath(), "-onfailure", "skip", CONFIG_DAO);
        assertEquals(r.out, 0, r.exit);
        String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<field name='keyname' value='galdarex.granite.platform.pingTimeout'/>"));
        assertTrue(xml, xml.contains("onFailure='skip'"));

        // loading the rows back finds them in place and adds none
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), out.getPath());
        assertEquals(r.out, 0, r.exit);
        assertEquals(rows, Tools.count("select count(*) from configuration"));

        r = Tools.run(DtoExporter.class, Tools.dbArgs(), "-outfile", out.getPath(), "-full",
                "com.galdarex.granite.platform.dao.generated.RoleDAO");
        assertEquals(r.out, 0, r.exit);
        xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<collection name='permissions'>") && xml.contains("value='LockBreak'"));
        // and loads back, finding the role in place
        long roles = Tools.count("select count(*) from role");
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), out.getPath());
        assertEquals(r.out, 0, r.exit);
        assertEquals(roles, Tools.count("select count(*) from role"));
    }

    @Test
    public void loadsInsertUpdateSkipAndAbort() throws Exception {
        // the file is valid against the schema that the loader reads from the platform jar
        Tools.validate("/source/xsd/dtodata.xsd", "dto/load.xml");
        // the second dto element goes to the data source named by -source
        Tools.Result r = Tools.run(DtoLoader.class, Tools.dbArgs(), "-source", "second", Tools.path("dto/load.xml"));
        assertEquals(r.out, 0, r.exit);
        assertTrue(r.out, r.out.contains("Skipping DTO ConfigurationDTO[keyname=test.standalone.missing"));
        assertEquals("b", Tools.value("select value from configuration where keyname = ?", "test.standalone.dto"));
        assertEquals("c", Tools.value("select value from configuration where keyname = ?", "test.standalone.dto2"));

        // rows before the failing one stay done, rows after it are not run
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), Tools.path("dto/abort.xml"));
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Processing aborted"));
        assertEquals(0, Tools.count("select count(*) from configuration where keyname = ?", "test.standalone.dto2"));
        assertEquals(1, Tools.count("select count(*) from configuration where keyname = ?", "test.standalone.dto"));

        // without -source, the file's database 'second' is unknown
        cleanUp();
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), Tools.path("dto/load.xml"));
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("No such database second"));
    }

    @Test
    public void aCollectionLeavesItsParentInTheSourceDatabase() throws Exception {
        // the default database is out of reach, so the role can only be written into 'second'
        List<String> db = Tools.dbArgs();
        String name = db.set(db.indexOf("-db") + 1, "test_no_such_db");
        Tools.Result r = Tools.run(DtoLoader.class, db, "-source", "second", "-db", name, Tools.path("dto/collection.xml"));
        assertEquals(r.out, 0, r.exit);
        assertEquals(1, Tools.count("select count(*) from role where name = ?", "test.standalone.role"));
    }

    @Test
    public void aDtoClassAfterADaoClassLoadsIntoItsOwnTable() throws Exception {
        // the second dto element names only its DTO class, not the DAO class of the first
        Tools.Result r = Tools.run(DtoLoader.class, Tools.dbArgs(), Tools.path("dto/dtoclass.xml"));
        assertEquals(r.out, 0, r.exit);
        assertEquals(1, Tools.count("select count(*) from role where name = ?", "test.standalone.role"));
    }

    @Test
    public void refusesBadArguments() throws Exception {
        Tools.Result r = Tools.run(DtoExporter.class, Tools.dbArgs(), CONFIG_DAO, "-full");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: DtoExporter"));
        r = Tools.run(DtoExporter.class, Tools.dbArgs(), "-onfailure", "ignore", CONFIG_DAO);
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: DtoExporter"));
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), "no-such-file.xml");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Can't open input dto file"));
        // the usage names the attribute the loader reads (database="second" in dto/load.xml)
        r = Tools.run(DtoLoader.class, Tools.dbArgs(), "-source");
        assertTrue(r.out, r.out.startsWith("Usage: DtoLoader") && r.out.contains("'database' attribute"));
    }
}
