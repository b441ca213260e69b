/*
 * Checks TranslateDB's store of lyric translations keyed by name: a name is absent and loads as ""
 * before saving, exists and loads its text after saveLyricTranslate, and shows the new text after
 * updateLyricTranslate. Because the update's write has not landed when the call returns, the test
 * polls every 10 ms for up to 5 s before asserting.
 */
package com.belmevex.pikasmart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevex.pikasmart.model.video.LyricTranslateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateDBTest {

    @Test
    public void savesChecksLoadsAndUpdatesByName() throws InterruptedException {
        assertFalse(TranslateDB.checkExistLyricTranslate("song1_vi_3_0"));
        assertEquals("", TranslateDB.loadLyricTranslate("song1_vi_3_0"));

        TranslateDB.saveLyricTranslate(new LyricTranslateItem("song1_vi_3_0", "xin chào"));
        assertTrue(TranslateDB.checkExistLyricTranslate("song1_vi_3_0"));
        assertEquals("xin chào", TranslateDB.loadLyricTranslate("song1_vi_3_0"));

        // The update returns before its write lands.
        TranslateDB.updateLyricTranslate("song1_vi_3_0", "chào");
        // Past the deadline the loop stops and the assertion below reports the value last stored.
        long deadline = System.currentTimeMillis() + 5000;
        while (!"chào".equals(TranslateDB.loadLyricTranslate("song1_vi_3_0")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("chào", TranslateDB.loadLyricTranslate("song1_vi_3_0"));
    }
}
