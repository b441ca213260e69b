/*
 * Tells the DBFlow library how to create table_type_video and how to move TypeVideoItem values in
 * and out of it. Inserts bind type and then dataJson in column order. Updates and deletes find the
 * row by type, and exists counts rows that match the same type clause. The adapter reads and
 * writes TypeVideoItem's package-private fields directly, so both classes must stay in the same
 * package for this to compile.
 */
package com.belmevex.pikasmart.model.video;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps TypeVideoItem to table_type_video, keyed by type, with the cached list's json beside it as
 * text.
 */
public final class TypeVideoItem_Table extends ModelAdapter<TypeVideoItem> {
  /**
   * Primary Key
   **/


  public static final Property<String> type = new Property<String>(TypeVideoItem.class, "type");

  /**
   * Non-Primary Key
   **/


  public static final Property<String> dataJson = new Property<String>(TypeVideoItem.class, "dataJson");

  /**
   * Kept in the same order as the columns of the insert query and the insert bindings below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type,dataJson};

  public TypeVideoItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TypeVideoItem> getModelClass() {
    return TypeVideoItem.class;
  }

  @Override
  public final TypeVideoItem newInstance() {
    return new TypeVideoItem();
  }

  @Override
  public final Property getProperty(String name) {
    // The cases compare backtick-quoted names, so the name is quoted first. A name matching
    // neither column throws instead of returning null.
    final String propName = QueryBuilder.quoteIfNeeded(name);
      switch (propName) {
        case "`type`":
        return TypeVideoItem_Table.type;
        case "`dataJson`":
        return TypeVideoItem_Table.dataJson;
        default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TypeVideoItem model) {
      values.put("`type`", model.type);
      values.put("`dataJson`", model.dataJson);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TypeVideoItem model, int start) {
      // start shifts both placeholders so the binding also fits a statement with earlier
      // parameters. With start 0, type goes to placeholder 1 and dataJson to placeholder 2,
      // matching VALUES (?,?).
      statement.bindStringOrNull(1 + start, model.type);
      statement.bindStringOrNull(2 + start, model.dataJson);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TypeVideoItem model) {
      // Placeholder 3 is the WHERE type, so an update only touches the row stored under that type.
      statement.bindStringOrNull(1, model.type);
      statement.bindStringOrNull(2, model.dataJson);
      statement.bindStringOrNull(3, model.type);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TypeVideoItem model) {
      // The delete query's only placeholder is the WHERE type.
      statement.bindStringOrNull(1, model.type);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TypeVideoItem model) {
      // Reads columns by name rather than index, so the column order of the query does not matter.
      model.type = cursor.getStringOrDefault("type");
      model.dataJson = cursor.getStringOrDefault("dataJson");
  }

  @Override
  public final boolean exists(TypeVideoItem model, DatabaseWrapper wrapper) {
    // Counts rows matching the same type clause used to locate a row, so it reports whether a row
    // is already stored under this type.
    return SQLite.selectCountOf()
    .from(TypeVideoItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TypeVideoItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // type is the whole primary key, so equality on a non-null type picks at most one row.
    clause.and(type.eq(model.type));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, but editing the columns here does not change
    // a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `table_type_video`(`type` TEXT, `dataJson` TEXT, PRIMARY KEY(`type`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `table_type_video`(`type`,`dataJson`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // type is set to the same value it is matched on, so an update never moves a row to another
    // key.
    return "UPDATE `table_type_video` SET `type`=?,`dataJson`=? WHERE `type`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `table_type_video` WHERE `type`=?";
  }

  @Override
  public final String getTableName() {
    return "`table_type_video`";
  }
}
