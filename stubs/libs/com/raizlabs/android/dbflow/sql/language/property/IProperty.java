/* Small replacement of DBFlow's IProperty, over android.database.sqlite: a column of a model's table. */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The model class whose table holds the column. */
    Class<?> getTable();

    /** The column name between backticks. */
    String getQuotedName();
}
