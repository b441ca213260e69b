/*
 * DBFlow adapter that maps LyricTranslateItem to the lyric_translate table, whose text column name
 * is the primary key and whose text column json holds the payload. Saving binds name and json by
 * position into the insert or update SQL given below, deleting binds name alone, and reading
 * copies both columns back through the model's setters. Row identity always comes from
 * getPrimaryConditionClause, which the exists check and the update and delete WHERE clauses share.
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

public final class LyricTranslateItem_Table extends ModelAdapter<LyricTranslateItem> {
  /**
   * Primary Key
   **/


  public static final Property<String> name = new Property<String>(LyricTranslateItem.class, "name");

  /**
   * Non-Primary Key
   **/


  public static final Property<String> json = new Property<String>(LyricTranslateItem.class, "json");

  /**
   * Order matches the placeholder order in the insert query: name first, then json.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,json};

  public LyricTranslateItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LyricTranslateItem> getModelClass() {
    return LyricTranslateItem.class;
  }

  @Override
  public final LyricTranslateItem newInstance() {
    return new LyricTranslateItem();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both "json" and "`json`" reach the same
    // case; any other name throws.
    final String propName = QueryBuilder.quoteIfNeeded(name);
      switch (propName) {
        case "`name`":
        return LyricTranslateItem_Table.name;
        case "`json`":
        return LyricTranslateItem_Table.json;
        default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LyricTranslateItem model) {
      values.put("`name`", model.getName());
      values.put("`json`", model.getJson());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LyricTranslateItem model, int start) {
      // start shifts both positions, so with start 0 name fills the first placeholder and json the
      // second.
      statement.bindStringOrNull(1 + start, model.getName());
      statement.bindStringOrNull(2 + start, model.getJson());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LyricTranslateItem model) {
      statement.bindStringOrNull(1, model.getName());
      statement.bindStringOrNull(2, model.getJson());
      // The third parameter feeds the WHERE clause with the current name, so the SET name and the
      // WHERE name always get the same value and an update cannot rename a row.
      statement.bindStringOrNull(3, model.getName());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LyricTranslateItem model) {
      statement.bindStringOrNull(1, model.getName());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LyricTranslateItem model) {
      // A null or missing column comes back as null, so the model holds null instead of failing.
      model.setName(cursor.getStringOrDefault("name"));
      model.setJson(cursor.getStringOrDefault("json"));
  }

  @Override
  public final boolean exists(LyricTranslateItem model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT filtered by name and is true when at least one row matches.
    return SQLite.selectCountOf()
    .from(LyricTranslateItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LyricTranslateItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(name.eq(model.getName()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, and the primary key allows at most one row
    // per name.
    return "CREATE TABLE IF NOT EXISTS `lyric_translate`(`name` TEXT, `json` TEXT, PRIMARY KEY(`name`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `lyric_translate`(`name`,`json`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `lyric_translate` SET `name`=?,`json`=? WHERE `name`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `lyric_translate` WHERE `name`=?";
  }

  @Override
  public final String getTableName() {
    return "`lyric_translate`";
  }
}
