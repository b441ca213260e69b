/*
 * Checks two StringHelper parsers on valid input and on input they must reject: YouTube link ids,
 * and lyric timestamps converted to milliseconds.
 */
package com.belmevex.pikasmart.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringHelperTest {

    @Test
    public void extractsTheVideoIdFromEachLinkForm() {
        assertEquals("dQw4w9WgXcQ", StringHelper.extractYoutubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=1"));
        assertEquals("dQw4w9WgXcQ", StringHelper.extractYoutubeId("youtu.be/dQw4w9WgXcQ"));
        // A link without a recognisable video id gives an empty string, not null.
        assertEquals("", StringHelper.extractYoutubeId("https://example.org/watch"));
    }

    @Test
    public void convertsLyricTimeStampsToMillis() {
        // 01:05.50 is 65 s plus 0.50 s, which is 65500 ms; 1:02:05 is 3600 + 120 + 5 = 3725 s.
        assertEquals(65500, StringHelper.ConvertStringToMillis("01:05.50"));
        assertEquals(3725000, StringHelper.ConvertStringToMillis("1:02:05"));
        // A part that is not a number gives -1.
        assertEquals(-1, StringHelper.ConvertStringToMillis("1:xx"));
    }
}
