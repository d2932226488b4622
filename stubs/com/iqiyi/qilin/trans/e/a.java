package com.iqiyi.qilin.trans.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the analytics SDK's record keeper: ah() is the one keeper; a(type, six fields)
 * records a row of the type's name and the six fields.
 */
public class a {
    private static final a INSTANCE = new a();

    private final List<List<String>> records = new ArrayList<>();

    public static a ah() {
        return INSTANCE;
    }

    public synchronized void a(com.iqiyi.qilin.trans.a.d type, String first, String second, String third, String fourth, String fifth, String sixth) {
        this.records.add(Arrays.asList(type.name(), first, second, third, fourth, fifth, sixth));
    }

    public synchronized List<List<String>> getRecords() {
        return new ArrayList<>(this.records);
    }
}
