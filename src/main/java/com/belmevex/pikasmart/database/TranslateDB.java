/*
 * Stores lyric translation JSON in a local DBFlow table keyed by name, with static helpers to
 * insert a row, update it in the background, test whether it exists and read it.
 */
package com.belmevex.pikasmart.database;

import com.belmevex.pikasmart.model.video.LyricTranslateItem;
import com.belmevex.pikasmart.model.video.LyricTranslateItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class TranslateDB {

    final static String NAME_DB = "translate";
    final static int VERSION_DB = 1;

    public static void saveLyricTranslate(LyricTranslateItem lyricTranslateItem){
        FlowManager.getModelAdapter(LyricTranslateItem.class).save(lyricTranslateItem);
    }

    /**
     * The update runs on DBFlow's background queue, so a load right after it may still see the old
     * JSON; it changes nothing when no row has that name.
     */
    public static void updateLyricTranslate(String name, String json){
        SQLite.update(LyricTranslateItem.class)
                .set(LyricTranslateItem_Table.json.eq(json))
                .where(LyricTranslateItem_Table.name.eq(name))
                .async().execute();
    }

    public static boolean checkExistLyricTranslate(String name){
        LyricTranslateItem item = SQLite.select().from(LyricTranslateItem.class)
                .where(LyricTranslateItem_Table.name.eq(name))
                .querySingle();

        if (item != null){
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Returns the JSON of the row matching the name, or an empty string when no row matches, so an
     * absent row and an empty stored value look the same here.
     */
    public static String loadLyricTranslate(String name){
        LyricTranslateItem item = SQLite.select().from(LyricTranslateItem.class)
                .where(LyricTranslateItem_Table.name.eq(name))
                .querySingle();
        if (item != null)
            return item.getJson();
        else
            return "";
    }

}
