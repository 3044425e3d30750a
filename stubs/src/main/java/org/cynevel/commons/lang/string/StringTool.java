// Stand-in for the maker's general library (org.cynevel.commons): string helpers, handed on to
// commons-lang3; fillTemplate replaces ${name} from a map.
package org.cynevel.commons.lang.string;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringTool {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    public static boolean isBlank(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static String substring(String str, int start, int end) {
        return StringUtils.substring(str, start, end);
    }

    public static String replace(String text, String search, String replacement) {
        return StringUtils.replace(text, search, replacement);
    }

    /** replaces each ${name} with params.get(name); placeholders without a value stay as they are */
    public static String fillTemplate(String template, Map<String, String> params) {
        if (template == null || params == null) {
            return template;
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = params.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        return m.appendTail(sb).toString();
    }
}
