/* Small replacement of DBFlow's AsyncQuery, over android.database.sqlite: runs a change on one shared background thread, in the order they were queued. */
package com.raizlabs.android.dbflow.sql.queriable;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncQuery<T> {

    private static final String TAG = "AsyncQuery";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow AsyncQuery");
        thread.setDaemon(true);
        return thread;
    });

    private final Where<T> query;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    /**
     * Returns at once; the change lands later on the background thread. The database is taken now,
     * so the change goes to the database open at the time of the call. A failure is logged.
     */
    public void execute() {
        final DatabaseWrapper database = query.getDatabase();
        EXECUTOR.execute(() -> {
            try {
                query.executeUpdateDelete(database);
            } catch (RuntimeException e) {
                Log.e(TAG, "Async query failed", e);
            }
        });
    }
}
