package com.belmevex.pikasmart.model.video;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of table_type_video: the json of one cached list (the type names it, e.g. "anime_listHot"),
 * keyed by type, so saving the same type again replaces its json.
 */
public class TypeVideoItem extends BaseModel {
    String type;

    String dataJson;

    public TypeVideoItem() {
    }

    public TypeVideoItem(String type, String dataJson) {
        this.type = type;
        this.dataJson = dataJson;
    }

    public String getDataJson() {
        return dataJson;
    }
}
