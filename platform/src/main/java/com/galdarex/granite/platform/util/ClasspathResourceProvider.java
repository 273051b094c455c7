/*
 * Contract for a provider that names a regex pattern and package paths and is handed the matching
 * resources. ClasspathScanner reads getPackageNames to add scan roots and getCompiledPattern to
 * select resources, then passes them back through setResources.
 */
package com.galdarex.granite.platform.util;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.core.io.Resource;

public interface ClasspathResourceProvider
{
    public Pattern getCompiledPattern();
    
    public void setPattern(String pattern);
    
    public void setResources(List<Resource> resources);

    public void setPackageNames(List<String> packageNames);

    public List<String> getPackageNames();
    
    public List<Resource> getResources();
}
