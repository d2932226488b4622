package com.iqiyi.qilin.trans.c;

/**
 * Stand-in for the analytics SDK's sync request; the project's code only names the type (as the
 * owner of CheckedHostnameVerifierFour).
 */
public class i {
}
