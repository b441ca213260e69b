package com.belmevex.pikasmart.utils;

import android.content.Context;

import com.atilika.kuromoji.ipadic.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the dictionary form ("từ nguyên thể") of a conjugated Japanese word with Kuromoji, so a
 * search for 食べました looks up 食べる. The Context parameters are not needed (the dictionary is
 * read from the classpath) and may be null.
 */
public class BaseForm {

    private BaseForm() {
    }

    /**
     * True when the whole text is one word of the dictionary already in its dictionary form
     * (食べる, 学生), false for a conjugated form (食べました), several words, an unknown word or a
     * blank text.
     */
    public static boolean isExistWord(String word, Context context) {
        List<Token> tokens = contentTokens(word);
        if (tokens.size() != 1) return false;
        Token token = tokens.get(0);
        return token.isKnown() && token.getSurface().equals(token.getBaseForm());
    }

    /**
     * The dictionary form of a conjugated verb or adjective, with its endings (ます, た, ない, て,
     * ている, られる, ...) removed: 食べました gives 食べる, 行って gives 行く, 高かった gives 高い.
     * A suru-noun or na-adjective followed by endings gives the noun (勉強しました gives 勉強).
     * Anything else is returned unchanged; null gives "".
     */
    public static String getTuNguyenThe(String word, Context context) {
        if (word == null) return "";
        List<Token> tokens = contentTokens(word);
        if (tokens.isEmpty()) return word;
        Token first = tokens.get(0);
        String pos = first.getPartOfSpeechLevel1();
        String pos2 = first.getPartOfSpeechLevel2();

        if (pos.equals("動詞") || pos.equals("形容詞")) {
            if (allEndings(tokens, 1)) return baseOf(first, word);
            return word;
        }
        if (pos.equals("名詞") && pos2.equals("サ変接続") && tokens.size() > 1) {
            Token second = tokens.get(1);
            if (second.getPartOfSpeechLevel1().equals("動詞") && second.getBaseForm().equals("する")
                    && allEndings(tokens, 2)) {
                return first.getSurface();
            }
            return word;
        }
        if (pos.equals("名詞") && pos2.equals("形容動詞語幹") && tokens.size() > 1) {
            if (allEndings(tokens, 1)) return first.getSurface();
            return word;
        }
        if (tokens.size() == 1) return baseOf(first, word);
        return word;
    }

    private static String baseOf(Token token, String fallback) {
        String base = token.getBaseForm();
        return base == null || base.equals("*") ? fallback : base;
    }

    /**
     * True when every token from index `from` on is an ending: an auxiliary (ます, た, ない, たい),
     * a conjunctive particle (て, ば, ながら), or a dependent verb or adjective (いる, しまう,
     * れる, させる, ない).
     */
    private static boolean allEndings(List<Token> tokens, int from) {
        for (int i = from; i < tokens.size(); i++) {
            Token token = tokens.get(i);
            String pos = token.getPartOfSpeechLevel1();
            String pos2 = token.getPartOfSpeechLevel2();
            boolean ending = pos.equals("助動詞")
                    || (pos.equals("助詞") && pos2.equals("接続助詞"))
                    || (pos.equals("動詞") && (pos2.equals("非自立") || pos2.equals("接尾")))
                    || (pos.equals("形容詞") && (pos2.equals("非自立") || pos2.equals("接尾")));
            if (!ending) return false;
        }
        return true;
    }

    /**
     * The tokens of the trimmed text, without spaces. Empty on a blank text or a tokenizer error.
     */
    private static List<Token> contentTokens(String word) {
        List<Token> result = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) return result;
        try {
            for (Token token : KuromojiHelper.tokenize(word.trim())) {
                if (token.getSurface().trim().isEmpty()) continue;
                if (token.getPartOfSpeechLevel1().equals("記号") && token.getPartOfSpeechLevel2().equals("空白")) {
                    continue;
                }
                result.add(token);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            result.clear();
        }
        return result;
    }
}
