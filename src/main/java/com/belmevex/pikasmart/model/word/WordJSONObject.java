/*
 * Gson-mapped dictionary results under "data". Each Datum is an entry with a word, its readings,
 * an exact-match flag and a list of Mean senses. Each sense carries a kind string and its own
 * Example sentences. Two Datum fields, showAdmod and the list of synonym Synsets, have no JSON key
 * and are filled by the app after parsing, so fetched synonyms are kept on the entry object
 * itself.
 */
package com.belmevex.pikasmart.model.word;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Dictionary search results for a word.
 */
public class WordJSONObject {

    /**
     * Null, not empty, when the response has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public static class Datum {

        @SerializedName("word")
        @Expose
        private String word;
        /**
         * Readings separated by spaces.
         */
        @SerializedName("phonetic")
        @Expose
        private String phonetic;
        /**
         * True for an entry that matches the searched word exactly.
         */
        @SerializedName("matches")
        @Expose
        private boolean matches;
        /**
         * Null when the key is absent; each Mean is one sense of the word.
         */
        @SerializedName("means")
        @Expose
        private ArrayList<Mean> means;
        /**
         * Set by the app on the first entry once the ad row has been hidden.
         */
        private boolean showAdmod;
        /**
         * Set by the app: synonyms fetched for the word, kept so they are fetched once.
         */
        private ArrayList<GoogleTranslateJSONObject.Synset> synsetArrayList;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        /**
         * Primitive, so a missing "matches" key reads as false.
         */
        public boolean isMatches() {
            return matches;
        }

        public void setMatches(boolean matches) {
            this.matches = matches;
        }

        public ArrayList<Mean> getMeans() {
            return means;
        }

        public void setMeans(ArrayList<Mean> means) {
            this.means = means;
        }

        public boolean getShowAdmod() {
            return showAdmod;
        }

        public void setShowAdmod(boolean showAdmod) {
            this.showAdmod = showAdmod;
        }

        /**
         * Null until set, which lets a caller tell synonyms not yet fetched apart from an empty
         * list that was fetched.
         */
        public ArrayList<GoogleTranslateJSONObject.Synset> getSynsetArrayList() {
            return synsetArrayList;
        }

        public void setSynsetArrayList(ArrayList<GoogleTranslateJSONObject.Synset> synsetArrayList) {
            this.synsetArrayList = synsetArrayList;
        }
    }

    public static class Mean {

        @SerializedName("mean")
        @Expose
        private String mean;
        /**
         * Word kinds separated by commas.
         */
        @SerializedName("kind")
        @Expose
        private String kind;
        /**
         * Null when a sense has no examples; callers must check before iterating.
         */
        @SerializedName("examples")
        @Expose
        private ArrayList<Example> examples;

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        /**
         * Returns the joined text; split it on "," to get the separate kinds.
         */
        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public ArrayList<Example> getExamples() {
            return examples;
        }

        public void setExamples(ArrayList<Example> examples) {
            this.examples = examples;
        }
    }

    /**
     * Same keys as ExampleJSONObject.Result, but without its app-set type field.
     */
    public static class Example {

        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("mean")
        @Expose
        private String mean;
        @SerializedName("transcription")
        @Expose
        private String transcription;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getTranscription() {
            return transcription;
        }

        public void setTranscription(String transcription) {
            this.transcription = transcription;
        }
    }
}
