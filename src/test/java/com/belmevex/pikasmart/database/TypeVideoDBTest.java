/*
 * Exercises TypeVideoDB's two stores: JSON cached under a type key, and playlists whose songs are
 * kept in a separate detail row under the playlist's id. The tests cover saving twice under one
 * key, an update that returns before its write lands, deleting a playlist together with its songs,
 * and opening a database left at schema version 5 without the image column. awaitValue polls
 * loadDataType until the expected value appears or 5 s pass.
 */
package com.belmevex.pikasmart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.TypeVideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeVideoDBTest {

    @Test
    public void cachesAListByTypeAndUpdatesItLater() throws InterruptedException {
        assertFalse(TypeVideoDB.checkExistDataType("anime_listHot"));
        assertEquals("", TypeVideoDB.loadDataType("anime_listHot"));

        // Saving again under the same key replaces the first value, so the load returns {"a":2}.
        TypeVideoDB.saveDataType(new TypeVideoItem("anime_listHot", "{\"a\":1}"));
        TypeVideoDB.saveDataType(new TypeVideoItem("anime_listHot", "{\"a\":2}"));
        assertTrue(TypeVideoDB.checkExistDataType("anime_listHot"));
        assertEquals("{\"a\":2}", TypeVideoDB.loadDataType("anime_listHot"));

        // The update of a key never saved is checked last: once the later anime update has landed,
        // jpop_listHot must still not exist.
        TypeVideoDB.updateDataType("jpop_listHot", "{}");
        TypeVideoDB.updateDataType("anime_listHot", "{\"a\":3}");
        awaitValue("{\"a\":3}", "anime_listHot");
        assertFalse(TypeVideoDB.checkExistDataType("jpop_listHot"));
    }

    @Test
    public void playlistAndItsSongsAreStoredUnderOneIdAndDeletedTogether() {
        PlaylistItem playlist = new PlaylistItem("Favourites", 1);
        playlist.setImage("cover.jpg");
        TypeVideoDB.savePlaylist(playlist);
        // savePlaylist sets the generated id on the item itself, so the id is read back after
        // saving.
        int id = playlist.getId();
        assertTrue(id > 0);
        // The songs are stored separately, keyed by the same id.
        TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(id, "[\"song\"]"));

        assertEquals("Favourites", TypeVideoDB.loadPlaylist(id).getTitle());
        assertEquals("cover.jpg", TypeVideoDB.loadPlaylist(id).getImage());
        assertEquals("[\"song\"]", TypeVideoDB.loadDataPlaylist(id));
        assertEquals(1, TypeVideoDB.loadPlaylistCount());

        // Deleting by id removes both the playlist and its detail row, leaving no playlists.
        TypeVideoDB.deletePlaylist(id);
        assertNull(TypeVideoDB.loadPlaylist(id));
        assertNull(TypeVideoDB.loadDetailPlaylist(id));
        assertEquals(0, TypeVideoDB.loadAllPlaylist().size());
    }

    @Test
    public void upgradeFromVersion5AddsTheImageColumnToPlaylists() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes a version-5 database by hand under the file name TypeVideoDB uses, NAME plus
        // ".db", with a playlist table that has no image column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(TypeVideoDB.NAME + ".db"), null);
        old.execSQL("CREATE TABLE `table_playlist`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `videoCount` INTEGER)");
        old.execSQL("INSERT INTO `table_playlist`(`title`,`videoCount`) VALUES ('Old', 2)");
        old.setVersion(5);
        old.close();

        // The first access opens that file at a newer version; the old row survives with a null
        // image, and saving an image then works, which needs the added column.
        PlaylistItem kept = TypeVideoDB.loadAllPlaylist().get(0);
        assertEquals("Old", kept.getTitle());
        assertNull(kept.getImage());
        kept.setImage("cover.jpg");
        TypeVideoDB.savePlaylist(kept);
        assertEquals("cover.jpg", TypeVideoDB.loadPlaylist(kept.getId()).getImage());
    }

    /** updateDataType returns before its write lands. */
    private static void awaitValue(String expected, String type) throws InterruptedException {
        // Polls every 10 ms; after 5 s the assertion below fails with the last value read.
        long deadline = System.currentTimeMillis() + 5000;
        while (!expected.equals(TypeVideoDB.loadDataType(type)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(expected, TypeVideoDB.loadDataType(type));
    }
}
