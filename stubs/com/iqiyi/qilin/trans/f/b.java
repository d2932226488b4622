package com.iqiyi.qilin.trans.f;

/**
 * Stand-in for the analytics SDK's event sink; the project's code only names the type.
 */
public class b {
}
