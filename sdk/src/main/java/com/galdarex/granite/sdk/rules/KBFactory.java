/*
 * Compiles Drools DRL source strings into a knowledge base and fails fast with the builder's error
 * messages when a source does not compile. The list overload does the work, and the single-string
 * overload wraps its argument in a one-element list.
 */
package com.galdarex.granite.sdk.rules;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.drools.core.io.impl.ByteArrayResource;
import org.kie.api.KieBase;
import org.kie.api.io.ResourceType;
import org.kie.internal.KnowledgeBase;
import org.kie.internal.KnowledgeBaseFactory;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderError;
import org.kie.internal.builder.KnowledgeBuilderFactory;

public class KBFactory {
    /***
     * Method builds a knowledge base from the drl rules
     * @param drls - drl sources
     * @return kbase
     */
    public static KieBase fromDrl(List<String> drls) {
        final KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        for (String drl : drls) {
            // getBytes() uses the platform default charset. Errors are checked after each source,
            // so compilation stops at the first failing one.
            kbuilder.add(new ByteArrayResource(drl.getBytes()), ResourceType.DRL);
            if (kbuilder.hasErrors()) {
                StringBuilder sb = new StringBuilder();
                Iterator<KnowledgeBuilderError> errors = kbuilder.getErrors().iterator();
                while (errors.hasNext()) {
                    KnowledgeBuilderError err = errors.next();
                    sb.append(err.getMessage()).append("\n");
                }
                throw new IllegalStateException("Error compiling resources: " + sb.toString());
            }
        }
        // Packages are added only after every source has compiled; an empty list yields an empty
        // knowledge base.
        final KnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();
        kbase.addKnowledgePackages(kbuilder.getKnowledgePackages());
        return kbase;        
    }
    
    /***
     * Method builds a knowledge base from a single drl source
     * @param drl - drl source
     * @return kbase
     */
    public static KieBase fromDrl(String drl) {
        return fromDrl(Arrays.asList(drl));
    }
    
}
