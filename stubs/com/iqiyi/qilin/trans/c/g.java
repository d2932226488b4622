package com.iqiyi.qilin.trans.c;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event listener: a(name, params) receives an event.
 */
public interface g {
    void a(String name, Map<String, String> params);
}
