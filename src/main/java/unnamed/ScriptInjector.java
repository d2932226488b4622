/*
 * Static wrapper that passes the HTML and script straight to HtmlScriptUtil.injectScript.
 */
package unnamed;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String html, String script) {
        return HtmlScriptUtil.injectScript(html, script);
    }
}
