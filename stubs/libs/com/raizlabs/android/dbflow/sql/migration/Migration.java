/* Small replacement of DBFlow's Migration, over android.database.sqlite: one step run when a database is upgraded to the version it is registered under. */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
