/* Small replacement of DBFlow's SQLite, over android.database.sqlite: where the query builders start. */
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT * FROM ... */
    public static Select select() {
        return new Select(false);
    }

    /** SELECT COUNT(*) FROM ... */
    public static Select selectCountOf() {
        return new Select(true);
    }

    /** UPDATE table SET ... */
    public static <T> Update<T> update(Class<T> table) {
        return new Update<T>(table);
    }
}
