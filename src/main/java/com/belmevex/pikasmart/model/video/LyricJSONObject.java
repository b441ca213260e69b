/*
 * Maps a reply whose "data" array holds one object per lyric line into a list of Datum. Each Datum
 * has a start and end time, the line in Japanese, hiragana, romaji and a translation, and its
 * words as Listword entries. Two more fields, convert and selected, carry no SerializedName or
 * Expose and are filled by the app after parsing. The list keeps the reply's order; nothing here
 * sorts lines by start time.
 */
package com.belmevex.pikasmart.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The timed lyric lines of a song in one language.
 */
public class LyricJSONObject {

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

        /**
         * Primitive int, so a line without an id reads as 0.
         */
        @SerializedName("id")
        @Expose
        private int id;
        /**
         * Time text read by StringHelper.ConvertStringToMillis.
         */
        @SerializedName("start_time")
        @Expose
        private String startTime;
        /**
         * Kept as text; nothing here checks that it comes after startTime.
         */
        @SerializedName("end_time")
        @Expose
        private String endTime;
        /**
         * The Japanese line.
         */
        @SerializedName("sentence_value")
        @Expose
        private String sentenceValue;
        /**
         * The line in hiragana, for furigana.
         */
        @SerializedName("sentence_hira")
        @Expose
        private String sentenceHira;
        /**
         * The line in romaji.
         */
        @SerializedName("sentence_ro")
        @Expose
        private String sentenceRo;
        /**
         * The translation in the chosen language (not only Vietnamese).
         */
        @SerializedName("sentence_vn")
        @Expose
        private String sentenceVn;
        /**
         * The words of the line, for the vocabulary sheet.
         */
        @SerializedName("listword")
        @Expose
        private ArrayList<Listword> listword;
        /**
         * Set by the app: the line with furigana built from sentence_value and sentence_hira.
         */
        private String convert;
        /**
         * Set by the app: the line being played or edited.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSentenceValue() {
            return sentenceValue;
        }

        public void setSentenceValue(String sentenceValue) {
            this.sentenceValue = sentenceValue;
        }

        public String getSentenceHira() {
            return sentenceHira;
        }

        public void setSentenceHira(String sentenceHira) {
            this.sentenceHira = sentenceHira;
        }

        public String getSentenceRo() {
            return sentenceRo;
        }

        public void setSentenceRo(String sentenceRo) {
            this.sentenceRo = sentenceRo;
        }

        public String getSentenceVn() {
            return sentenceVn;
        }

        public void setSentenceVn(String sentenceVn) {
            this.sentenceVn = sentenceVn;
        }

        /**
         * Returns the stored list, not a copy. It is null when the line has no listword key.
         */
        public ArrayList<Listword> getListword() {
            return listword;
        }

        public void setListword(ArrayList<Listword> listword) {
            this.listword = listword;
        }

        /**
         * Null on a line read fresh from JSON, until the app sets it.
         */
        public String getConvert() {
            return convert;
        }

        public void setConvert(String convert) {
            this.convert = convert;
        }

        /**
         * False on every freshly parsed line whose JSON has no "selected" key.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Pairs component_value with its meaning; either is null when its key is missing.
     */
    public static class Listword {

        @SerializedName("component_value")
        @Expose
        private String componentValue;
        @SerializedName("meaning")
        @Expose
        private String meaning;

        public String getComponentValue() {
            return componentValue;
        }

        public void setComponentValue(String componentValue) {
            this.componentValue = componentValue;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }
    }
}
