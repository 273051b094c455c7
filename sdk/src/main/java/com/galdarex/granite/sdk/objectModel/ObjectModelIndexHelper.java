/*
 * Collects object model file names from every resource named combined.om.index visible to a class
 * loader. getIndexUrls finds the resources and drops duplicate URLs. parseIndexFile reads each one
 * line by line, keeping trimmed lines that are neither blank nor starting with '#'. The public
 * method merges the names, keeping the first occurrence of each. The loader is the one set by
 * setClassLoader, or the thread's context loader when none was set. An index that fails to read
 * adds nothing rather than failing the whole call.
 */
package com.galdarex.granite.sdk.objectModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ObjectModelIndexHelper {

	private final static String OM_INDEX_FILE_NAME = "combined.om.index";
	private ClassLoader classLoader;

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * For index A listing x, y and index B listing y, z, reading A first gives [x, y, z]; because
	 * the URLs come from a HashSet, the order in which indexes are read is not fixed.
	 */
	public String[] getObjectModelFileNamesFromIndexFiles() throws Exception {

		List<String> objectModelFileNames = new ArrayList<String>();

		Collection<URL> indexUrls = getIndexUrls();
		for (URL indexUrl : indexUrls) {
			getObjectModelFileNamesFromIndexFile(indexUrl, objectModelFileNames);
		}

		return objectModelFileNames.toArray(new String[objectModelFileNames.size()]);
	}

	private void getObjectModelFileNamesFromIndexFile(final URL indexUrl, final List<String> objectModelFileNames) {
		final List<String> objectModelFileNamesFromIndex = parseIndexFile(indexUrl);

		for (final String objectModelFileName : objectModelFileNamesFromIndex) {
			if (!objectModelFileNames.contains(objectModelFileName)) {
				// skip om file names that were already collected
				objectModelFileNames.add(objectModelFileName);
			}
		}
	}

	private ClassLoader getClassLoader() {
		if (classLoader == null) {
			// Looked up at each call, so the default follows the calling thread.
			return Thread.currentThread().getContextClassLoader();
		}
		return classLoader;
	}

	private List<String> parseIndexFile(final URL indexUrl) {
		try {
			final InputStream indexFileStream = indexUrl.openStream();
			if (indexFileStream == null) {
				throw new Exception("Could not open " + indexUrl);
			}
			// InputStreamReader without a charset decodes with the platform default.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(indexFileStream));
			final List<String> objectModelFileNames = new LinkedList<String>();
			try {
				String line = reader.readLine();
				while (line != null) {
					line = line.trim();
					// isEmpty is checked first, so isComment's charAt(0) never sees an empty line;
					// trimming makes an indented "# x" a comment too.
					if (!line.isEmpty() && !isComment(line)) {
						objectModelFileNames.add(line);
					}
					line = reader.readLine();
				}
			} finally {
				// Closes the stream even when readLine throws, and the catch below then turns that
				// into an empty list.
				indexFileStream.close();
			}
			return objectModelFileNames;
		} catch (final Exception e) {
			// an unreadable index file contributes no names
			return Collections.<String> emptyList();
		}
	}

	private boolean isComment(final String line) {
		return line.charAt(0) == '#';
	}

	private Collection<URL> getIndexUrls() throws Exception {
		// An IOException from getResources is not caught here and leaves
		// getObjectModelFileNamesFromIndexFiles, unlike read errors in a single index.
		final Enumeration<URL> indexUrlsEnumeration = getClassLoader().getResources(OM_INDEX_FILE_NAME);
		// now a Collection with no duplicates
		return new HashSet<URL>(Collections.list(indexUrlsEnumeration));
	}

	public static void main(String[] args) throws Exception {
		// Uses no explicit loader, so the context class loader of the main thread is searched.
		ObjectModelIndexHelper omIndexHelper = new ObjectModelIndexHelper();
		String[] fileNames = omIndexHelper.getObjectModelFileNamesFromIndexFiles();
		for (String fileName : fileNames)
			System.out.println("Found: " + fileName);
	}
}
