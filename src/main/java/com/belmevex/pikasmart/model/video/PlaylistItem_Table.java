/*
 * DBFlow adapter mapping PlaylistItem to table_playlist, whose id is an AUTOINCREMENT primary key.
 * A new model is inserted without its id, through the three-column insert query, and
 * AutoIncrementModelSaver then writes the generated key back via updateAutoIncrement. The compiled
 * statement and bindToContentValues include id for full-row writes, while update and delete bind
 * id for their WHERE clauses. exists treats any id of 0 or below as absent without querying.
 */
package com.belmevex.pikasmart.model.video;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PlaylistItem_Table extends ModelAdapter<PlaylistItem> {
  /**
   * Primary Key
   **/


  public static final Property<Integer> id = new Property<Integer>(PlaylistItem.class, "id");

  /**
   * Non-Primary Key
   **/


  public static final Property<String> title = new Property<String>(PlaylistItem.class, "title");



  public static final Property<Integer> videoCount = new Property<Integer>(PlaylistItem.class, "videoCount");

  public static final Property<String> image = new Property<String>(PlaylistItem.class, "image");

  /**
   * Order matches the compiled query: id, title, videoCount, image.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,videoCount,image};

  public PlaylistItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlaylistItem> getModelClass() {
    return PlaylistItem.class;
  }

  @Override
  public final PlaylistItem newInstance() {
    return new PlaylistItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Both bare and backtick-quoted column names resolve; any unknown name throws.
    final String propName = QueryBuilder.quoteIfNeeded(name);
      switch (propName) {
        case "`id`":
        return PlaylistItem_Table.id;
        case "`title`":
        return PlaylistItem_Table.title;
        case "`videoCount`":
        return PlaylistItem_Table.videoCount;
        case "`image`":
        return PlaylistItem_Table.image;
        default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void updateAutoIncrement(PlaylistItem model, Number id) {
    // Narrows the generated key with intValue(); a Long 7 becomes the int 7.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(PlaylistItem model) {
    return model.id;
  }

  @Override
  public final ModelSaver<PlaylistItem> createSingleModelSaver() {
    // The auto-increment saver inserts without id and passes the new row id to
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<PlaylistItem>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlaylistItem model) {
      // id is left out so the database assigns it; bindToContentValues adds it when a full row is
      // needed.
      values.put("`title`", model.title);
      values.put("`videoCount`", model.videoCount);
      values.put("`image`", model.image);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PlaylistItem model) {
      values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PlaylistItem model, int start) {
      // With start 0 these fill the three placeholders of the insert query, which has no id.
      statement.bindStringOrNull(1 + start, model.title);
      statement.bindLong(2 + start, model.videoCount);
      statement.bindStringOrNull(3 + start, model.image);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PlaylistItem model) {
      statement.bindLong(1, model.id);
    // id takes position 1, and start 1 moves title, videoCount and image to 2, 3 and 4, matching
    // the four-placeholder compiled query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PlaylistItem model) {
      statement.bindLong(1, model.id);
      statement.bindStringOrNull(2, model.title);
      statement.bindLong(3, model.videoCount);
      statement.bindStringOrNull(4, model.image);
      // Positions 1–4 feed SET and position 5 the WHERE id, so the row is matched by its current
      // id.
      statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PlaylistItem model) {
      statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PlaylistItem model) {
      // Null or missing columns become 0 for the ints and null for the strings.
      model.id = cursor.getIntOrDefault("id");
      model.title = cursor.getStringOrDefault("title");
      model.videoCount = cursor.getIntOrDefault("videoCount");
      model.image = cursor.getStringOrDefault("image");
  }

  @Override
  public final boolean exists(PlaylistItem model, DatabaseWrapper wrapper) {
    // A model with id 0, such as one built with the title-only constructor, returns false with no
    // query and so is saved as a new row.
    return model.id > 0 && SQLite.selectCountOf()
    .from(PlaylistItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlaylistItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // image is part of the fresh schema; older tables get it from Migration1.
    return "CREATE TABLE IF NOT EXISTS `table_playlist`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `videoCount` INTEGER, `image` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so AUTOINCREMENT picks it, unlike getCompiledStatementQuery.
    return "INSERT INTO `table_playlist`(`title`,`videoCount`,`image`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `table_playlist`(`id`,`title`,`videoCount`,`image`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `table_playlist` SET `id`=?,`title`=?,`videoCount`=?,`image`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `table_playlist` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`table_playlist`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
}
