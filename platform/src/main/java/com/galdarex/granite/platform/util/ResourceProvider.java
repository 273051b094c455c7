package com.galdarex.granite.platform.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.core.io.Resource;

/**
 * An implementation of the ClasspathResourceProvider.
 * 
 * The object is created with pattern and resources to store in itself.
 * 
 */
public class ResourceProvider implements ClasspathResourceProvider {

    private Pattern pattern;

    /**
     * Never null: it starts empty and setResources replaces a null argument with a new empty list.
     */
    private List<Resource> collectedResources = new ArrayList<Resource>();

    private List<String> packageNames;

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.util.ClasspathResourceProvider#
     * getCompiledPattern()
     */

    /**
     * Returns compiled pattern.
     */
    @Override
    public Pattern getCompiledPattern() {
        // Null until setPattern has been called.
        return pattern;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.util.ClasspathResourceProvider#setPattern
     * (java.lang.String)
     */

    /**
     * Sets pattern and compiles it.
     */
    @Override
    public void setPattern(String pattern) {
        // Throws PatternSyntaxException on invalid syntax; the assignment is then skipped, so the
        // previous pattern stays in place.
        this.pattern = Pattern.compile(pattern);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.util.ClasspathResourceProvider#setResources
     * (java.util.List)
     */

    /**
     * sets resources collected.
     */
    @Override
    public void setResources(List<Resource> resources) {
        if (resources == null) {
            collectedResources = new ArrayList<Resource>();
        } else {
            // The caller's list is kept, not copied, so later changes on either side are seen by
            // both.
            collectedResources = resources;
        }
    }

    @Override
    public void setPackageNames(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    public List<String> getPackageNames() {
        return packageNames;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.util.ClasspathResourceProvider#getResources
     * ()
     */

    /**
     * returns resources collected.
     */
    @Override
    public List<Resource> getResources() {
        return this.collectedResources;
    }

}
