package com.belmevex.pikasmart.model.video;

import com.belmevex.pikasmart.adapter.VocabularyAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The header row of one JLPT level in VocabularyAdapter. Its sub items are the level's words
 * (added with addSubItem); expanding the header shows them under it.
 */
public class HeaderVocabulary extends AbstractExpandableItem<ListWordJSONObject.NLevel> implements MultiItemEntity {

    public String title;

    public HeaderVocabulary(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return VocabularyAdapter.TYPE_HEADER_VOCABULARY;
    }
}
