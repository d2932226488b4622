/*
 * Inserts a script element into an HTML string at the first fitting spot, found with
 * case-insensitive regular expressions.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlScriptUtil {
    /**
     * The optional group needs whitespace right after the tag name, so <header> is not taken for
     * <head>, while <head lang="x"> still matches.
     */
    private static final Pattern HEAD = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    private HtmlScriptUtil() {
    }

    /**
     * Puts the script in a script element right after the opening head tag, else after the opening
     * html tag, else at the very start.
     */
    public static String injectScript(String html, String script) {
        String element = "<script type=\"text/javascript\">" + script + "</script>";
        Matcher m = HEAD.matcher(html);
        if (!m.find()) {
            m = HTML.matcher(html);
            if (!m.find()) {
                return element + html;
            }
        }
        // m.end() points just past the tag's closing >, so for html "<head>..." it is 6 and the
        // element goes in at index 6.
        return html.substring(0, m.end()) + element + html.substring(m.end());
    }
}
