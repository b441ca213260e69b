package com.belmevex.pikasmart.model.video;

/**
 * One titled song row on a singer's page: the URL template it loads from and, once loaded,
 * the songs.
 */
public class ItemListSongs {

    private String title;
    /**
     * A String.format template for limit, skip and a third value (singer id or video type).
     */
    private String url;
    /**
     * Null until loaded.
     */
    private SongsJSONObject songsJSONObject;

    public ItemListSongs(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SongsJSONObject getSongsJSONObject() {
        return songsJSONObject;
    }

    public void setSongsJSONObject(SongsJSONObject songsJSONObject) {
        this.songsJSONObject = songsJSONObject;
    }
}
