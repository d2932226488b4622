/*
 * Listener whose a() does nothing, so every event name and parameter map passed to it is dropped.
 */
package unnamed;

import java.util.Map;

public class NoOpEventListener implements com.iqiyi.qilin.trans.c.g {
    final com.iqiyi.qilin.trans.f.a store;

    public NoOpEventListener(com.iqiyi.qilin.trans.f.a store) {
        this.store = store;
    }

    @Override
    public void a(String name, Map<String, String> params) {
    }
}
