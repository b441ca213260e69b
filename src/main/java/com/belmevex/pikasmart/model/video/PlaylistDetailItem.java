package com.belmevex.pikasmart.model.video;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of table_playlist_detail: the songs of a playlist as json, under the playlist's own id.
 */
public class PlaylistDetailItem extends BaseModel {
    int id;

    String songsJSONData;

    public PlaylistDetailItem() {
    }

    public PlaylistDetailItem(int id, String songsJSONData) {
        this.id = id;
        this.songsJSONData = songsJSONData;
    }

    public String getSongsJSONData() {
        return songsJSONData;
    }

    public void setSongsJSONData(String songsJSONData) {
        this.songsJSONData = songsJSONData;
    }
}
