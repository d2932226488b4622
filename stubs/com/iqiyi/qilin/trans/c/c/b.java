package com.iqiyi.qilin.trans.c.c;

/**
 * Stand-in for the analytics SDK's log-upload request; the project's code only names the type
 * (as the owner of CheckedHostnameVerifierThree).
 */
public class b {
}
