/* Small replacement of DBFlow's Property, over android.database.sqlite: a typed column that makes conditions. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String quotedName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.quotedName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuotedName() {
        return quotedName;
    }

    /** column = value, in a WHERE or in an UPDATE's SET. */
    public Operator<T> eq(T value) {
        return new Operator<T>(quotedName, value);
    }
}
