/*
 * Describes the DBFlow database tied to TypeVideoDB: the constructor registers three table
 * adapters with the shared holder plus one migration, and the overrides report the name, the
 * version and fixed settings with foreign keys, consistency checks and backups off.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem_Table;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.PlaylistItem_Table;
import com.belmevex.pikasmart.model.video.TypeVideoItem_Table;

/**
 * This is generated code. Please do not modify
 */
public final class TypeVideoDBTypeVideoDB_Database extends DatabaseDefinition {
  public TypeVideoDBTypeVideoDB_Database(DatabaseHolder holder) {
    addModelAdapter(new PlaylistDetailItem_Table(this), holder);
    addModelAdapter(new PlaylistItem_Table(this), holder);
    addModelAdapter(new TypeVideoItem_Table(this), holder);
    // Keyed to version 6, the same value getDatabaseVersion returns, so PlaylistItem.Migration1
    // runs when an older database is upgraded to this version.
    addMigration(6, new PlaylistItem.Migration1(PlaylistItem.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return TypeVideoDB.class;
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
    return "typeVideo";
  }

  @Override
  public final int getDatabaseVersion() {
    return 6;
  }
}
