/*
 * Turns each event into a call on the page's adSessionBridge object; sendEvent and
 * sendCheckedEvent differ only in the function they name.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Publishes a session's state to its ad WebView as a JavaScript call carrying the JSON payload and
 * the weight. Called on the main thread, as WebView requires.
 */
public class AdSessionStatePublisher {
    private final WebView webView;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = webView;
    }

    private void publish(String function, String payload, double weight) {
        // For example, sendEvent("{\"a\":1}", 0.5) runs adSessionBridge.sendEvent({"a":1},0.5).
        // The payload goes in exactly as given, and the result is ignored.
        this.webView.evaluateJavascript("adSessionBridge." + function + "(" + payload + "," + weight + ")", null);
    }

    public void sendEvent(String payload, double weight) {
        publish("sendEvent", payload, weight);
    }

    public void sendCheckedEvent(String payload, double weight) {
        publish("sendCheckedEvent", payload, weight);
    }
}
