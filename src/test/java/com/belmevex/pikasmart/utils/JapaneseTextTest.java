/*
 * Runs the Japanese text tools on fixed inputs. These cover romaji-to-kana conversion, lookup of
 * conjugated verbs under their dictionary form, and furigana built on a background thread. The
 * furigana result comes back through a Handler on the main looper, so the test drives that looper
 * itself until the result arrives.
 */
package com.belmevex.pikasmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JapaneseTextTest {

    @Test
    public void romajiBecomesKana() {
        WanaKanaJava wanaKana = new WanaKanaJava(false);
        assertTrue(wanaKana.isRomaji("kitte"));
        assertEquals("きって", wanaKana.toKana("kitte"));
        // The m before b becomes ん, so shimbun gives しんぶん.
        assertEquals("しんぶん", wanaKana.toKana("shimbun"));
        // Upper-case romaji gives katakana instead of hiragana.
        assertEquals("テレビ", wanaKana.toKana("TEREBI"));
    }

    @Test
    public void conjugatedVerbsAreLookedUpUnderTheirDictionaryForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The conjugated form alone is not found, which is why the base form is derived first.
        assertFalse(BaseForm.isExistWord("食べました", context));
        assertEquals("食べる", BaseForm.getTuNguyenThe("食べました", context));
        assertEquals("行く", BaseForm.getTuNguyenThe("行って", context));
        assertTrue(BaseForm.isExistWord("食べる", context));
    }

    @Test
    public void kanjiGetTheirReadingAsFurigana() throws InterruptedException {
        Map<Integer, String> converted = new HashMap<>();
        // The handler is bound to the main looper, so listener calls only run when that looper is
        // idled in the loop below.
        HandlerThreadFurigana<Integer> furigana = new HandlerThreadFurigana<>(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication());
        furigana.setHandlerFuriganaListener(converted::put);
        furigana.start();
        furigana.queueConvertFurigana(1, "明日は雨");
        long deadline = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 seconds, running posted main-looper work on each pass.
        while (converted.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The thread is quit before the assertion, so a wrong result still leaves no thread
        // running.
        furigana.quit();
        // Each kanji run is wrapped as {kanji;reading}, and kana such as は pass through unchanged.
        assertEquals("{明日;あした}は{雨;あめ}", converted.get(1));
    }
}
