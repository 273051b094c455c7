/*
 * Contract for normalising the letter case of a piece of text.
 */
package com.galdarex.granite.sdk.util;

public interface TextCaseAdjuster {
    String adjustCase(String rawText);
}
