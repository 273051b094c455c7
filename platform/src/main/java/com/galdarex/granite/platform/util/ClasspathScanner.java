/*
 * Builds a Reflections index of classpath resources and hands each ClasspathResourceProvider the
 * resources matching its pattern. initialize runs from the constructor or as a Spring
 * post-construct step. It first calls the optional initializer, then looks up providers among
 * Spring beans if none were passed in. It merges URLs from the class loader, from roots holding
 * com and org, and from roots holding the providers' package names, drops duplicates and excluded
 * server libraries, and scans the rest with a ResourcesScanner. Providers must be known before
 * URLs are built, and the index must exist before resources are collected.
 */
package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.cacheing.ClearableCache;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.util.spring.SpringBeanDiscoverySupport;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import org.reflections.Configuration;
import org.reflections.Reflections;
import org.reflections.scanners.ResourcesScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.slf4j.Logger;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;

/**
 * Spring singleton which can be injected and used for classpath discovery
 * (looking for classes, resources, etc)
 */
public class ClasspathScanner extends SpringBeanDiscoverySupport implements
        ClearableCache {

    private Logger logger = org.slf4j.LoggerFactory.getLogger(ClasspathScanner.class);

    /**
     * Set by initialize; getResources queries it, so it is null until initialize has built it.
     */
    private Reflections reflections;
    /**
     * Null until a non-empty collection is passed in or found among Spring beans; while it is
     * null, collectResources fills no provider.
     */
    private Collection<ClasspathResourceProvider> resourceCollectors;

    /**
     * Optional hook called at the start of initialize; it has no effect unless it is set before
     * initialize runs.
     */
    private ClasspathScannerInitializer initializer = null;

    public ClasspathScanner() {
    }

    public ClasspathScanner(
            Collection<ClasspathResourceProvider> resourceCollectors) {
        // A null or empty argument leaves resourceCollectors null, so initialize falls back to the
        // Spring bean lookup; the copy keeps later changes to the caller's collection out.
        if (resourceCollectors != null && !resourceCollectors.isEmpty()) {
            this.resourceCollectors = new ArrayList<ClasspathResourceProvider>(
                    resourceCollectors);
        }

        initialize();
    }

    @PostConstruct
    private synchronized void initialize() {

        if (initializer != null) {
            initializer.initialize();
        }

        // Must come before getURLsForConfiguration, which reads the providers' package names to
        // add scan roots.
        if (this.resourceCollectors == null) {
            buildResourceCollectors();
        }

        Collection<Collection<URL>> allUrls = new ArrayList<Collection<URL>>();
        allUrls.add(ClasspathHelper.forClassLoader());
        allUrls.add(ClasspathHelper.forPackage("com",
                Thread.currentThread().getContextClassLoader()));
        allUrls.add(ClasspathHelper.forPackage("org",
                Thread.currentThread().getContextClassLoader()));
        allUrls.add(this.getURLsForConfiguration());

        Collection<URL> uniqueUrls = getUniqueListOfURLS(allUrls);
        Collection<URL> noEnvironmentUrls = stripOutEnvironmentUrls(uniqueUrls);
        Configuration configuration = new ConfigurationBuilder()
                .setUrls(noEnvironmentUrls)
                .setScanners(new ResourcesScanner());

        // Reflections scans every remaining URL here; collectResources must come after this,
        // because it queries the index.
        this.reflections = new Reflections(configuration);
        collectResources();

    }

    private Collection<URL> stripOutEnvironmentUrls(Collection<URL> uniqueUrls) {
        Collection<URL> noEnvUrls = new ArrayList<URL>();
        for (URL url : uniqueUrls) {
            if (isClean(url.getFile())) {
                noEnvUrls.add(url);
            }
        }
        return noEnvUrls;
    }

    /**
     * Substrings that mark server library URLs to leave out of the scan; any occurrence in a URL's
     * file part excludes that URL.
     */
    private String[] envUrls = new String[] { "weblogic.jar", "xqrl.jar",
            "webservices.jar", "weblogic_sp.jar", "/wlserver/server/lib" };

    private boolean isClean(String fileName) {
        for (String s : envUrls) {
            // StringUtils.contains returns false for a null fileName, so a URL with no file part
            // is kept.
            if (org.apache.commons.lang3.StringUtils.contains(fileName, s)) {
                logger.debug("ClasspathScanner is skipping {}", s);
                return false;
            }
        }

        return true;
    }

    /**
     * Collects the ClasspathResourceProvider beans found in the spring
     * configuration
     */
    private void buildResourceCollectors() {
        Collection<ClasspathResourceProvider> providers = getBeansForType(
                ClasspathResourceProvider.class);
        if (providers != null && !providers.isEmpty()) {
            logger.debug("Found " + providers.size()
                    + " resource providers from configuration.");

            // When this is reached from initialize, resourceCollectors is null, so the bean
            // collection is used as is; the addAll branch needs a mutable collection.
            if (this.resourceCollectors == null) {
                this.resourceCollectors = providers;
            } else {
                this.resourceCollectors.addAll(providers);
            }
        }
    }

    private void collectResources() {
        if (this.resourceCollectors != null) {
            Iterator<ClasspathResourceProvider> iter = resourceCollectors
                    .iterator();
            ClasspathResourceProvider collector = null;
            while (iter.hasNext()) {
                collector = iter.next();
                collector.setResources(getResources(collector
                        .getCompiledPattern()));
            }
        }
    }

    /**
     * Converts each matched name into a UrlResource. Backslashes become slashes, names containing
     * .jar! become jar:file: URLs, and all others become file URLs; for example
     * C:\lib\a.jar!/x.xml becomes jar:file:C:/lib/a.jar!/x.xml. Any failure aborts with
     * PlatformRuntimeException, and no match gives an empty list.
     */
    private List<Resource> getResources(Pattern pattern) {
        Collection<String> matches = this.reflections.getResources(pattern);
        List<Resource> matchedResources = new ArrayList<Resource>();

        if (matches != null && !matches.isEmpty()) {
            Iterator<String> matchedResourceNameIterator = matches.iterator();
            String resourceName = null;
            while (matchedResourceNameIterator.hasNext()) {
                resourceName = matchedResourceNameIterator.next();

                URL url = null;
                try {
                    if (resourceName.contains("\\")) {
                        resourceName = resourceName.replaceAll("\\\\", "/");
                    }

                    if (resourceName.contains(".jar!")) {
                        url = new URL("jar:file:" + resourceName);
                    } else {
                        File file = new File(resourceName);
                        url = file.toURI().toURL();
                    }
                } catch (Exception e) {
                    throw new PlatformRuntimeException(null, e);
                }

                UrlResource urlResource = new UrlResource(url);
                logger.debug("Adding matched resource "
                        + urlResource.toString());
                matchedResources.add(urlResource);
            }
        }

        return matchedResources;
    }

    /**
     * Returns provider package URLs reduced to their scan roots in a set, so several packages
     * under one jar yield one URL.
     */
    private Collection<URL> getURLsForConfiguration() {

        Collection<URL> resources = null;
        Set<URL> results = new HashSet<URL>();

        try {

                resources = collectUrlsFromResourceProviders();
                Iterator<URL> resourcesIterator = resources.iterator();

                if (resources != null) {
                    while (resourcesIterator.hasNext()) {
                        addUrlToResults(resourcesIterator.next(), results);
                    }
                }
        } catch (IOException ioe) {
            throw new PlatformRuntimeException(null, ioe);
        }

        return results;
    }

    /**
     * Reduces a resource URL to the root to scan, keeping protocol, host and port. Jar URLs drop
     * everything from the first ! on, so a file part of file:/lib/a.jar!/com/x becomes
     * file:/lib/a.jar. Vfs URLs lose every /META-INF/ occurrence, and all other URLs keep their
     * file part unchanged.
     */
    private void addUrlToResults(URL url, Set<URL> results)
            throws MalformedURLException {
        URL newURL = null;
        String newFile = null;
        String newProtocol = url.getProtocol();

        switch (url.getProtocol()) {
        case "jar":
            newFile = url.getFile().substring(0, url.getFile().indexOf("!"));
            break;
        case "vfs":
            newFile = url.getFile().replaceAll("/META-INF/", "");
            break;
        default:
            newFile = url.getFile();
            break;
        }

        newURL = new URL(newProtocol, url.getHost(),
                url.getPort(), newFile);

        logger.debug("Adding jar file {} to ClasspathScanner ",
                newURL.getPath());

        results.add(newURL);
    }

    /**
     * Each distinct package name is passed to the context class loader's getResources, which takes
     * slash-separated resource paths such as com/example, not dotted package names; every location
     * found is added.
     */
    private Collection<URL> collectUrlsFromResourceProviders()
            throws IOException {

        Set<URL> allUrls = new HashSet<URL>();

        Set<String> paths = new HashSet<String>();

        for (ClasspathResourceProvider provider : this.resourceCollectors != null
                ? this.resourceCollectors : new ArrayList<ClasspathResourceProvider>()) {
            paths.addAll(provider.getPackageNames());
        }

        Enumeration<URL> urls = null;

        for (String path : paths) {
            urls = Thread.currentThread().getContextClassLoader()
                    .getResources(path);

            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                logger.debug("Adding URL " + url.toString());
                allUrls.add(url);
            }
        }

        return allUrls;
    }

    /**
     * Keys each URL by its sanitized URI, so one location reached as file:, jar:file: or vfs:file:
     * counts once. The last URL seen for a key wins, and the values come back in hash order. A URL
     * that is not a valid URI aborts with PlatformRuntimeException.
     */
    public Collection<URL> getUniqueListOfURLS(Collection<Collection<URL>> urls) {

        Map<String, URL> uniqueUrls = new HashMap<String, URL>();
        String uri = null;
        for (Collection<URL> urlColl : urls) {
            for (URL url : urlColl) {

                try {
                    uri = url.toURI().toString();
                    uri = sanitizeURI(uri);
                    uniqueUrls.put(uri, url);
                } catch (URISyntaxException usi) {
                    throw new PlatformRuntimeException(null, usi);
                }
            }
        }

        return uniqueUrls.values();
    }

    /**
     * Strips scheme prefixes and any ! suffix, so jar:file:/lib/a.jar!/ and file:/lib/a.jar both
     * become /lib/a.jar.
     */
    private String sanitizeURI(String uriString) {
        String sanitized = uriString;
        // The longer prefixes must be stripped first, since removing file: first would leave jar:
        // or vfs: behind; replace removes every occurrence, not only a leading one.
        sanitized = sanitized.replace("jar:file:", "");
        sanitized = sanitized.replace("vfs:file:", "");
        sanitized = sanitized.replace("file:", "");
        if (sanitized.contains("!")) {
            sanitized = sanitized.substring(0, sanitized.indexOf("!"));
        }

        return sanitized;
    }

    /**
     * Does nothing; the index and the providers' resources built by initialize stay as they are.
     */
    @Override
    public synchronized void clearCache() {

    }

    public ClasspathScannerInitializer getInitializer() {
        return initializer;
    }

    public void setInitializer(ClasspathScannerInitializer initializer) {
        this.initializer = initializer;
    }

}
