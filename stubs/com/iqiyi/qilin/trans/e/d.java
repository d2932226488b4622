package com.iqiyi.qilin.trans.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event recorder: an() is the one recorder; a(name, params,
 * immediate) records an event as {"name", "params", "immediate"}.
 */
public class d {
    private static final d INSTANCE = new d();

    private final List<JSONObject> events = new ArrayList<>();

    public static d an() {
        return INSTANCE;
    }

    public synchronized void a(String name, JSONObject params, boolean immediate) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("name", name);
        event.put("params", params);
        event.put("immediate", immediate);
        this.events.add(event);
    }

    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(this.events);
    }
}
