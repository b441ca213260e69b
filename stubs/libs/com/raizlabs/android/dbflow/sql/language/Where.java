/* Small replacement of DBFlow's Where, over android.database.sqlite: a query with its WHERE, run for rows, for a count or as a change. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final boolean select;
    private final boolean count;
    private final String start;
    private final List<Object> startArgs;
    private final SQLOperator[] conditions;

    /**
     * @param start     the SQL before WHERE, with a ? for each of startArgs
     * @param select    SELECT queries read rows; the others change them
     */
    Where(Class<T> table, boolean select, boolean count, String start, List<Object> startArgs,
          SQLOperator[] conditions) {
        this.table = table;
        this.select = select;
        this.count = count;
        this.start = start;
        this.startArgs = startArgs;
        this.conditions = conditions;
    }

    /** The SQL with a ? for each value; the values are added to args in the same order. */
    private String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(start);
        args.addAll(startArgs);
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    /** The database of the queried table. */
    public DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private FlowCursor query(DatabaseWrapper wrapper, String suffix) {
        if (!select) {
            throw new IllegalStateException("Not a SELECT query");
        }
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args) + suffix;
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < stringArgs.length; i++) {
            Object value = args.get(i);
            stringArgs[i] = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString();
        }
        return wrapper.rawQuery(sql, stringArgs);
    }

    /** The first matching row, or null. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = query(getDatabase(), " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** Every matching row, in the order SQLite returns them; never null. */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = query(getDatabase(), "");
        try {
            ArrayList<T> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /** True when a row matches (for a count query: when the count is above 0). */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, count ? "" : " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !count || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs an UPDATE on the given database; gives the number of rows changed. */
    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        if (select) {
            throw new IllegalStateException("A SELECT query is not executed; query it");
        }
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(buildQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindObject(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs an UPDATE now, on the calling thread. */
    public void execute() {
        executeUpdateDelete(getDatabase());
    }

    /** The same query, run later on the background thread of AsyncQuery. */
    public AsyncQuery<T> async() {
        return new AsyncQuery<T>(this);
    }
}
