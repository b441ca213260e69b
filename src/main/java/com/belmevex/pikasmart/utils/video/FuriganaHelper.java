package com.belmevex.pikasmart.utils.video;

import com.atilika.kuromoji.ipadic.Token;
import com.belmevex.pikasmart.utils.KuromojiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the furigana markup read by FuriganaView.text_set: each run of kanji that has a reading
 * becomes {kanji;reading}, and everything else is kept as it is. For example "漢字を書く|かんじをかく"
 * gives "{漢字;かんじ}を{書;か}く".
 */
public class FuriganaHelper {

    /**
     * A {base;reading} group already in the text; such groups are kept as they are.
     */
    private static final Pattern MARKUP = Pattern.compile("\\{[^{};]+;[^{};]*\\}");
    /**
     * A reading written inline after kanji, as some lyric and example data has it: 明日(みらい) or
     * 明日（みらい）. It becomes {明日;みらい}.
     */
    private static final Pattern INLINE_READING = Pattern.compile(
            "([\\u3400-\\u4DBF\\u4E00-\\u9FFF\\uF900-\\uFAFF々〆ヶ]+)[(（]([\\u3041-\\u3096\\u30A1-\\u30FAー]+)[)）]");

    private static final int KANJI = 0;
    private static final int KANA = 1;
    private static final int OTHER = 2;

    private FuriganaHelper() {
    }

    private static class Segment {
        final int kind;
        String text;
        /**
         * For a kanji run: the reading in hiragana, or null when unknown.
         */
        String reading;

        Segment(int kind, String text) {
            this.kind = kind;
            this.text = text;
        }
    }

    /**
     * Takes the request the adapters queue: "sentence|reading" (the reading in hiragana, may be
     * empty), or a sentence alone. Null gives "".
     */
    public static String convert(String request) {
        if (request == null) return "";
        int bar = request.lastIndexOf('|');
        if (bar < 0) return makeFurigana(request, "");
        return makeFurigana(request.substring(0, bar), request.substring(bar + 1));
    }

    /**
     * The known reading of the whole sentence is used when it can be lined up with the sentence
     * (its kana must match the sentence's kana); otherwise, or when it is empty, the readings come
     * from Kuromoji. A sentence that is empty gives the reading as plain text.
     */
    public static String makeFurigana(String sentence, String reading) {
        if (sentence == null) sentence = "";
        if (reading == null) reading = "";
        if (sentence.trim().isEmpty()) return reading.trim();
        sentence = INLINE_READING.matcher(sentence).replaceAll("{$1;$2}");
        Matcher markup = MARKUP.matcher(sentence);
        if (markup.find()) {
            // The groups are kept; the text between them gets Kuromoji's readings (the reading of
            // the whole sentence can't be lined up any more).
            StringBuilder sb = new StringBuilder();
            int end = 0;
            do {
                sb.append(withKuromojiReadings(sentence.substring(end, markup.start())));
                sb.append(markup.group());
                end = markup.end();
            } while (markup.find());
            sb.append(withKuromojiReadings(sentence.substring(end)));
            return sb.toString();
        }
        if (!KuromojiHelper.containsKanji(sentence)) return sentence;

        List<Segment> segments = segmentWithHints(sentence);
        String normalized = normalizeReading(reading);
        if (!normalized.isEmpty()) {
            // On failure nothing is changed, and the kanji runs keep Kuromoji's readings.
            align(segments, normalized, true);
        }
        return build(segments);
    }

    private static String withKuromojiReadings(String text) {
        if (!KuromojiHelper.containsKanji(text)) return text;
        return build(segmentWithHints(text));
    }

    /**
     * Splits the sentence into runs of kanji, kana and other characters, giving each kanji run
     * the reading Kuromoji finds for it. Adjacent kanji runs stay apart only when both have a
     * reading, so a compound Kuromoji can't read is kept whole.
     */
    private static List<Segment> segmentWithHints(String sentence) {
        List<Segment> result = new ArrayList<>();
        List<Token> tokens;
        try {
            tokens = KuromojiHelper.tokenize(sentence);
        } catch (RuntimeException e) {
            e.printStackTrace();
            tokens = new ArrayList<>();
        }
        int covered = 0;
        for (Token token : tokens) {
            String surface = token.getSurface();
            int position = token.getPosition();
            if (position > covered) {
                addAll(result, split(sentence.substring(covered, position)));
            }
            List<Segment> parts = split(surface);
            String tokenReading = token.getReading();
            if (KuromojiHelper.containsKanji(surface) && tokenReading != null && !tokenReading.equals("*")) {
                String hira = normalizeReading(tokenReading);
                if (!align(parts, hira, false)) {
                    for (Segment part : parts) part.reading = null;
                }
            }
            addAll(result, parts);
            covered = Math.max(covered, position + surface.length());
        }
        if (covered < sentence.length()) {
            addAll(result, split(sentence.substring(covered)));
        }
        return result;
    }

    /**
     * Appends, merging a kanji run into a previous kanji run when either lacks a reading.
     */
    private static void addAll(List<Segment> into, List<Segment> parts) {
        for (Segment part : parts) {
            Segment last = into.isEmpty() ? null : into.get(into.size() - 1);
            if (last != null && last.kind == part.kind && part.kind != KANJI) {
                last.text += part.text;
            } else if (last != null && last.kind == KANJI && part.kind == KANJI
                    && (last.reading == null || part.reading == null)) {
                last.text += part.text;
                last.reading = null;
            } else {
                into.add(part);
            }
        }
    }

