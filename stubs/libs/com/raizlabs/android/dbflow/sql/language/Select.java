/* Small replacement of DBFlow's Select, over android.database.sqlite: the SELECT part of a query, of all columns or of the row count. */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table, count);
    }
}
