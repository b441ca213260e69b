package com.belmevex.pikasmart.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conjugation table of a Japanese verb from its dictionary form and its JMdict verb type ("v1",
 * "v5k", "vk", "vs-i", ...): 食べる (v1) gives ます形 食べます, て形 食べて, ない形 食べない, and so on.
 * Each row is {form name, conjugated word}; the form names are the usual Japanese ones.
 */
public class VerbTable {

    public static final String DICTIONARY = "辞書形";
    public static final String MASU = "ます形";
    public static final String NAI = "ない形";
    public static final String TA = "た形";
    public static final String NAKATTA = "なかった形";
    public static final String TE = "て形";
    public static final String POTENTIAL = "可能形";
    public static final String PASSIVE = "受身形";
    public static final String CAUSATIVE = "使役形";
    public static final String CAUSATIVE_PASSIVE = "使役受身形";
    public static final String IMPERATIVE = "命令形";
    public static final String PROHIBITIVE = "禁止形";
    public static final String VOLITIONAL = "意向形";
    public static final String CONDITIONAL = "条件形";
    public static final String TARA = "たら形";

    /**
     * The order of the rows in every table.
     */
    private static final String[] FORMS = {DICTIONARY, MASU, NAI, TA, NAKATTA, TE, POTENTIAL, PASSIVE,
            CAUSATIVE, CAUSATIVE_PASSIVE, IMPERATIVE, PROHIBITIVE, VOLITIONAL, CONDITIONAL, TARA};

    /**
     * The final kana of a godan verb and the kana of its a, i, e and o rows.
     */
    private static Map<Character, String> godanRows;

    private VerbTable() {
    }

    /**
     * Builds the godan rows once. Conjugating calls it too, so calling it is optional.
     */
    public static synchronized void init() {
        if (godanRows != null) return;
        Map<Character, String> rows = new HashMap<>();
        rows.put('う', "わいえお");
        rows.put('く', "かきけこ");
        rows.put('ぐ', "がぎげご");
        rows.put('す', "さしせそ");
        rows.put('つ', "たちてと");
        rows.put('ぬ', "なにねの");
        rows.put('ぶ', "ばびべぼ");
        rows.put('む', "まみめも");
        rows.put('る', "らりれろ");
        godanRows = rows;
    }

    /**
     * The verb type among comma-separated part-of-speech codes (a real verb type wins over "vs"),
     * or null when there is none. "n,vs" gives "vs"; "v5k,vt" gives "v5k".
     */
    public static String getVerbType(String kinds) {
        if (kinds == null) return null;
        String suruNoun = null;
        for (String kind : kinds.split(",")) {
            String code = kind.trim();
            if (code.equals("vs")) {
                suruNoun = code;
            } else if (code.equals("v1") || code.equals("v1-s") || code.startsWith("v5")
                    || code.equals("vk") || code.equals("vs-i") || code.equals("vs-s")) {
                return code;
            }
        }
        return suruNoun;
    }

    /**
     * Rows {form name, word} for the verb, or an empty list when the type is not a verb type
     * handled here or the word does not end the way its type needs.
     */
    public static List<String[]> conjugate(String word, String type) {
        init();
        if (word == null || type == null) return Collections.emptyList();
        word = word.trim();
        if (word.isEmpty()) return Collections.emptyList();
        String[] forms;
        if (type.equals("v1") || type.equals("v1-s")) {
            forms = ichidan(word, type.equals("v1-s"));
        } else if (type.startsWith("v5")) {
            forms = godan(word, type);
        } else if (type.equals("vk")) {
            forms = kuru(word);
        } else if (type.equals("vs-i") || type.equals("vs-s")) {
            forms = word.endsWith("する") ? suru(word.substring(0, word.length() - 2)) : null;
        } else if (type.equals("vs")) {
            forms = suru(word.endsWith("する") ? word.substring(0, word.length() - 2) : word);
        } else {
            forms = null;
        }
        if (forms == null) return Collections.emptyList();
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < FORMS.length; i++) {
            rows.add(new String[]{FORMS[i], forms[i]});
        }
        return rows;
    }

    private static String[] ichidan(String word, boolean kureru) {
        if (!word.endsWith("る") || word.length() < 2) return null;
        String s = word.substring(0, word.length() - 1);
        return new String[]{word, s + "ます", s + "ない", s + "た", s + "なかった", s + "て",
                s + "られる", s + "られる", s + "させる", s + "させられる", kureru ? s : s + "ろ",
                word + "な", s + "よう", s + "れば", s + "たら"};
    }

    private static String[] godan(String word, String type) {
        char last = word.charAt(word.length() - 1);
        String row = godanRows.get(last);
        if (row == null) return null;
        String s = word.substring(0, word.length() - 1);
        char a = row.charAt(0), i = row.charAt(1), e = row.charAt(2), o = row.charAt(3);

        String te;
        String ta;
        if (type.equals("v5k-s")) {
            te = "って";
            ta = "った";
        } else if (type.equals("v5u-s")) {
            te = "うて";
            ta = "うた";
        } else {
            switch (last) {
                case 'く': te = "いて"; ta = "いた"; break;
                case 'ぐ': te = "いで"; ta = "いだ"; break;
                case 'す': te = "して"; ta = "した"; break;
                case 'ぬ':
                case 'ぶ':
                case 'む': te = "んで"; ta = "んだ"; break;
                default: te = "って"; ta = "った"; break;
            }
        }
        // ござる, いらっしゃる, なさる...: ございます, いらっしゃい
        String masuStem = type.equals("v5aru") ? s + "い" : s + i;
        String imperative = type.equals("v5aru") ? s + "い" : s + e;
        // ある: ない, なかった
        String nai = type.equals("v5r-i") ? "ない" : s + a + "ない";
        String nakatta = type.equals("v5r-i") ? "なかった" : s + a + "なかった";
        return new String[]{word, masuStem + "ます", nai, s + ta, nakatta, s + te,
                s + e + "る", s + a + "れる", s + a + "せる", s + a + "せられる", imperative,
                word + "な", s + o + "う", s + e + "ば", s + ta + "ら"};
    }

    private static String[] kuru(String word) {
        String prefix;
        String head;
        if (word.endsWith("来る")) {
            prefix = word.substring(0, word.length() - 2);
            head = "来";
        } else if (word.endsWith("くる")) {
            prefix = word.substring(0, word.length() - 2);
            head = null;
        } else {
            return null;
        }
        String[] kana = {"くる", "きます", "こない", "きた", "こなかった", "きて", "こられる", "こられる",
                "こさせる", "こさせられる", "こい", "くるな", "こよう", "くれば", "きたら"};
        String[] forms = new String[kana.length];
        for (int n = 0; n < kana.length; n++) {
            forms[n] = prefix + (head == null ? kana[n] : head + kana[n].substring(1));
        }
        return forms;
    }

    private static String[] suru(String s) {
        return new String[]{s + "する", s + "します", s + "しない", s + "した", s + "しなかった", s + "して",
                s + "できる", s + "される", s + "させる", s + "させられる", s + "しろ", s + "するな",
                s + "しよう", s + "すれば", s + "したら"};
    }
}
