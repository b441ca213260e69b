/* Small replacement of DBFlow's Operator, over android.database.sqlite: column = value, the value always passed as a parameter. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String quotedColumn;
    private final T value;

    public Operator(String quotedColumn, T value) {
        this.quotedColumn = quotedColumn;
        this.value = value;
    }

    /** As a condition, a null value reads IS NULL. */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            query.append(quotedColumn).append(" IS NULL");
        } else {
            query.append(quotedColumn).append("=?");
            args.add(value);
        }
    }

    /** As an assignment in SET, a null value stores NULL. */
    void appendAssignment(StringBuilder query, List<Object> args) {
        query.append(quotedColumn).append("=?");
        args.add(value);
    }
}
