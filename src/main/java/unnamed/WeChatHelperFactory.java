/*
 * Creates a fresh WeChatHelper on every call; nothing is cached or shared.
 */
package unnamed;

public class WeChatHelperFactory {
    public WeChatHelper createHelper() {
        return new WeChatHelper();
    }
}
