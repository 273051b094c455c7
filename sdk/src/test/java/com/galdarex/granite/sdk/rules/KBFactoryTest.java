/*
 * Checks that KBFactory.fromDrl compiles DRL text into a KieBase whose rules fire in a new
 * session, and that DRL which does not compile is refused with an IllegalStateException that
 * carries the compiler's message.
 */
package com.galdarex.granite.sdk.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.kie.api.KieBase;
import org.kie.api.runtime.KieSession;

/** Knowledge bases built by KBFactory from DRL text. */
public class KBFactoryTest {

    /**
     * The rule adds each inserted Integer above 100 to the global list named flagged, so the
     * global must be set on the session before rules fire.
     */
    private static final String ORDERS = "package orders\n"
            + "global java.util.List flagged\n"
            + "rule \"large order\"\n"
            + "when\n"
            + "  $amount : Integer( intValue > 100 )\n"
            + "then\n"
            + "  flagged.add( $amount );\n"
            + "end\n";

    @Test
    public void buildsAKnowledgeBaseWhoseRulesFire() {
        KieBase kieBase = KBFactory.fromDrl(Arrays.asList(ORDERS));
        List<Integer> flagged = new ArrayList<Integer>();
        KieSession session = kieBase.newKieSession();
        try {
            session.setGlobal("flagged", flagged);
            session.insert(250);
            session.insert(40);
            // Of the two facts only 250 passes intValue > 100, so exactly one activation fires and
            // 40 stays unmatched.
            assertEquals(1, session.fireAllRules());
        } finally {
            // Disposing in finally releases the session even when the assertion fails.
            session.dispose();
        }
        assertEquals(Arrays.asList(250), flagged);
    }

    @Test
    public void drlWithAnErrorIsRefused() {
        try {
            // The constraint has no operand after >, so compiling fails; the DRL is passed as a
            // single string rather than a list.
            KBFactory.fromDrl("package orders\nrule \"broken\"\nwhen\n  Integer( intValue > )\nthen\nend\n");
            fail("the DRL was compiled");
        } catch (IllegalStateException e) {
            // The actual message is given as the assertion text, so a failure shows what the
            // compiler reported.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error compiling resources: "));
        }
    }
}
