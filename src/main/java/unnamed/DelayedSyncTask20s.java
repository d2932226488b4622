/*
 * Runnable that blocks its own thread for twenty seconds, then calls e.c.a(reporter, context,
 * false) only when f.o rejects V().ag(); an interrupt or any exception ends it without that call.
 */
package unnamed;

import android.content.Context;

public class DelayedSyncTask20s implements Runnable {
    final Context context;
    final com.iqiyi.qilin.trans.e.c reporter;

    public DelayedSyncTask20s(com.iqiyi.qilin.trans.e.c reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(20000L);
            if (!com.iqiyi.qilin.trans.a.f.o(com.iqiyi.qilin.trans.d.a.V().ag())) {
                com.iqiyi.qilin.trans.e.c.a(this.reporter, this.context, false);
            }
        } catch (Exception e) {
        }
    }
}
