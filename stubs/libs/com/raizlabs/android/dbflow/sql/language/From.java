/* Small replacement of DBFlow's From, over android.database.sqlite: SELECT ... FROM the model's table. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final Class<T> table;
    private final boolean count;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    public Where<T> where(SQLOperator... conditions) {
        String sql = (count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                + FlowManager.getModelAdapter(table).getTableName();
        return new Where<T>(table, true, count, sql, new ArrayList<>(), conditions);
    }

    /** Every row, in the order SQLite returns them. */
    public List<T> queryList() {
        return where().queryList();
    }
}
