package com.belmevex.pikasmart.utils;

import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;

import java.util.ArrayList;

/**
 * The watch-later queue, kept in memory for the life of the process and shared by the video
 * screen, its related list and the queue's sheet. WatchLaterAdapter edits watchLaterSongs and
 * currentWatchLaterPos directly, so both are public.
 */
public class WatchLaterHelper {

    /**
     * The queued songs, in play order.
     */
    public static ArrayList<RelateSongJSONObject.Song> watchLaterSongs = new ArrayList<>();
    /**
     * The index in watchLaterSongs of the song playing now, or -1 when none of them is; the next
     * song of the queue is at currentWatchLaterPos + 1.
     */
    public static int currentWatchLaterPos = -1;
    /**
     * True while the video playing was started from the queue.
     */
    public static boolean playFromWatchLater = false;

    private static VoidCallback onAddSongListener;

    private WatchLaterHelper() {
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null removes it.
     */
    public static void setOnAddSongListener(VoidCallback listener) {
        onAddSongListener = listener;
    }

    /**
     * Appends the song to the end of the queue and then tells the listener. Callers check isExist
     * first; a null song is ignored.
     */
    public static void addSong(RelateSongJSONObject.Song song) {
        if (song == null) return;
        watchLaterSongs.add(song);
        if (onAddSongListener != null) onAddSongListener.execute();
    }

    public static boolean isEmpty() {
        return watchLaterSongs.isEmpty();
    }

    /**
     * True when a song with this id is already queued.
     */
    public static boolean isExist(int idSong) {
        for (RelateSongJSONObject.Song song : watchLaterSongs) {
            if (song != null && song.getId() == idSong) return true;
        }
        return false;
    }

    /**
     * Brings currentWatchLaterPos back into the queue's range (-1 up to the last index) after
     * songs were removed or moved, so the next song is read at currentWatchLaterPos + 1.
     */
    public static void clampCurrentPosition() {
        if (currentWatchLaterPos < -1) {
            currentWatchLaterPos = -1;
        } else if (currentWatchLaterPos > watchLaterSongs.size() - 1) {
            currentWatchLaterPos = watchLaterSongs.size() - 1;
        }
    }

    /**
     * No song of the queue is playing any more; the queue starts again from its first song.
     */
    public static void resetWatchLaterPosition() {
        currentWatchLaterPos = -1;
    }
}
