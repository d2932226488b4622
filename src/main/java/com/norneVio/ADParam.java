/*
 * Identifies one ad request by an id taken from a static counter, and tracks its status through
 * loading, opening and closing. Each status setter stores the new value, then reports the param to
 * ADManager, which hands it to the listener kept under that id.
 */
package com.norneVio;

import java.io.Serializable;

/**
 * One ad request and its status. A copy may travel through an intent, so each change is also
 * passed on by id through ADManager to the listener of whoever asked for the ad.
 */
public class ADParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_LOAD_SUCCESS = 1;
    public static final int STATUS_LOAD_FAIL = 2;
    public static final int STATUS_OPEN_SUCCESS = 3;
    public static final int STATUS_OPEN_FAIL = 4;
    public static final int STATUS_CLOSED = 5;
    /**
     * Counts up within the process, so the first param gets id 1 and the next gets 2.
     */
    private static int sLastId = 0;
    /**
     * Deserialisation restores this without running the constructor, so a copy keeps the id of the
     * original.
     */
    private final int id;
    /**
     * Every param starts as LOADING, and no setter returns it there.
     */
    private int status = STATUS_LOADING;

    public ADParam() {
        id = ++sLastId;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void openSuccess() {
        setStatus(STATUS_OPEN_SUCCESS);
    }

    public void openFail() {
        setStatus(STATUS_OPEN_FAIL);
    }

    public void setStatusClosed() {
        setStatus(STATUS_CLOSED);
    }

    public void setStatusLoadFail() {
        setStatus(STATUS_LOAD_FAIL);
    }

    public void setStatusLoadSuccess() {
        setStatus(STATUS_LOAD_SUCCESS);
    }

    private void setStatus(int status) {
        // The status is set before notifying, so a listener reading getStatus sees the new value.
        this.status = status;
        ADManager.getInstance().onStatusChanged(this);
    }
}
