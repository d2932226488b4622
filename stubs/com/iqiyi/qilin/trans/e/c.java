package com.iqiyi.qilin.trans.e;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's reporter: a(reporter, context, force) syncs it, counting the
 * sync and keeping its time in the store (d.a.V().ag()). This stand-in syncs whatever the flag.
 */
public class c {
    private int syncCount;

    public static synchronized void a(c reporter, Context context, boolean force) {
        reporter.syncCount++;
        com.iqiyi.qilin.trans.d.a.V().setSynced(String.valueOf(System.currentTimeMillis()));
    }

    public synchronized int getSyncCount() {
        return this.syncCount;
    }
}
