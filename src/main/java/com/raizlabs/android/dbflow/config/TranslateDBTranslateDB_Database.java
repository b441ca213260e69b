/*
 * Describes the DBFlow database tied to the TranslateDB class: the constructor registers the lyric
 * translation table adapter with the shared holder, and the overrides report fixed settings with
 * foreign keys, consistency checks and backups all off.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.pikasmart.database.TranslateDB;
import com.belmevex.pikasmart.model.video.LyricTranslateItem_Table;

/**
 * This is generated code. Please do not modify
 */
public final class TranslateDBTranslateDB_Database extends DatabaseDefinition {
  public TranslateDBTranslateDB_Database(DatabaseHolder holder) {
    addModelAdapter(new LyricTranslateItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return TranslateDB.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "translate";
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 1, and the constructor registers no migrations.
    return 1;
  }
}
