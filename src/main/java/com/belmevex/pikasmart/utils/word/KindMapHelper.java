/*
 * Looks up a part-of-speech code in a table that is filled once when the class loads, and returns
 * one of its two names, choosing the language from the default locale on each call. Each code maps
 * to a pair of names, English first and Vietnamese second. getKind is the only way into the table.
 * Codes the table does not hold fall back to an archaic-verb name or to the code itself.
 */
package com.belmevex.pikasmart.utils.word;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the part-of-speech codes of the dictionary (JMdict style: "n", "v1", "v5k", "adj-i", ...)
 * to readable names, in Vietnamese when the default locale is Vietnamese (MyContextWrapper sets
 * it from the app language) and in English otherwise. Godan verbs are "nhóm 1" and ichidan verbs
 * "nhóm 2" in Vietnamese, as in Vietnamese textbooks.
 */
public class KindMapHelper {

    /**
     * Filled only by the static block below and only read afterwards. Each value is a two-element
     * array, with English at index 0 and Vietnamese at index 1, which is the order getKind relies
     * on.
     */
    private static final Map<String, String[]> KINDS = new HashMap<>();

    static {
        // code, English, Vietnamese
        String[][] table = {
                {"n", "Noun", "Danh từ"},
                {"n-adv", "Adverbial noun", "Danh từ làm phó từ"},
                {"n-t", "Temporal noun", "Danh từ chỉ thời gian"},
                {"n-suf", "Noun used as a suffix", "Danh từ làm hậu tố"},
                {"n-pref", "Noun used as a prefix", "Danh từ làm tiền tố"},
                {"n-pr", "Proper noun", "Danh từ riêng"},
                {"pn", "Pronoun", "Đại từ"},
                {"adj-i", "I-adjective", "Tính từ đuôi i"},
                {"adj-ix", "I-adjective (yoi/ii)", "Tính từ đuôi i (よい/いい)"},
                {"adj-na", "Na-adjective", "Tính từ đuôi na"},
                {"adj-no", "Noun taking の", "Danh từ đi với の"},
                {"adj-pn", "Pre-noun adjectival", "Liên thể từ"},
                {"adj-t", "Taru-adjective", "Tính từ đuôi taru"},
                {"adj-f", "Noun or verb modifying a noun", "Danh từ hoặc động từ bổ nghĩa cho danh từ"},
                {"adj-ku", "Ku-adjective (archaic)", "Tính từ đuôi ku (cổ)"},
                {"adj-shiku", "Shiku-adjective (archaic)", "Tính từ đuôi shiku (cổ)"},
                {"adj-nari", "Nari-adjective (archaic)", "Tính từ đuôi nari (cổ)"},
                {"adv", "Adverb", "Phó từ"},
                {"adv-to", "Adverb taking と", "Phó từ đi với と"},
                {"aux", "Auxiliary", "Từ phụ trợ"},
                {"aux-v", "Auxiliary verb", "Trợ động từ"},
                {"aux-adj", "Auxiliary adjective", "Tính từ phụ trợ"},
                {"conj", "Conjunction", "Liên từ"},
                {"cop", "Copula", "Hệ từ"},
                {"cop-da", "Copula", "Hệ từ"},
                {"ctr", "Counter", "Trợ số từ"},
                {"exp", "Expression", "Cụm từ"},
                {"int", "Interjection", "Thán từ"},
                {"num", "Numeral", "Số từ"},
                {"pref", "Prefix", "Tiền tố"},
                {"suf", "Suffix", "Hậu tố"},
                {"prt", "Particle", "Trợ từ"},
                {"unc", "Unclassified", "Chưa phân loại"},
                {"v1", "Ichidan verb", "Động từ nhóm 2"},
                {"v1-s", "Ichidan verb (くれる)", "Động từ nhóm 2 (くれる)"},
                {"v5", "Godan verb", "Động từ nhóm 1"},
                {"v5u", "Godan verb ending in う", "Động từ nhóm 1 đuôi う"},
                {"v5u-s", "Godan verb ending in う (special)", "Động từ nhóm 1 đuôi う (đặc biệt)"},
                {"v5k", "Godan verb ending in く", "Động từ nhóm 1 đuôi く"},
                {"v5k-s", "Godan verb 行く", "Động từ nhóm 1 行く"},
                {"v5g", "Godan verb ending in ぐ", "Động từ nhóm 1 đuôi ぐ"},
                {"v5s", "Godan verb ending in す", "Động từ nhóm 1 đuôi す"},
                {"v5t", "Godan verb ending in つ", "Động từ nhóm 1 đuôi つ"},
                {"v5n", "Godan verb ending in ぬ", "Động từ nhóm 1 đuôi ぬ"},
                {"v5b", "Godan verb ending in ぶ", "Động từ nhóm 1 đuôi ぶ"},
                {"v5m", "Godan verb ending in む", "Động từ nhóm 1 đuôi む"},
                {"v5r", "Godan verb ending in る", "Động từ nhóm 1 đuôi る"},
                {"v5r-i", "Godan verb ending in る (irregular)", "Động từ nhóm 1 đuôi る (bất quy tắc)"},
                {"v5aru", "Godan verb, -aru special", "Động từ nhóm 1 đuôi -aru"},
                {"v5uru", "Godan verb うる", "Động từ nhóm 1 うる"},
                {"vk", "Kuru verb (来る)", "Động từ nhóm 3 (来る)"},
                {"vs", "Noun taking する", "Danh từ đi với する"},
                {"vs-i", "Suru verb", "Động từ nhóm 3 (する)"},
                {"vs-s", "Suru verb (special)", "Động từ する (đặc biệt)"},
                {"vs-c", "Su verb (precursor of する)", "Động từ đuôi す (tiền thân của する)"},
                {"vz", "Ichidan zuru verb", "Động từ đuôi ずる"},
                {"vn", "Irregular nu verb", "Động từ bất quy tắc đuôi ぬ"},
                {"vr", "Irregular ru verb", "Động từ bất quy tắc đuôi る"},
                {"vi", "Intransitive verb", "Tự động từ"},
                {"vt", "Transitive verb", "Tha động từ"},
                {"v-unspec", "Verb", "Động từ"},
        };
        // Each row must hold three strings. The code becomes the key and the two names are copied
        // into a new pair, so a repeated code would keep only its last row.
        for (String[] row : table) {
            KINDS.put(row[0], new String[]{row[1], row[2]});
        }
    }

