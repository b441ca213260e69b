/* Small replacement of DBFlow's OperatorGroup, over android.database.sqlite: conditions joined with AND. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    /** An empty group is always true. */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        // An empty group writes 1 in this stub, where DBFlow's group writes nothing.
        if (conditions.isEmpty()) {
            query.append("1");
            return;
        }
        query.append("(");
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        query.append(")");
    }
}
