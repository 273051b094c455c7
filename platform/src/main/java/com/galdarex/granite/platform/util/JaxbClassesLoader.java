/*
 * Collects the JAXB model classes named in every META-INF/combined.jaxb.index resource that a
 * class loader can see. loadJaxbClasses finds the index URLs, parses each one into trimmed class
 * names, and resolves those names without running static initializers, appending them all to one
 * list. It uses the class loader set through setClassLoader if there is one, otherwise the current
 * thread's context loader at call time. Unreadable files and classes that fail to load are logged
 * as warnings and skipped, so the result may be partial or empty.
 */
package com.galdarex.granite.platform.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Loads model classes from JAXB index files.
 *
 * Each index file is expected to contain a list of class names (one per line). Lines starting with '#' are considered
 * comments and ignored; blank lines are also ignored.
 */
public class JaxbClassesLoader {

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Only a failure of getResources propagates from here. A class named in several index files
     * appears once per file in the result.
     */
    public Class<?>[] loadJaxbClasses() throws Exception {
        List<Class<?>> loadedClasses = new LinkedList<Class<?>>();
        Collection<URL> indexUrls = getIndexUrls();
        for (URL indexUrl : indexUrls) {
            loadClassesFromIndexFile(indexUrl, loadedClasses);
        }
        return loadedClasses.toArray(new Class<?>[loadedClasses.size()]);
    }


    private void loadClassesFromIndexFile(URL indexUrl, List<Class<?>> loadedClasses) {
        log.debug("Loading JAXB classes from {}", indexUrl);
        List<String> classNames = parseIndexFile(indexUrl);
        for (String className : classNames) {
            try {
                // Passing false loads the class without initializing it.
                Class<?> jaxbClass = Class.forName(className, false, getClassLoader());
                loadedClasses.add(jaxbClass);
            } catch (Exception e) {
                log.warn("Could not load class " + className + " specified in " + indexUrl, e);
            }
        }
    }

    private ClassLoader getClassLoader() {
        if (classLoader == null) {
            return Thread.currentThread().getContextClassLoader();
        }
        return classLoader;
    }

    private List<String> parseIndexFile(URL indexUrl) {
        try {
            // The file is decoded with the platform default charset, and the finally block closes
            // the stream even if reading fails.
            InputStream indexFileStream = indexUrl.openStream();
            if (indexFileStream == null) {
                throw new Exception("Could not open " + indexUrl);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(indexFileStream));
            List<String> classNames = new LinkedList<String>();
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    if (line.isEmpty() || isComment(line))
                        continue;
                    classNames.add(line);
                }
            } finally {
                indexFileStream.close();
            }
            return classNames;
        } catch (Exception e) {
            log.warn("Could not parse JAXB index file " + indexUrl, e);
            // Any open or read failure yields an empty list, so one bad file does not stop the
            // other files from loading.
            return Collections.emptyList();
        }
    }

    private boolean isComment(String line) {
        // Callers check for an empty line first, so charAt(0) never goes out of range.
        return line.charAt(0) == '#';
    }

    private Collection<URL> getIndexUrls() throws Exception {
        Enumeration<URL> indexUrlsEnumeration = getClassLoader().getResources(JAXB_INDEX_FILE_NAME);
        // The HashSet drops URLs reported twice, and its iteration order, not class path order,
        // decides the order of the loaded classes.
        return new HashSet<URL>(Collections.list(indexUrlsEnumeration));
    }


    private static final Logger log = org.slf4j.LoggerFactory.getLogger(JaxbClassesLoader.class);

    private static final String JAXB_INDEX_FILE_NAME = "META-INF/combined.jaxb.index";

    private ClassLoader classLoader;
};