    /**
     * The class offers only static lookups, so it has no instances.
     */
    private KindMapHelper() {
    }

    /**
     * An unknown code is returned as it is, null gives "". Archaic v2 and v4 codes get a generic
     * name.
     */
    public static String getKind(String kind) {
        if (kind == null) return "";
        // Surrounding spaces are ignored, so " v5k " finds the same row as "v5k". The match is
        // otherwise exact and case-sensitive, so "N" does not find "n".
        String code = kind.trim();
        // Read on every call rather than cached, so a change of the default locale shows up on the
        // next lookup. Only the language part counts, so any Vietnamese region gives the
        // Vietnamese name.
        boolean vietnamese = "vi".equals(Locale.getDefault().getLanguage());
        String[] names = KINDS.get(code);
        // Only reached for codes missing from the table. For example, "v4r" gives "Verb (archaic)"
        // in English, and any code starting with v2 or v4 is treated the same way.
        if (names == null && (code.startsWith("v2") || code.startsWith("v4"))) {
            names = new String[]{"Verb (archaic)", "Động từ (cổ)"};
        }
        // An unknown code comes back trimmed rather than as passed, so " xyz " gives "xyz".
        if (names == null) return code;
        // For example, "v5k" gives "Godan verb ending in く", or "Động từ nhóm 1 đuôi く" under a
        // Vietnamese locale.
        return vietnamese ? names[1] : names[0];
    }
}
