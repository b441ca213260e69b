package com.belmevex.pikasmart.model.video;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of lyric_translate: a cached translation or grammar text of one lyric line, keyed by the
 * name GlobalHelper.makeIdLyric builds.
 */
public class LyricTranslateItem extends BaseModel {
    private String name;

    private String json;

    public LyricTranslateItem() {
    }

    public LyricTranslateItem(String name, String json) {
        this.name = name;
        this.json = json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
