package com.iqiyi.qilin.trans.c;

/**
 * Stand-in for the analytics SDK's event-report request (class c of package
 * com.iqiyi.qilin.trans.c); the project's code only names the type (as the owner of
 * CheckedHostnameVerifierTwo).
 */
public class c_2 {
}
