/*
 * DBFlow adapter that maps PlaylistDetailItem to table_playlist_detail, keyed by the integer id
 * and carrying one text column, songsJSONData. It reads and writes the model's fields directly
 * rather than through accessors. Insert binds id and data, update binds both and then id again for
 * its WHERE clause, and delete binds id alone. Every row lookup uses the id equality from
 * getPrimaryConditionClause.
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

public final class PlaylistDetailItem_Table extends ModelAdapter<PlaylistDetailItem> {
  /**
   * Primary Key
   **/


  public static final Property<Integer> id = new Property<Integer>(PlaylistDetailItem.class, "id");

  /**
   * Non-Primary Key
   **/


  public static final Property<String> songsJSONData = new Property<String>(PlaylistDetailItem.class, "songsJSONData");

  /**
   * Order matches the insert placeholders: id first, then songsJSONData.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,songsJSONData};

  public PlaylistDetailItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlaylistDetailItem> getModelClass() {
    return PlaylistDetailItem.class;
  }

  @Override
  public final PlaylistDetailItem newInstance() {
    return new PlaylistDetailItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare and backtick-quoted names both match after quoting; any other name raises
    // IllegalArgumentException.
    final String propName = QueryBuilder.quoteIfNeeded(name);
      switch (propName) {
        case "`id`":
        return PlaylistDetailItem_Table.id;
        case "`songsJSONData`":
        return PlaylistDetailItem_Table.songsJSONData;
        default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlaylistDetailItem model) {
      values.put("`id`", model.id);
      values.put("`songsJSONData`", model.songsJSONData);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PlaylistDetailItem model, int start) {
      // Unlike PlaylistItem_Table, id is bound here, so the caller must set it before saving; no
      // auto-increment hooks are overridden.
      statement.bindLong(1 + start, model.id);
      statement.bindStringOrNull(2 + start, model.songsJSONData);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PlaylistDetailItem model) {
      statement.bindLong(1, model.id);
      statement.bindStringOrNull(2, model.songsJSONData);
      // The third placeholder is the WHERE id, so the row's key stays the same through an update.
      statement.bindLong(3, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PlaylistDetailItem model) {
      statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PlaylistDetailItem model) {
      // getIntOrDefault yields 0 for a null or missing id, and the JSON string falls back to null.
      model.id = cursor.getIntOrDefault("id");
      model.songsJSONData = cursor.getStringOrDefault("songsJSONData");
  }

  @Override
  public final boolean exists(PlaylistDetailItem model, DatabaseWrapper wrapper) {
    // True when a SELECT COUNT on this id finds a row; unlike the playlist adapter, id 0 still
    // triggers the query.
    return SQLite.selectCountOf()
    .from(PlaylistDetailItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlaylistDetailItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is a plain INTEGER primary key without AUTOINCREMENT, so its value comes from the model.
    return "CREATE TABLE IF NOT EXISTS `table_playlist_detail`(`id` INTEGER, `songsJSONData` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same column list and order as bindToInsertStatement, two placeholders.
    return "INSERT INTO `table_playlist_detail`(`id`,`songsJSONData`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `table_playlist_detail` SET `id`=?,`songsJSONData`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `table_playlist_detail` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`table_playlist_detail`";
  }
}
