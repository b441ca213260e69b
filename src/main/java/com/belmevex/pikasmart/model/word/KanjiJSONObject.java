/*
 * Gson-mapped kanji results under "results". Each Result holds the character, its readings and
 * meanings as joined strings, a stroke count and a level that may be null, a list of example
 * words, and one app-side flag, showAdmod. The examples use the short keys w, p and m.
 */
package com.belmevex.pikasmart.model.word;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Kanji search results.
 */
public class KanjiJSONObject {

    /**
     * Null, not empty, when the response has no "results" key.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results;

    public ArrayList<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public static class Result {

        @SerializedName("kanji")
        @Expose
        private String kanji;
        /**
         * Kun readings separated by "|".
         */
        @SerializedName("kun")
        @Expose
        private String kun;
        /**
         * On readings separated by "|".
         */
        @SerializedName("on")
        @Expose
        private String on;
        /**
         * Meanings separated by "|".
         */
        @SerializedName("mean")
        @Expose
        private String mean;
        /**
         * Boxed, so a missing count stays null and can be told apart from 0.
         */
        @SerializedName("stroke_count")
        @Expose
        private Integer strokeCount;
        /**
         * JLPT level.
         */
        @SerializedName("level")
        @Expose
        private Integer level;
        /**
         * Null when the kanji has no examples key; callers must check before iterating.
         */
        @SerializedName("examples")
        @Expose
        private ArrayList<Example> examples;
        /**
         * Set by the app on the first result once the ad row has been hidden.
         */
        private boolean showAdmod;

        public String getKanji() {
            return kanji;
        }

        public void setKanji(String kanji) {
            this.kanji = kanji;
        }

        /**
         * Returns the whole joined string. Splitting it with String.split needs the pipe escaped,
         * because the argument is a regex in which | means alternation.
         */
        public String getKun() {
            return kun;
        }

        public void setKun(String kun) {
            this.kun = kun;
        }

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public Integer getStrokeCount() {
            return strokeCount;
        }

        public void setStrokeCount(Integer strokeCount) {
            this.strokeCount = strokeCount;
        }

        /**
         * Boxed; unboxing it throws when the server sent no level.
         */
        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public ArrayList<Example> getExamples() {
            return examples;
        }

        public void setExamples(ArrayList<Example> examples) {
            this.examples = examples;
        }

        /**
         * Starts false on every parsed result, since no JSON key is bound to it.
         */
        public boolean getShowAdmod() {
            return showAdmod;
        }

        public void setShowAdmod(boolean showAdmod) {
            this.showAdmod = showAdmod;
        }
    }

    /**
     * Uses keys different from both WordJSONObject.Example and ExampleJSONObject.Result, so the
     * classes cannot stand in for one another when parsing.
     */
    public static class Example {

        /**
         * The example word.
         */
        @SerializedName("w")
        @Expose
        private String w;
        /**
         * Its reading.
         */
        @SerializedName("p")
        @Expose
        private String p;
        /**
         * Its meaning.
         */
        @SerializedName("m")
        @Expose
        private String m;

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }
    }
}
