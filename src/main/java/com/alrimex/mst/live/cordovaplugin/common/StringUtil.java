/*
 * Static helper that escapes the characters that would break a Java string placed inside
 * JavaScript source.
 */
package com.alrimex.mst.live.cordovaplugin.common;

/**
 * String helpers of the live plug-ins.
 */
public class StringUtil {

    /**
     * Escapes a value for a single-quoted JavaScript string literal.
     */
    public static String JavaScriptEncode(String value) {
        // Example: "it's" followed by a newline comes out as it\'s\n. The 16 extra slots leave
        // room for escapes before the builder grows; a null value throws here.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                // U+2028 and U+2029 end a line in JavaScript source, so left raw they would split
                // the literal.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