    private static List<Segment> split(String text) {
        List<Segment> result = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int kind = kindOf(text.charAt(i));
            int j = i + 1;
            while (j < text.length() && kindOf(text.charAt(j)) == kind) j++;
            result.add(new Segment(kind, text.substring(i, j)));
            i = j;
        }
        return result;
    }

    private static int kindOf(char c) {
        if (KuromojiHelper.isKanji(c)) return KANJI;
        if (KuromojiHelper.isKana(c)) return KANA;
        return OTHER;
    }

    /**
     * Hiragana only: katakana is turned into hiragana, and spaces, punctuation, digits and Latin
     * letters are dropped (lyric readings often differ from the sentence there). Kanji are kept.
     */
    private static String normalizeReading(String reading) {
        String hira = KuromojiHelper.toHiragana(reading);
        StringBuilder sb = new StringBuilder(hira.length());
        for (int i = 0; i < hira.length(); i++) {
            char c = hira.charAt(i);
            if (KuromojiHelper.isHiragana(c) || c == 'ー' || KuromojiHelper.isKanji(c)) sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Lines the segments up with the reading and, on success, stores in each kanji run the part
     * of the reading it covers. Kana must match (は may be read わ, へ え, を お, and ー matches any
     * one character); other characters may cover any number of reading characters (Latin words
     * are often read in kana), kanji runs at least one. Among the possible line-ups the one with
     * the least cost is kept: with useHints a kanji run whose part differs from its Kuromoji
     * reading costs HINT_MISS, and other characters that cover some reading cost OTHER_READ.
     */
    private static boolean align(List<Segment> segments, String reading, boolean useHints) {
        int size = segments.size();
        int[][] cost = new int[size + 1][reading.length() + 1];
        int[][] choice = new int[size + 1][reading.length() + 1];
        for (int[] row : cost) java.util.Arrays.fill(row, UNKNOWN);
        if (best(segments, 0, reading, 0, useHints, cost, choice) >= IMPOSSIBLE) return false;
        int pos = 0;
        for (int i = 0; i < size; i++) {
            int length = choice[i][pos];
            Segment segment = segments.get(i);
            if (segment.kind == KANJI) {
                segment.reading = reading.substring(pos, pos + length);
            }
            pos += length;
        }
        return true;
    }

    private static final int UNKNOWN = -1;
    private static final int IMPOSSIBLE = Integer.MAX_VALUE / 4;
    private static final int HINT_MISS = 10;
    private static final int OTHER_READ = 1;

    /**
     * The least cost of lining up segments from index on with the reading from pos on, memoized in
     * cost, with the length taken by segment index stored in choice.
     */
    private static int best(List<Segment> segments, int index, String reading, int pos,
                            boolean useHints, int[][] cost, int[][] choice) {
        if (index == segments.size()) return pos == reading.length() ? 0 : IMPOSSIBLE;
        if (cost[index][pos] != UNKNOWN) return cost[index][pos];
        Segment segment = segments.get(index);
        int remaining = reading.length() - pos;
        int bestCost = IMPOSSIBLE;
        int bestLength = 0;
        if (segment.kind == KANA) {
            String kana = KuromojiHelper.toHiragana(segment.text);
            if (kana.length() <= remaining && kanaMatches(kana, reading, pos)) {
                bestCost = best(segments, index + 1, reading, pos + kana.length(), useHints, cost, choice);
                bestLength = kana.length();
            }
        } else {
            int min = segment.kind == KANJI ? 1 : 0;
            String hint = useHints && segment.kind == KANJI ? segment.reading : null;
            for (int length = min; length <= remaining; length++) {
                int rest = best(segments, index + 1, reading, pos + length, useHints, cost, choice);
                if (rest >= IMPOSSIBLE) continue;
                int own = 0;
                if (segment.kind == OTHER && length > 0) {
                    own = OTHER_READ;
                } else if (hint != null && !hint.isEmpty()
                        && !(length == hint.length() && reading.startsWith(hint, pos))) {
                    own = HINT_MISS;
                }
                if (own + rest < bestCost) {
                    bestCost = own + rest;
                    bestLength = length;
                }
            }
        }
        cost[index][pos] = bestCost;
        choice[index][pos] = bestLength;
        return bestCost;
    }

    private static boolean kanaMatches(String kana, String reading, int pos) {
        for (int i = 0; i < kana.length(); i++) {
            char k = kana.charAt(i);
            char r = reading.charAt(pos + i);
            if (k == r || k == 'ー') continue;
            if (k == 'は' && r == 'わ') continue;
            if (k == 'へ' && r == 'え') continue;
            if (k == 'を' && r == 'お') continue;
            return false;
        }
        return true;
    }

    private static String build(List<Segment> segments) {
        StringBuilder sb = new StringBuilder();
        for (Segment segment : segments) {
            if (segment.kind == KANJI && segment.reading != null && !segment.reading.isEmpty()
                    && !segment.reading.equals(segment.text)) {
                sb.append('{').append(segment.text).append(';').append(segment.reading).append('}');
            } else {
                sb.append(segment.text);
            }
        }
        return sb.toString();
    }
}
