/*
 * Wraps DBFlow tables for cached video data: JSON per video type, playlists, and each playlist's
 * detail row holding its songs JSON. Type data follows a check, then save or async update, then
 * load pattern keyed by the type string. A playlist and its detail row share the same integer id,
 * which deletePlaylist relies on to remove both.
 */
package com.belmevex.pikasmart.database;

import android.util.Log;

import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem_Table;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.PlaylistItem_Table;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.belmevex.pikasmart.model.video.TypeVideoItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;

public class TypeVideoDB {

    public static final String NAME = "typeVideo";
    public static final int VERSION = 6;

    public static void saveDataType(TypeVideoItem typeVideoItem){
        FlowManager.getModelAdapter(TypeVideoItem.class).save(typeVideoItem);
    }

    public static boolean checkExistDataType(String type){
        TypeVideoItem item = SQLite.select().from(TypeVideoItem.class)
                .where(TypeVideoItem_Table.type.eq(type))
                .querySingle();
        if (item != null){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Returns the stored JSON for the type, or an empty string when no row matches, so callers
     * cannot tell a missing row from an empty stored value without checkExistDataType.
     */
    public static String loadDataType(String type){
        TypeVideoItem item = SQLite.select().from(TypeVideoItem.class)
                .where(TypeVideoItem_Table.type.eq(type))
                .querySingle();
        if (item != null)
            return item.getDataJson();
        else
            return "";
    }

    /**
     * Runs asynchronously and only changes an existing row; a type that was never saved stays
     * absent.
     */
    public static void updateDataType(String type, String json){
        SQLite.update(TypeVideoItem.class)
                .set(TypeVideoItem_Table.dataJson.eq(json))
                .where(TypeVideoItem_Table.type.eq(type))
                .async().execute();
    }

    /**
     * savePlaylist
     */
    public static void savePlaylist(PlaylistItem playlistItem){
        Log.d("playlist_image",playlistItem.getImage());
        FlowManager.getModelAdapter(PlaylistItem.class)
                .save(playlistItem);
    }
    public static void saveDataPlaylist(PlaylistDetailItem playlistDetailItem){
        FlowManager.getModelAdapter(PlaylistDetailItem.class)
                .save(playlistDetailItem);
    }
    /**
     * The detail row is looked up by the same id and removed only when the playlist row existed,
     * so a detail row without a playlist is left in place.
     */
    public static void deletePlaylist(int id){
        PlaylistItem playlistItem = SQLite.select().from(PlaylistItem.class)
                .where(PlaylistItem_Table.id.eq(id))
                .querySingle();
        if(playlistItem!=null){
            FlowManager.getModelAdapter(PlaylistItem.class)
                    .delete(playlistItem);
            PlaylistDetailItem item = SQLite.select().from(PlaylistDetailItem.class)
                    .where(PlaylistDetailItem_Table.id.eq(id))
                    .querySingle();
            if(item!= null)
                FlowManager.getModelAdapter(PlaylistDetailItem.class)
                        .delete(item);
        }

    }

    /**
     * Reverses the rows from the order the query returned them, so the last row returned comes
     * first.
     */
    public static List<PlaylistItem> loadAllPlaylist(){
        List<PlaylistItem> playlistItemList = SQLite.select().from(PlaylistItem.class).queryList();
        Collections.reverse(playlistItemList);
        return  playlistItemList;
    }
    public static PlaylistItem loadPlaylist(int id){
        return SQLite.select().from(PlaylistItem.class)
                .where(PlaylistItem_Table.id.eq(id))
                .querySingle();
    }
    /**
     * Counts by loading every playlist row rather than running a count query.
     */
    public static int loadPlaylistCount(){
        return loadAllPlaylist().size();
    }
    public static PlaylistDetailItem loadDetailPlaylist(int id){
        return SQLite.select().from(PlaylistDetailItem.class)
                .where(PlaylistDetailItem_Table.id.eq(id))
                .querySingle();
    }
    /**
     * Unlike loadDataType, a missing detail row gives null here, not an empty string.
     */
    public static String loadDataPlaylist(int id){
        PlaylistDetailItem item = loadDetailPlaylist(id);
        if (item != null)
            return item.getSongsJSONData();
        else
            return null;
    }
}
