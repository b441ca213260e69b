/* Small replacement of DBFlow's Set, over android.database.sqlite: UPDATE ... SET column = value, the values passed as parameters. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Set<T> {

    private final Class<T> table;
    private final Operator<?>[] assignments;

    Set(Class<T> table, Operator<?>[] assignments) {
        if (assignments.length == 0) {
            throw new IllegalArgumentException("An update needs at least one column to set");
        }
        this.table = table;
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                sql.append(",");
            }
            // The values become parameters in args, ahead of the WHERE values; DBFlow writes them
            // into the SQL text instead.
            assignments[i].appendAssignment(sql, args);
        }
        return new Where<T>(table, false, false, sql.toString(), args, conditions);
    }
}
