package com.belmevex.pikasmart.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static text helpers: lyric time stamps, YouTube ids, furigana markup and kanji code points.
 */
public class StringHelper {

    /**
     * The 11-character id that follows "v=", "youtu.be/", "/embed/", "/v/", "/shorts/" or
     * "/live/" in a YouTube link.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:(?:watch)?\\?(?:.*&)?v=|embed/|v/|shorts/|live/|e/)|[?&]v=)"
                    + "([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");
    private static final Pattern BARE_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    /**
     * "{漢字;かんじ}": the base text before the semicolon is kept.
     */
    private static final Pattern FURIGANA_BRACES = Pattern.compile("\\{([^{};]*);[^{}]*\\}");
    /**
     * A kana reading in half- or full-width parentheses right after a kanji, e.g. "明日(あした)".
     */
    private static final Pattern FURIGANA_PARENTHESES = Pattern.compile(
            "(?<=[\\u3005\\u3006\\u30F6\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF])[(（][\\u3040-\\u30FF\\u30FC\\s]+[)）]");

    private StringHelper() {
    }

    /**
     * Converts a lyric time stamp to milliseconds: "mm:ss", "mm:ss.xx", "hh:mm:ss" or
     * "hh:mm:ss.xxx" (a comma may stand for the point, and square brackets around the stamp are
     * ignored), or plain seconds such as "65.5". The digits after the point are a fraction of a
     * second, so "01:05.5" and "01:05.50" both give 65500. Returns -1 for null, blank or malformed
     * text.
     */
    public static int ConvertStringToMillis(String time) {
        if (time == null) return -1;
        String text = time.trim();
        if (text.startsWith("[") && text.endsWith("]")) text = text.substring(1, text.length() - 1).trim();
        if (text.isEmpty()) return -1;
        text = text.replace(',', '.');

        String[] parts = text.split(":", -1);
        if (parts.length > 3) return -1;
        try {
            long millis = 0;
            for (int i = 0; i < parts.length - 1; i++) {
                String part = parts[i].trim();
                if (part.isEmpty() || !part.matches("\\d+")) return -1;
                millis = millis * 60 + Long.parseLong(part);
            }
            millis *= 60_000L;

            String seconds = parts[parts.length - 1].trim();
            if (!seconds.matches("\\d+(\\.\\d*)?|\\.\\d+")) return -1;
            int point = seconds.indexOf('.');
            String whole = point < 0 ? seconds : seconds.substring(0, point);
            String fraction = point < 0 ? "" : seconds.substring(point + 1);
            if (!whole.isEmpty()) millis += Long.parseLong(whole) * 1000L;
            if (!fraction.isEmpty()) {
                // Only milliseconds matter: ".5" is 500, ".25" is 250, ".1234" is 123.
                String ms = (fraction + "00").substring(0, 3);
                millis += Long.parseLong(ms);
            }
            return millis > Integer.MAX_VALUE ? -1 : (int) millis;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Takes the video id out of a YouTube link (watch?v=, youtu.be/, embed/, v/, shorts/, live/,
     * with or without scheme, "www." or "m."). Text that is already a bare 11-character id is
     * returned as it is. Returns "" when no id is found, and for null.
     */
    public static String extractYoutubeId(String url) {
        if (url == null) return "";
        String text = url.trim();
        if (BARE_ID.matcher(text).matches()) return text;
        Matcher matcher = YOUTUBE_ID.matcher(text);
        if (matcher.find()) return matcher.group(1);
        return "";
    }

    /**
     * Removes furigana markup and keeps the plain sentence: "{漢字;かんじ}" becomes "漢字", and a kana
     * reading in parentheses right after a kanji is dropped, so "明日(あした)は" becomes "明日は".
     * Null gives "".
     */
    public static String disableFurigana(String text) {
        if (text == null) return "";
        String result = FURIGANA_BRACES.matcher(text).replaceAll("$1");
        result = FURIGANA_PARENTHESES.matcher(result).replaceAll("");
        return result;
    }

    /**
     * The lower-case hexadecimal code point of each character, without padding, run together:
     * "一" gives "4e00" and "日本" gives "65e5672c". Null gives "".
     */
    public static String stringToHex(String text) {
        if (text == null) return "";
        StringBuilder builder = new StringBuilder();
        text.codePoints().forEach(codePoint -> builder.append(Integer.toHexString(codePoint)));
        return builder.toString();
    }
}
