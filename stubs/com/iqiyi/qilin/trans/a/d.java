package com.iqiyi.qilin.trans.a;

/**
 * Stand-in for the analytics SDK's record types; the project's code tags forwarded events with
 * TRANS_TYPE_EVENT.
 */
public enum d {
    TRANS_TYPE_EVENT
}
