package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.TestDatabase;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

/**
 * Runs a standalone tool's main the way a user does, in its own JVM (main ends with System.exit),
 * against the test database, and reads that database back.
 */
class Tools {

    static class Result {
        int exit;
        String out;
    }

    private static final URI DB = URI.create(TestDatabase.url().substring("jdbc:".length()));

    private static String query(String name) {
        for (String pair : DB.getQuery().split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Connection flags of the graph tools (whose -type is the graph class). */
    static List<String> graphArgs() {
        return Arrays.asList("-host", DB.getHost() + ":" + DB.getPort(), "-db", DB.getPath().substring(1),
                "-user", query("user"), "-password", query("password"));
    }

    /** Connection flags of the database tools: MySQL protocol to the MariaDB (DbUtils takes the port in the host). */
    static List<String> dbArgs() {
        List<String> args = new ArrayList<String>(Arrays.asList("-type", "mysql"));
        args.addAll(graphArgs());
        return args;
    }

    /** The path of a file under src/test/resources/standalone. */
    static String path(String name) throws Exception {
        return new File(Tools.class.getResource("/standalone/" + name).toURI()).getPath();
    }

    /** Validates the file under src/test/resources/standalone against the schema at this classpath path (the loaders read it from the platform jar). */
    static void validate(String schema, String name) throws Exception {
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(Tools.class.getResource(schema))
                .newValidator().validate(new StreamSource(new File(path(name))));
    }

    /** Runs main of the tool with these arguments; the graph tools reach the database as mysql too. */
    static Result run(Class<?> tool, List<String> connection, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dblueprints.uieplatform.db.type=mysql", "-cp", System.getProperty("java.class.path"), tool.getName()));
        cmd.addAll(connection);
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Result r = new Result();
        r.out = new String(p.getInputStream().readAllBytes());
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        r.exit = p.exitValue();
        return r;
    }

    /** Runs main of the tool with the database flags on a temporary file that holds this text. */
    static Result runOn(Class<?> tool, String suffix, String text) throws Exception {
        File file = File.createTempFile("standalone", suffix);
        try {
            Files.write(file.toPath(), text.getBytes("UTF-8"));
            return run(tool, dbArgs(), file.getPath());
        } finally {
            file.delete();
        }
    }

    static Connection connect() throws Exception {
        return DriverManager.getConnection(TestDatabase.url());
    }

    /** The first column of the first row (null when there is none). */
    static Object value(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    static long count(String sql, Object... params) throws Exception {
        return ((Number) value(sql, params)).longValue();
    }

    static void update(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }
}
