package com.iqiyi.qilin.trans.d;

/**
 * Stand-in for the analytics SDK's store, kept in memory: V() is the one store; J keeps the cloud
 * config, ag() is the value kept by the last sync, L keeps the name of the current log file.
 */
public class a {
    private static final a INSTANCE = new a();

    private volatile String cloudConf;
    private volatile String synced;
    private volatile String logName;

    public static a V() {
        return INSTANCE;
    }

    public void J(String conf) {
        this.cloudConf = conf;
    }

    public String ag() {
        return this.synced;
    }

    public void L(String name) {
        this.logName = name;
    }

    public String getCloudConf() {
        return this.cloudConf;
    }

    public String getLogName() {
        return this.logName;
    }

    public void setSynced(String value) {
        this.synced = value;
    }
}
