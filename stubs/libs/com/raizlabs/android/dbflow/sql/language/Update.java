/* Small replacement of DBFlow's Update, over android.database.sqlite: UPDATE the model's table. */
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** The columns to change, each given as property.eq(newValue). */
    public Set<T> set(Operator<?>... assignments) {
        return new Set<T>(table, assignments);
    }
}
