package com.belmevex.pikasmart.utils;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one Kuromoji tokenizer of the app and a few character helpers shared by the furigana,
 * base form, verb table and grammar helpers.
 */
public class KuromojiHelper {

    /**
     * Building the tokenizer loads the IPADIC dictionary from the jar, which takes about a second
     * and a few tens of MB, so it is built once, on first use, by whichever thread asks first.
     */
    private static volatile Tokenizer tokenizer;

    private KuromojiHelper() {
    }

    public static Tokenizer getTokenizer() {
        Tokenizer result = tokenizer;
        if (result == null) {
            synchronized (KuromojiHelper.class) {
                result = tokenizer;
                if (result == null) {
                    result = new Tokenizer();
                    tokenizer = result;
                }
            }
        }
        return result;
    }

    /**
     * A null or empty text gives an empty list. The tokenizer is safe to use from several threads.
     */
    public static List<Token> tokenize(String text) {
        if (text == null || text.isEmpty()) return new ArrayList<>();
        return getTokenizer().tokenize(text);
    }

    /**
     * Katakana ァ..ヶ become hiragana; everything else (ー included) is kept. Null gives "".
     */
    public static String toHiragana(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'ァ' && c <= 'ヶ') {
                sb.append((char) (c - 0x60));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Hiragana ぁ..ゖ become katakana; everything else is kept. Null gives "".
     */
    public static String toKatakana(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'ぁ' && c <= 'ゖ') {
                sb.append((char) (c + 0x60));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * CJK ideographs plus the marks that stand for them in words: 々 (repeat), 〆 and ヶ (as in 三ヶ月).
     */
    public static boolean isKanji(char c) {
        return (c >= '\u4E00' && c <= '\u9FFF')
                || (c >= '\u3400' && c <= '\u4DBF')
                || (c >= '\uF900' && c <= '\uFAFF')
                || c == '々' || c == '〆' || c == 'ヶ';
    }

    public static boolean isHiragana(char c) {
        return c >= 'ぁ' && c <= 'ゖ';
    }

    public static boolean isKatakana(char c) {
        return (c >= 'ァ' && c <= 'ヺ') || c == 'ー';
    }

    public static boolean isKana(char c) {
        return isHiragana(c) || (isKatakana(c) && c != 'ヶ');
    }

    public static boolean containsKanji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (isKanji(text.charAt(i))) return true;
        }
        return false;
    }
}
