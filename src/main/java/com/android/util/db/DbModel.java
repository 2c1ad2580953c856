package com.android.util.db;

/**
 * A record that ListUtils stores: one row per (type key, record key), owned by a uid, holding
 * toDbValue() text that fromDbValue turns back into a record.
 */
public interface DbModel {

    long getUid();

    String getRecordKey();

    String getTypeKey();

    String toDbValue();

    Object fromDbValue(String value);
}
