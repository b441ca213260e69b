package com.belmevex.pikasmart.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts Hepburn romaji typed in the search box to kana: lowercase gives hiragana, a syllable
 * starting with an uppercase letter gives katakana ("taberu" gives たべる, "TEREBI" gives テレビ).
 * Doubled consonants give a small っ ("kitte" gives きって), and "n" before a consonant, before
 * "'" or at the end gives ん.
 */
public class WanaKanaJava {

    private static final Map<String, String> ROMAJI_TO_HIRAGANA = new HashMap<>();
    private static final int MAX_CHUNK = 4;

    static {
        String[][] table = {
                {"a", "あ"}, {"i", "い"}, {"u", "う"}, {"e", "え"}, {"o", "お"},
                {"ka", "か"}, {"ki", "き"}, {"ku", "く"}, {"ke", "け"}, {"ko", "こ"},
                {"ga", "が"}, {"gi", "ぎ"}, {"gu", "ぐ"}, {"ge", "げ"}, {"go", "ご"},
                {"sa", "さ"}, {"shi", "し"}, {"si", "し"}, {"su", "す"}, {"se", "せ"}, {"so", "そ"},
                {"za", "ざ"}, {"ji", "じ"}, {"zi", "じ"}, {"zu", "ず"}, {"ze", "ぜ"}, {"zo", "ぞ"},
                {"ta", "た"}, {"chi", "ち"}, {"ti", "ち"}, {"tsu", "つ"}, {"tu", "つ"}, {"te", "て"}, {"to", "と"},
                {"da", "だ"}, {"di", "ぢ"}, {"du", "づ"}, {"dzu", "づ"}, {"de", "で"}, {"do", "ど"},
                {"na", "な"}, {"ni", "に"}, {"nu", "ぬ"}, {"ne", "ね"}, {"no", "の"},
                {"ha", "は"}, {"hi", "ひ"}, {"fu", "ふ"}, {"hu", "ふ"}, {"he", "へ"}, {"ho", "ほ"},
                {"ba", "ば"}, {"bi", "び"}, {"bu", "ぶ"}, {"be", "べ"}, {"bo", "ぼ"},
                {"pa", "ぱ"}, {"pi", "ぴ"}, {"pu", "ぷ"}, {"pe", "ぺ"}, {"po", "ぽ"},
                {"ma", "ま"}, {"mi", "み"}, {"mu", "む"}, {"me", "め"}, {"mo", "も"},
                {"ya", "や"}, {"yu", "ゆ"}, {"yo", "よ"},
                {"ra", "ら"}, {"ri", "り"}, {"ru", "る"}, {"re", "れ"}, {"ro", "ろ"},
                {"wa", "わ"}, {"wo", "を"}, {"wi", "うぃ"}, {"we", "うぇ"},
                {"va", "ゔぁ"}, {"vi", "ゔぃ"}, {"vu", "ゔ"}, {"ve", "ゔぇ"}, {"vo", "ゔぉ"},
                {"kya", "きゃ"}, {"kyu", "きゅ"}, {"kyo", "きょ"}, {"kyi", "きぃ"}, {"kye", "きぇ"},
                {"gya", "ぎゃ"}, {"gyu", "ぎゅ"}, {"gyo", "ぎょ"}, {"gyi", "ぎぃ"}, {"gye", "ぎぇ"},
                {"sha", "しゃ"}, {"shu", "しゅ"}, {"sho", "しょ"}, {"she", "しぇ"},
                {"sya", "しゃ"}, {"syu", "しゅ"}, {"syo", "しょ"},
                {"ja", "じゃ"}, {"ju", "じゅ"}, {"jo", "じょ"}, {"je", "じぇ"},
                {"jya", "じゃ"}, {"jyu", "じゅ"}, {"jyo", "じょ"},
                {"zya", "じゃ"}, {"zyu", "じゅ"}, {"zyo", "じょ"},
                {"cha", "ちゃ"}, {"chu", "ちゅ"}, {"cho", "ちょ"}, {"che", "ちぇ"},
                {"cya", "ちゃ"}, {"cyu", "ちゅ"}, {"cyo", "ちょ"},
                {"tya", "ちゃ"}, {"tyu", "ちゅ"}, {"tyo", "ちょ"},
                {"dya", "ぢゃ"}, {"dyu", "ぢゅ"}, {"dyo", "ぢょ"},
                {"nya", "にゃ"}, {"nyu", "にゅ"}, {"nyo", "にょ"}, {"nyi", "にぃ"}, {"nye", "にぇ"},
                {"hya", "ひゃ"}, {"hyu", "ひゅ"}, {"hyo", "ひょ"},
                {"bya", "びゃ"}, {"byu", "びゅ"}, {"byo", "びょ"},
                {"pya", "ぴゃ"}, {"pyu", "ぴゅ"}, {"pyo", "ぴょ"},
                {"mya", "みゃ"}, {"myu", "みゅ"}, {"myo", "みょ"},
                {"rya", "りゃ"}, {"ryu", "りゅ"}, {"ryo", "りょ"},
                {"fa", "ふぁ"}, {"fi", "ふぃ"}, {"fe", "ふぇ"}, {"fo", "ふぉ"}, {"fyu", "ふゅ"},
                {"thi", "てぃ"}, {"dhi", "でぃ"}, {"twu", "とぅ"}, {"dwu", "どぅ"},
                {"tsa", "つぁ"}, {"tsi", "つぃ"}, {"tse", "つぇ"}, {"tso", "つぉ"},
                {"xa", "ぁ"}, {"xi", "ぃ"}, {"xu", "ぅ"}, {"xe", "ぇ"}, {"xo", "ぉ"},
                {"la", "ぁ"}, {"li", "ぃ"}, {"lu", "ぅ"}, {"le", "ぇ"}, {"lo", "ぉ"},
                {"xya", "ゃ"}, {"xyu", "ゅ"}, {"xyo", "ょ"}, {"lya", "ゃ"}, {"lyu", "ゅ"}, {"lyo", "ょ"},
                {"xtsu", "っ"}, {"xtu", "っ"}, {"ltsu", "っ"}, {"ltu", "っ"}, {"xwa", "ゎ"}, {"lwa", "ゎ"},
                {"n'", "ん"}, {"xn", "ん"},
                {"-", "ー"}, {".", "。"}, {",", "、"}, {"?", "？"}, {"!", "！"},
                {"[", "「"}, {"]", "」"}, {"~", "〜"},
        };
        for (String[] pair : table) {
            ROMAJI_TO_HIRAGANA.put(pair[0], pair[1]);
        }
    }

