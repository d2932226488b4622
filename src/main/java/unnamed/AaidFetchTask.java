/*
 * Runnable that passes the string form of g.a.a(context) to g.c.T, then calls g.c.f(true) and
 * a.b.c; any exception ends the run silently and skips the remaining calls.
 */
package unnamed;

import android.content.Context;

public final class AaidFetchTask implements Runnable {
    final Context context;

    public AaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            com.iqiyi.qilin.trans.g.c.T(com.iqiyi.qilin.trans.g.a.a(this.context).toString());
            com.iqiyi.qilin.trans.g.c.f(true);
            com.iqiyi.qilin.trans.a.b.c("get aaid success");
        } catch (Exception e) {
        }
    }
}
