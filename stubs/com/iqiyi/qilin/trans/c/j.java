package com.iqiyi.qilin.trans.c;

/**
 * Stand-in for the analytics SDK's six-field event receiver.
 */
public interface j {
    void a(String first, String second, String third, String fourth, String fifth, String sixth);
}