    /**
     * With obsolete kana, "wi" and "we" give ゐ and ゑ instead of うぃ and うぇ.
     */
    private final boolean useObsoleteKana;

    public WanaKanaJava(boolean useObsoleteKana) {
        this.useObsoleteKana = useObsoleteKana;
    }

    /**
     * True when the text is not empty and every character is printable ASCII or a macron vowel,
     * which is what romaji typed on a Latin keyboard looks like. Null gives false.
     */
    public boolean isRomaji(String text) {
        if (text == null || text.isEmpty()) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean ascii = c >= 0x20 && c <= 0x7E;
            boolean macron = "āīūēōĀĪŪĒŌ".indexOf(c) >= 0;
            if (!ascii && !macron) return false;
        }
        return true;
    }

    /**
     * Converts romaji to kana; characters that are not romaji (kana, kanji, digits, spaces) are
     * kept. Null gives "".
     */
    public String toKana(String text) {
        if (text == null) return "";
        StringBuilder result = new StringBuilder();
        String source = expandMacrons(text);
        StringBuilder lowerBuilder = new StringBuilder(source.length());
        for (int k = 0; k < source.length(); k++) {
            lowerBuilder.append(Character.toLowerCase(source.charAt(k)));
        }
        String lower = lowerBuilder.toString();
        int i = 0;
        while (i < lower.length()) {
            char c = lower.charAt(i);
            boolean katakana = Character.isUpperCase(source.charAt(i));
            char next = i + 1 < lower.length() ? lower.charAt(i + 1) : 0;

            // n: ん before a consonant, before ' or at the end; "nn" before a consonant or at the
            // end is one ん.
            if (c == 'n' && !isVowel(next) && next != 'y') {
                int consumed = 1;
                if (next == '\'') {
                    consumed = 2;
                } else if (next == 'n') {
                    char after = i + 2 < lower.length() ? lower.charAt(i + 2) : 0;
                    if (!isVowel(after) && after != 'y') consumed = 2;
                }
                result.append(katakana ? "ン" : "ん");
                i += consumed;
                continue;
            }
            // Traditional Hepburn writes ん as m before b, p and m ("shimbun" gives しんぶん).
            if (c == 'm' && (next == 'b' || next == 'p' || next == 'm')) {
                result.append(katakana ? "ン" : "ん");
                i += 1;
                continue;
            }
            // Doubled consonant (or "tch") gives a small tsu before the next syllable.
            if (isConsonant(c) && c != 'n' && (next == c || (c == 't' && next == 'c'))) {
                result.append(katakana ? "ッ" : "っ");
                i += 1;
                continue;
            }

            String kana = null;
            int length = Math.min(MAX_CHUNK, lower.length() - i);
            for (; length > 0; length--) {
                String chunk = lower.substring(i, i + length);
                kana = lookup(chunk);
                if (kana != null) break;
            }
            if (kana == null) {
                result.append(source.charAt(i));
                i += 1;
            } else {
                result.append(katakana ? KuromojiHelper.toKatakana(kana) : kana);
                i += length;
            }
        }
        return result.toString();
    }

    private String lookup(String chunk) {
        if (useObsoleteKana) {
            if (chunk.equals("wi")) return "ゐ";
            if (chunk.equals("we")) return "ゑ";
        }
        return ROMAJI_TO_HIRAGANA.get(chunk);
    }

    /**
     * ā becomes "aa" and so on (ō becomes "ou"), keeping the case of the letter.
     */
    private static String expandMacrons(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case 'ā': sb.append("aa"); break;
                case 'ī': sb.append("ii"); break;
                case 'ū': sb.append("uu"); break;
                case 'ē': sb.append("ee"); break;
                case 'ō': sb.append("ou"); break;
                case 'Ā': sb.append("AA"); break;
                case 'Ī': sb.append("II"); break;
                case 'Ū': sb.append("UU"); break;
                case 'Ē': sb.append("EE"); break;
                case 'Ō': sb.append("OU"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isVowel(char c) {
        return c == 'a' || c == 'i' || c == 'u' || c == 'e' || c == 'o';
    }

    private static boolean isConsonant(char c) {
        return c >= 'a' && c <= 'z' && !isVowel(c);
    }
}
