/*
 * Lazily created singleton that builds a request URL from the context and request and, when f.o
 * accepts it, runs a new b_2 with a CloudConfCallback that handles the response.
 */
package unnamed;

import android.content.Context;

import com.iqiyi.qilin.trans.c.a_2;
import com.iqiyi.qilin.trans.c.b_2;

public class CloudConfManager {
    private static volatile CloudConfManager instance;

    CloudConfManager() {
    }

    public static CloudConfManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (CloudConfManager.class) {
                if (instance == null) {
                    instance = new CloudConfManager();
                }
            }
        }
        return instance;
    }

    public void loadCloudConf(Context context, com.iqiyi.qilin.trans.c.a.a request) {
        String url = a_2.a(context, request);
        if (com.iqiyi.qilin.trans.a.f.o(url)) {
            // Each call that passes the check creates and runs its own b_2.
            new b_2(new com.iqiyi.qilin.trans.c.d(), url, request, new CloudConfCallback(this)).execute();
        }
    }
}
