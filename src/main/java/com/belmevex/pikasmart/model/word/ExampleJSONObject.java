/*
 * Gson-mapped example list under "results". Each Result gives a sentence, its meaning and its
 * transcription, plus an app-set int type. That field has no key annotation, so a Gson limited to
 * exposed fields leaves it at 0 after parsing.
 */
package com.belmevex.pikasmart.model.word;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Example sentences for a word.
 */
public class ExampleJSONObject {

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

        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("mean")
        @Expose
        private String mean;
        @SerializedName("transcription")
        @Expose
        private String transcription;
        /**
         * Set by the app: 0 not decided yet, 1 or 2 for which of content and mean is the
         * Japanese side.
         */
        private int type;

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

        /**
         * Starts at 0 on every parsed Result, so a caller can tell whether the Japanese side has
         * been decided yet.
         */
        public int getType() {
            return type;
        }

        /**
         * Takes any int without checking; only the values described on the field carry meaning.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
