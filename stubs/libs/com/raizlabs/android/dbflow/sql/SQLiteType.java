/* Small replacement of DBFlow's SQLiteType, over android.database.sqlite: the SQLite column types. */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
