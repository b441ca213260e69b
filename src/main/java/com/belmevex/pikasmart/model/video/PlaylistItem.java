/*
 * DBFlow model for one playlist: an id, a title, an image and a video count. Its fields are
 * package-private so the adapter in the same package reads and writes them directly. The count
 * changes only through setVideoCount and the increment and decrement methods. Migration1 adds the
 * image column to tables created before it existed.
 */
package com.belmevex.pikasmart.model.video;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PlaylistItem extends BaseModel {
    /**
     * Left at 0 until a save assigns a generated id, because the table adapter treats id 0 as not
     * yet stored.
     */
    int id;

    String title;

    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    int videoCount;

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }



    public PlaylistItem() {
    }

    public PlaylistItem(int id, String title, int videoCount) {
        this.id = id;
        this.title = title;
        this.videoCount = videoCount;
    }

    public PlaylistItem(String title, int videoCount) {
        this.title = title;
        this.videoCount = videoCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void increaseVideoCount(){
        videoCount++;
    }

    /**
     * No lower bound: decrementing at 0 gives -1.
     */
    public void decreaseVideoCount(){
        videoCount--;
    }

    public static class Migration1 extends AlterTableMigration<PlaylistItem> {

        public Migration1(Class<PlaylistItem> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Queued in onPreMigrate so the ALTER TABLE adding the TEXT image column is built
            // before migrate runs.
            addColumn(SQLiteType.TEXT, "image");
        }
    }
}
