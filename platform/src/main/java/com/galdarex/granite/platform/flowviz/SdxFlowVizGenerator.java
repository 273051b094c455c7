/*
 * Writes a captured Flow as an SDedit SDX text file. The output has a comment header, then one
 * declaration line per participant, then each invocation as a message line followed by
 * "#"-prefixed comment lines for its inputs, exception or result, and elapsed time. Nested
 * invocations are written right after their parent, so the file lists calls depth-first in call
 * order.
 */
package com.galdarex.granite.platform.flowviz;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Generates SDedit visualization files (see this format support here
 * <a href='http://sourceforge.net/p/sdedit/wiki/SdxFiles'>SDedit<a>).
 * 
 */
public class SdxFlowVizGenerator implements FlowVizGenerator {
    
    /**
     * Colon, period and square brackets act as separators in SDX message lines, so they are
     * replaced in participant names.
     */
    private static final Pattern illegalNameCharacters = Pattern.compile("[:.\\[\\]]");
    
    private final Path outputFilePath;
    private final Writer outputWriter;

    public SdxFlowVizGenerator(String baseFileName) throws Exception {
        // For example, the base name "trace1" writes to "trace1.sdx".
        this.outputFilePath = Paths.get(baseFileName + ".sdx");
        this.outputWriter = null;
    }

    SdxFlowVizGenerator(Writer outputWriter) {
        this.outputFilePath = null;
        this.outputWriter = outputWriter;
    }

    @Override
    public void generate(Flow flow) throws Exception {
        // The try-with-resources block closes the writer even when it was passed in, so a supplied
        // writer cannot be used after generate returns.
        try (Writer writer = createWriter()) {
            generateHeader(writer);
            generateParticipants(writer, flow.getParticipants());
            generateInvocations(writer, flow.getInvocations());
        }
    }

    private Writer createWriter() throws Exception {
        if (outputWriter == null) {
            // Opened as UTF-8 with default options, so an existing file is truncated and
            // overwritten.
            return Files.newBufferedWriter(outputFilePath, StandardCharsets.UTF_8);
        } else {
            return outputWriter;
        }
    }
    
    private void generateHeader(Writer writer) throws Exception {
        writer.write("# This generated file describes high level flow of a request to \n");
        writer.write("# the Inventory Next Generation Middle Tier application.\n");
        writer.write("# The file could be visualized using this tool: \n");
        writer.write("#     http://sdedit.sourceforge.net/download\n\n");
    }

    private void generateParticipants(Writer writer, List<Participant> participants) throws Exception {
        for (Participant participant : participants) {
            // Each declaration has the form name:Type "label".
            writer.write(computeParticipantName(participant.getName()));
            writer.write(':');
            writer.write(participant.getType()); // Type of participant - "Actor", "Entity", "Database", etc.
            writer.write(" \"");
            writer.write(computeParticipantLabel(participant));
            writer.write("\"\n");
        }
        writer.write("\n\n");
    }

    private String computeParticipantName(String participantName) {
        // For example, "com.x.Svc" becomes "com/x/Svc". Message lines apply the same mapping, so
        // their names match the declarations.
        return illegalNameCharacters.matcher(participantName).replaceAll("/");
    }

    /**
     * Uses an explicit label when one is set. Otherwise it returns the text after the first ':',
     * or after the first '.' if there is no ':'. For example, "a.b:C" gives "C" and "com.x.Svc"
     * gives "x.Svc". A name with neither character is returned unchanged.
     */
    private String computeParticipantLabel(Participant participant) {
        if (participant.getLabel() != null) {
            return participant.getLabel();
        }
        
        int qualifierIndex = participant.getName().indexOf(':');
        if (qualifierIndex < 0) {
            qualifierIndex = participant.getName().indexOf('.');
        }
        if (qualifierIndex < 0 || participant.getName().length() <= qualifierIndex) {
            return participant.getName();
        } else {
            return participant.getName().substring(qualifierIndex + 1);
        }
    }

    private void generateInvocations(Writer writer, List<OperationInvocation> invocations) throws Exception {
        for (OperationInvocation invocation : invocations) {
            generateInvocation(writer, invocation);
        }
    }

    private void generateInvocation(Writer writer, OperationInvocation invocation) throws Exception {
        // For example, the entry point calling "find" on "svc" produces "entryPoint:svc.find()".
        String invocationText = 
                computeParticipantName(invocation.getCaller().getName() ) + ':' +
                computeParticipantName(invocation.getCallee().getName() ) + '.' +
                invocation.getOperationName() + "()";
        writer.write("\n");
        writer.write(invocationText);
        writer.write("\n");
        
        if (invocation.getInputParameters() != null) {
            writer.write("# Input:\n");
            for (int i = 0; i < invocation.getInputParameters().length; i++) {
                // Parameters are separated by a comment line containing only a comma, so the
                // boundaries stay visible even when a value spans several lines.
                if (i > 0) {
                    writer.write("#   ,\n");
                }
                writeCommentedOutText(writer, invocation.getInputParameters()[i]);
                writer.write('\n');
            }
        }
        
        // A failed invocation shows only its exception; the result is written only when no
        // exception was recorded.
        if (invocation.getException() != null) {
            writer.write("# Exception:\n");
            
            writeCommentedOutText(writer, invocation.getException());
            writer.write('\n');
        } else if (invocation.getResult() != null) {
            writer.write("# Result:\n");
            
            writeCommentedOutText(writer, invocation.getResult());
            writer.write('\n');
        }
        
        writer.write("# Elapsed time: ");
        long duration = invocation.getEndTime() - invocation.getStartTime();
        // The "m:s.S" pattern renders 65250 ms as "1:5.250".
        String durationString = DurationFormatUtils.formatDuration(duration, "m:s.S");
        writer.write(durationString);
        writer.write('\n');
        
        generateInvocations(writer, invocation.getNestedInvocations());
    }

    private void writeCommentedOutText(Writer writer, String text) throws Exception {
        String linePrefix = "#   ";
        
        writer.write(linePrefix);
        // String.valueOf turns a null parameter into "null". Replacing each newline keeps every
        // line of multi-line text, such as a stack trace, inside an SDX comment.
        writer.write(String.valueOf(text).replace("\n", "\n" + linePrefix));
    }
}
