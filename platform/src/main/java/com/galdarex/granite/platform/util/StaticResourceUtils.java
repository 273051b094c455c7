/*
 * Reorders plugin resources by a package index read from the first resource of a
 * ClasspathResourceProvider, one package name per line. Resources whose description contains
 * "<name>-utility.jar" come last, in index order, after all unmatched ones.
 */
package com.galdarex.granite.platform.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.core.io.Resource;

public class StaticResourceUtils {

    /**
     * With input [A,B,C,D], index lines x then y, C matching x and A matching y: the loop gives
     * [C,A], the first reversal gives [A,C], appending unmatched gives [A,C,B,D], and the final
     * reversal gives [D,B,C,A], so unmatched items end up in reverse input order.
     */
    public static List<Resource> sortByPackageIndex(List<Resource> allPluginResources, ClasspathResourceProvider packagesIndexProvider) throws IOException {
        List<String> indexed = convertPackagesIndexResourceToArray(packagesIndexProvider);
        if (indexed == null || indexed.isEmpty()) {
            // Returns the caller's own list, not a copy.
            return allPluginResources;
        }
        List<Resource> sorted = new ArrayList<Resource>(allPluginResources.size());
        Set<String> aggregated = new HashSet<String>();

        for (String packageIndex : indexed) {
            String jarName = packageIndex + "-utility.jar";
            for (Resource pluginResource : allPluginResources) {
                if (pluginResource.getDescription().contains(jarName)) {
                    sorted.add(pluginResource);
                    aggregated.add(pluginResource.getDescription());
                }
            }
        }
        /*
         * Start building the list from the first item of sorted list. Hence
         * reverse sorted.
         */
        Collections.reverse(sorted);
        for (Resource resource : allPluginResources) {
            if (aggregated.contains(resource.getDescription()) == false) {
                sorted.add(resource);
            }
        }
        // Add reverse again to set the resources correctly
        Collections.reverse(sorted);

        return sorted;

    }

    /**
     * Reads only the first resource, line by line, with the platform default charset; a provider
     * with no resources yields an empty list.
     */
    private static List<String> convertPackagesIndexResourceToArray(ClasspathResourceProvider packagesIndexProvider) throws IOException {
        List<Resource> index = packagesIndexProvider.getResources();
        List<String> indexOfGpars = new ArrayList<String>();
        if (index == null || index.size() <= 0) {
            return indexOfGpars;
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(index.get(0).getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                indexOfGpars.add(line);
            }
        }
        return indexOfGpars;
    }

}
