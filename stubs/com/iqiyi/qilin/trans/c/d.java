package com.iqiyi.qilin.trans.c;

import unnamed.RequestHeaders;

/**
 * Stand-in for the analytics SDK's request header set: the project's RequestHeaders, whose headers
 * b_2 sends.
 */
public class d extends RequestHeaders {
}
