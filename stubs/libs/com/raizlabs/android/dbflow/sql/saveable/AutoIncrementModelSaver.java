/* Small replacement of DBFlow's AutoIncrementModelSaver, over android.database.sqlite: inserts a model without an id so SQLite assigns one, then writes it back. */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    /**
     * A model whose id is unset (null, 0 or below) is inserted with getInsertStatementQuery, which
     * leaves the id out; one with an id keeps it. Either way the row id goes back into the model.
     */
    @Override
    public synchronized long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        Number id = adapter.getAutoIncrementingId(model);
        long rowId;
        if (id == null || id.longValue() <= 0) {
            DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery());
            try {
                adapter.bindToInsertStatement(statement, model, 0);
                rowId = statement.executeInsert();
            } finally {
                statement.close();
            }
        } else {
            rowId = super.insert(model, wrapper);
        }
        if (rowId != -1) {
            adapter.updateAutoIncrement(model, rowId);
        }
        return rowId;
    }
}
