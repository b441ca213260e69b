/* Small replacement of DBFlow's SQLOperator, over android.database.sqlite: a condition that writes its SQL and collects its values as parameters. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends the condition with a ? for each value, and the values in the same order to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
