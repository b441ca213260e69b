/*
 * Finds grammar points in a Japanese sentence and explains each in one line. findGrammar tokenizes
 * the sentence, detect collects the patterns it finds, and the table decides which ones are
 * printed and in what order. Detection has two steps: a few multi-token forms are found by
 * substring search, the rest by looking at each token's part of speech, base form and surface
 * together with its neighbours. POINTS is filled once in the static block and only read after
 * that.
 */
package com.belmevex.pikasmart.utils.word;

import com.atilika.kuromoji.ipadic.Token;
import com.belmevex.pikasmart.utils.KuromojiHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the grammar points used in a Japanese sentence with Kuromoji and explains each in one
 * line, in Vietnamese for "vn"/"vi" and in English otherwise. For "食べてみたい" it gives
 * "〜てみる: thử làm" and "〜たい: muốn làm" on two lines.
 */
public class GrammarHelper {

    /**
     * Pattern mapped to {English, Vietnamese}. It is a LinkedHashMap so that the output follows
     * the table's order rather than the order of the words in the sentence.
     */
    private static final Map<String, String[]> POINTS = new LinkedHashMap<>();

    static {
        // pattern, English, Vietnamese
        String[][] table = {
                {"〜なければならない", "must, have to", "phải làm"},
                {"〜ことができる", "can, be able to", "có thể làm"},
                {"〜ほうがいい", "had better", "nên làm"},
                {"〜ている", "ongoing action or lasting state", "đang làm (hành động đang diễn ra hoặc trạng thái)"},
                {"〜てしまう", "do completely, or regrettably", "làm xong mất, lỡ làm (tiếc nuối)"},
                {"〜てくれる", "someone does something for me", "(ai đó) làm cho mình"},
                {"〜てあげる", "do something for someone", "làm cho (người khác)"},
                {"〜てもらう", "have someone do something for me", "được (ai đó) làm cho"},
                {"〜ておく", "do in advance", "làm sẵn, làm trước"},
                {"〜てみる", "try doing", "thử làm"},
                {"〜てください", "please do", "hãy làm, xin hãy"},
                {"〜ていく", "go on doing, change from now on", "(tiếp tục) … dần đi"},
                {"〜てくる", "come to do, change up to now", "… dần lên, … đến"},
                {"〜たい", "want to do", "muốn làm"},
                {"〜ない", "negative", "phủ định (không …)"},
                {"〜ます", "polite form", "thể lịch sự"},
                {"〜た", "past, completed action", "quá khứ, hành động đã xong"},
                {"〜でしょう／〜だろう", "probably", "có lẽ, chắc là"},
                {"〜よう／〜ましょう", "let's, intention", "hãy cùng …, ý định"},
                {"〜れる／〜られる", "passive or potential", "bị động hoặc khả năng"},
                {"〜せる／〜させる", "causative: make or let someone do", "sai khiến: bắt, cho (ai) làm"},
                {"〜ば", "if (condition)", "nếu … thì"},
                {"〜たら", "if, when", "nếu, khi"},
                {"〜ながら", "while doing", "vừa … vừa"},
                {"〜から", "because", "vì"},
                {"〜けど／〜が", "but", "nhưng"},
                {"〜のに", "although, even though", "vậy mà, mặc dù"},
                {"〜ても", "even if", "dù … cũng"},
                {"〜たり〜たり", "doing things such as", "lúc thì … lúc thì, nào là … nào là"},
                {"〜そう", "looks like, I hear that", "trông có vẻ, nghe nói"},
                {"〜らしい", "seems, apparently", "có vẻ, nghe nói"},
                {"〜よう（に）", "like, so that", "giống như, để"},
                {"〜つもり", "intend to", "định làm"},
                {"〜はず", "should be, expected to", "chắc chắn là, lẽ ra"},
                {"〜まま", "as it is, unchanged", "để nguyên, vẫn cứ"},
                {"〜ため（に）", "for, because of", "để, vì"},
                {"〜だけ", "only", "chỉ"},
                {"〜しか〜ない", "nothing but, only", "chỉ (đi với phủ định)"},
                {"〜まで", "until, up to", "đến, cho đến"},
                {"〜より", "than", "hơn (so sánh)"},
                {"〜ばかり", "nothing but, just did", "toàn là, vừa mới"},
                {"〜も", "also, too", "cũng"},
        };
        // Each row must have three entries. A repeated pattern would overwrite the earlier
        // meanings but keep its first position.
        for (String[] row : table) {
            POINTS.put(row[0], new String[]{row[1], row[2]});
        }
    }

