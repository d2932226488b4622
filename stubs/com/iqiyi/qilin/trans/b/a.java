package com.iqiyi.qilin.trans.b;

/**
 * Stand-in for the analytics SDK's log writer: it counts the bytes written since the last upload;
 * a(owner, size) sets that count.
 */
public class a {
    private long logSize;

    public static long a(a owner, long size) {
        owner.logSize = size;
        return size;
    }

    public long getLogSize() {
        return this.logSize;
    }
}
