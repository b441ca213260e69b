package com.belmevex.pikasmart.utils.word;

import com.belmevex.pikasmart.utils.KuromojiHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the Sino-Vietnamese (Hán Việt) reading of the kanji of a word, shown after the phonetic
 * in the Japanese-Vietnamese dictionary: "漢字" gives " 【HÁN TỰ】". The readings of about 550
 * common kanji are in the Java resource hanviet.txt next to this class (a classpath resource, so
 * no Context is needed).
 */
public class MiniKanjiHelper {

    private static final String DATA_FILE = "hanviet.txt";
    private static volatile Map<Character, String> readings;

    private MiniKanjiHelper() {
    }

    /**
     * "" when the word is null, has no kanji, or has a kanji whose reading is not in the table
     * (a partial reading would be misleading). Kana and other characters are skipped.
     */
    public static String getMiniKanji(String word) {
        if (word == null || word.isEmpty()) return "";
        Map<Character, String> table = getReadings();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (!KuromojiHelper.isKanji(c)) continue;
            if (c == '々' && sb.length() > 0) {
                // 々 repeats the kanji before it: 人々 gives NHÂN NHÂN
                String previous = sb.substring(sb.lastIndexOf(" ") + 1);
                sb.append(' ').append(previous);
                continue;
            }
            String reading = table.get(c);
            if (reading == null) return "";
            if (sb.length() > 0) sb.append(' ');
            sb.append(reading);
        }
        if (sb.length() == 0) return "";
        return " 【" + sb + "】";
    }

    private static Map<Character, String> getReadings() {
        Map<Character, String> result = readings;
        if (result == null) {
            synchronized (MiniKanjiHelper.class) {
                result = readings;
                if (result == null) {
                    result = load();
                    readings = result;
                }
            }
        }
        return result;
    }

    /**
     * Lines are "kanji TAB reading"; lines starting with # are comments. A missing file gives an
     * empty table.
     */
    private static Map<Character, String> load() {
        Map<Character, String> map = new HashMap<>();
        InputStream in = MiniKanjiHelper.class.getResourceAsStream(DATA_FILE);
        if (in == null) return map;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                int tab = line.indexOf('\t');
                if (tab != 1) continue;
                map.put(line.charAt(0), line.substring(tab + 1).trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
