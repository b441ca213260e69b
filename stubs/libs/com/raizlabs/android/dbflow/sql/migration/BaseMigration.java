/* Small replacement of DBFlow's BaseMigration, over android.database.sqlite: a Migration whose before and after steps do nothing. */
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