    private GrammarHelper() {
    }

    /**
     * One line "pattern: meaning" per grammar point, in the order of the table, joined by "\n";
     * "" when the sentence is blank or uses none of them.
     */
    public static String findGrammar(String sentence, String lang) {
        // Blank input returns before tokenizing, so detect always gets a non-blank sentence.
        if (sentence == null || sentence.trim().isEmpty()) return "";
        List<Token> tokens;
        // A tokenizer failure gives the same "" as a sentence with no grammar points, so callers
        // cannot tell the two apart.
        try {
            tokens = KuromojiHelper.tokenize(sentence);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
        // found may list a pattern more than once, for example two verbs in 〜た. The contains check
        // below prints each pattern only once.
        List<String> found = detect(tokens, sentence);
        // Any other code, null included, picks the English column.
        boolean vietnamese = "vn".equals(lang) || "vi".equals(lang);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String[]> point : POINTS.entrySet()) {
            if (!found.contains(point.getKey())) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(point.getKey()).append(": ").append(vietnamese ? point.getValue()[1] : point.getValue()[0]);
        }
        return sb.toString();
    }

    /**
     * Returns pattern keys exactly as written in POINTS. A key that is spelled differently would
     * never be printed.
     */
    private static List<String> detect(List<Token> tokens, String sentence) {
        List<String> found = new ArrayList<>();
        // Whitespace is removed first, so "なければ ならない" still matches "なければ".
        String plain = sentence.replaceAll("\\s+", "");
        if (plain.contains("なければ") || plain.contains("なくては") || plain.contains("なきゃ")) {
            found.add("〜なければならない");
        }
        if (plain.contains("ことができ") || plain.contains("事ができ") || plain.contains("ことが出来")) {
            found.add("〜ことができる");
        }
        if (plain.contains("ほうがいい") || plain.contains("方がいい") || plain.contains("ほうが良い")
                || plain.contains("方が良い")) {
            found.add("〜ほうがいい");
        }

        // For "食べてみたい" the tokens are 食べ (verb), て (particle), み (non-independent verb, base みる)
        // and たい (auxiliary). み follows て, so afterTe is true and 〜てみる is added. たい adds 〜たい. て
        // itself adds nothing because the next token is not も.
        for (int n = 0; n < tokens.size(); n++) {
            Token token = tokens.get(n);
            Token previous = n > 0 ? tokens.get(n - 1) : null;
            String base = token.getBaseForm();
            String surface = token.getSurface();
            String pos = token.getPartOfSpeechLevel1();
            String pos2 = token.getPartOfSpeechLevel2();
            // Only a particle て or で counts. A verb in its te-form on its own does not.
            boolean afterTe = previous != null && previous.getPartOfSpeechLevel1().equals("助詞")
                    && (previous.getSurface().equals("て") || previous.getSurface().equals("で"));

            // The しまう/ちゃう/じゃう branch does not check afterTe, so a non-independent ちゃう counts even
            // when it is not split after て. Every other helper verb needs a preceding て/で.
            if (pos.equals("動詞") && (pos2.equals("非自立") || afterTe)) {
                if (afterTe && base.equals("いる")) found.add("〜ている");
                else if (base.equals("しまう") || base.equals("ちゃう") || base.equals("じゃう")) found.add("〜てしまう");
                else if (afterTe && base.equals("くれる")) found.add("〜てくれる");
                else if (afterTe && (base.equals("あげる") || base.equals("やる"))) found.add("〜てあげる");
                else if (afterTe && base.equals("もらう")) found.add("〜てもらう");
                else if (afterTe && (base.equals("おく") || base.equals("とく"))) found.add("〜ておく");
                else if (afterTe && base.equals("みる")) found.add("〜てみる");
                else if (afterTe && base.equals("くださる")) found.add("〜てください");
                else if (afterTe && base.equals("いく")) found.add("〜ていく");
                else if (afterTe && base.equals("くる")) found.add("〜てくる");
            }
            // Passive and causative endings are tagged as suffix verbs, not auxiliaries. Both
            // checks can run for the same token.
            if (pos.equals("動詞") && pos2.equals("接尾")) {
                if (base.equals("れる") || base.equals("られる")) found.add("〜れる／〜られる");
                if (base.equals("せる") || base.equals("させる")) found.add("〜せる／〜させる");
            }
            if (pos.equals("助動詞")) {
                if (base.equals("たい")) found.add("〜たい");
                else if (base.equals("ない") || base.equals("ぬ") || base.equals("ん")) found.add("〜ない");
                else if (base.equals("ます")) found.add("〜ます");
                else if (base.equals("た")) found.add(surface.equals("たら") || surface.equals("だら") ? "〜たら" : "〜た");
                else if (base.equals("らしい")) found.add("〜らしい");
                else if (base.equals("う") || base.equals("よう")) {
                    // う or よう right after a token with base です or だ (as in でしょう or だろう) means
                    // probability. Otherwise it is the volitional "let's" form.
                    boolean copula = previous != null && (previous.getBaseForm().equals("です")
                            || previous.getBaseForm().equals("だ"));
                    found.add(copula ? "〜でしょう／〜だろう" : "〜よう／〜ましょう");
                } else if (base.equals("だろう") || base.equals("でしょう")) {
                    found.add("〜でしょう／〜だろう");
                }
            }
            if (pos.equals("助詞")) {
                if (pos2.equals("接続助詞")) {
                    // If ば follows なけれ, it is part of the must form already found by substring. It
                    // is therefore not added again as 〜ば.
                    boolean mustForm = previous != null && previous.getSurface().equals("なけれ");
                    if (surface.equals("ば")) {
                        if (!mustForm) found.add("〜ば");
                    } else if (surface.equals("ながら")) found.add("〜ながら");
                    else if (surface.equals("から")) found.add("〜から");
                    else if (surface.equals("けど") || surface.equals("けれど") || surface.equals("けれども")
                            || surface.equals("が")) found.add("〜けど／〜が");
                    else if (surface.equals("のに")) found.add("〜のに");
                    else if (surface.equals("ても") || surface.equals("でも")) found.add("〜ても");
                    else if (surface.equals("て") || surface.equals("で")) {
                        // Handles ても split into て followed by も. The も then skips the 〜も branch
                        // because its afterTe is true.
                        Token next = n + 1 < tokens.size() ? tokens.get(n + 1) : null;
                        if (next != null && next.getSurface().equals("も")) found.add("〜ても");
                    }
                } else if (pos2.equals("並立助詞") && (surface.equals("たり") || surface.equals("だり"))) {
                    found.add("〜たり〜たり");
                } else if (surface.equals("だけ")) {
                    found.add("〜だけ");
                } else if (surface.equals("しか")) {
                    found.add("〜しか〜ない");
                } else if (surface.equals("まで")) {
                    found.add("〜まで");
                } else if (surface.equals("より")) {
                    found.add("〜より");
                } else if (surface.equals("ばかり")) {
                    found.add("〜ばかり");
                } else if (surface.equals("も") && pos2.equals("係助詞") && !afterTe) {
                    found.add("〜も");
                }
            }
            if (pos.equals("名詞")) {
                // そう and よう count only when level 3 marks them as auxiliary stems. This keeps
                // other uses of those words from being reported.
                if (surface.equals("そう") && token.getPartOfSpeechLevel3().equals("助動詞語幹")) found.add("〜そう");
                else if (surface.equals("よう") && token.getPartOfSpeechLevel3().equals("助動詞語幹")) found.add("〜よう（に）");
                else if (surface.equals("つもり")) found.add("〜つもり");
                else if (surface.equals("はず") || surface.equals("筈")) found.add("〜はず");
                else if (surface.equals("まま") || surface.equals("儘")) found.add("〜まま");
                else if ((surface.equals("ため") || surface.equals("為")) && pos2.equals("非自立")) found.add("〜ため（に）");
            }
        }
        return found;
    }
}
