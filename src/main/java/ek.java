/**
 * Present when WeChat Pay is built in: WeChatPayManager.init looks this class up by name and
 * initialises WeChat Pay only when it is found.
 */
public class ek {
}
