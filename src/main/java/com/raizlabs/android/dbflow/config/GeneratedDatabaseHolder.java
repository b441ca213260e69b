package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's two databases; FlowManager.init loads this class by name. Written in the form
 * of DBFlow's generated holder.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    putDatabase(new TranslateDBTranslateDB_Database(this));
    putDatabase(new TypeVideoDBTypeVideoDB_Database(this));
  }
}
