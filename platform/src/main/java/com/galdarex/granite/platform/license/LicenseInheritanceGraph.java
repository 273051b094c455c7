/*
 * Wraps a DirectedInheritanceGraph so license types can be stored as parent/child string pairs and
 * queried as strings. areEquivalent treats a type as compatible with a parent when the two strings
 * are equal or when the graph reports the first as a child of the second. AbstractLicenseService
 * uses this to accept a held type in place of a requested one, and uses the child list to widen
 * hasLicense checks.
 */
package com.galdarex.granite.platform.license;

import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.graph.inheritance.DirectedInheritanceGraph;

import java.io.Serializable;

public class LicenseInheritanceGraph implements Serializable {
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(LicenseInheritanceGraph.class);

    private final DirectedInheritanceGraph graph = new DirectedInheritanceGraph();


    public boolean containsParent(String parent){
        return graph.containsParent( parent );
    }

    public void addRelationship(String parent, String child) {
        graph.addRelationship(parent, child);
    }

    /**
     * Each element the graph returns is cast to String. addRelationship, the only method here that
     * adds to the graph, takes only strings.
     */
    public String[] getChildrenTypes(String parent) {
        Object[] children = graph.getChildren(parent);
        String[] childrenTypes = new String[children.length];
        for(int i=0; i<children.length; i++) {
            Object child = children[i];
            childrenTypes[i] = (String)child;
        }
        return childrenTypes;
    }

    /**
     * Returns true if the type in question equals the parent type or is a child of it.
     */
    public boolean areEquivalent(String typeInQuestion, String parentType){
        // typeInQuestion must be non-null. Equal strings skip the graph lookup: areEquivalent("A",
        // "A") is true without consulting the graph.
        boolean areEqual = typeInQuestion.equals(parentType);
        boolean isChildOf = false;

        if( ! areEqual ) isChildOf = graph.isChildOf(typeInQuestion, parentType);

        boolean compatible = areEqual || isChildOf;

        // Guarded, so the three messages are not built when debug logging is off.
        if(log.isDebugEnabled()){
          log.debug( "typeInQuestion: " + typeInQuestion + " and parent " + parentType + " are equal: " + areEqual );
          log.debug( "typeInQuestion: " + typeInQuestion + " is sub-class of parent " + parentType + " : " + isChildOf );
          log.debug( "typeInQuestion: " + typeInQuestion + " is type compatible with " + parentType + " : " + compatible );
        }

        return compatible;
    }

    public void clear(){
      graph.clear();
    }
}
