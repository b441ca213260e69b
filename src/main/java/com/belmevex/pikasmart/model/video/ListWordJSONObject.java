/*
 * Maps a song's word list into a Data holding five lists of NLevel. The reply sends one object
 * with a separate array per JLPT level under the keys n5 to n1. Each NLevel is a word with its
 * reading, meaning and a short kanji field, and it doubles as a list row. Its getItemType() tells
 * VocabularyAdapter to draw it as a word, while HeaderVocabulary rows group the words by level.
 */
package com.belmevex.pikasmart.model.video;

import com.belmevex.pikasmart.adapter.VocabularyAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The vocabulary of a song, grouped by JLPT level.
 */
public class ListWordJSONObject {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each level list is independent. A level missing from the reply leaves its list null rather
     * than empty, so a song with only n5 and n3 words gives null for n4, n2 and n1.
     */
    public static class Data {

        @SerializedName("n5")
        @Expose
        private ArrayList<NLevel> n5;
        @SerializedName("n4")
        @Expose
        private ArrayList<NLevel> n4;
        @SerializedName("n3")
        @Expose
        private ArrayList<NLevel> n3;
        @SerializedName("n2")
        @Expose
        private ArrayList<NLevel> n2;
        @SerializedName("n1")
        @Expose
        private ArrayList<NLevel> n1;

        /**
         * Returns the stored list itself, so adding words to it changes this Data too.
         */
        public ArrayList<NLevel> getN5() {
            return n5;
        }

        public void setN5(ArrayList<NLevel> n5) {
            this.n5 = n5;
        }

        public ArrayList<NLevel> getN4() {
            return n4;
        }

        public void setN4(ArrayList<NLevel> n4) {
            this.n4 = n4;
        }

        public ArrayList<NLevel> getN3() {
            return n3;
        }

        public void setN3(ArrayList<NLevel> n3) {
            this.n3 = n3;
        }

        public ArrayList<NLevel> getN2() {
            return n2;
        }

        public void setN2(ArrayList<NLevel> n2) {
            this.n2 = n2;
        }

        public ArrayList<NLevel> getN1() {
            return n1;
        }

        public void setN1(ArrayList<NLevel> n1) {
            this.n1 = n1;
        }
    }

    /**
     * One word. It is also a row of VocabularyAdapter, under its level's HeaderVocabulary.
     */
    public static class NLevel implements MultiItemEntity {

        @SerializedName("word_value")
        @Expose
        private String wordValue;
        @SerializedName("reading")
        @Expose
        private String reading;
        @SerializedName("meaning")
        @Expose
        private String meaning;
        /**
         * Kept as raw text; nothing here checks it against word_value.
         */
        @SerializedName("mini_kanji")
        @Expose
        private String miniKanji;

        /**
         * The same constant for every word, so all NLevel rows share one layout. It must stay
         * different from the header's type for the adapter to tell the two apart.
         */
        @Override
        public int getItemType() {
            return VocabularyAdapter.TYPE_ITEM_VOCABULARY;
        }

        public String getWordValue() {
            return wordValue;
        }

        public void setWordValue(String wordValue) {
            this.wordValue = wordValue;
        }

        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public String getMiniKanji() {
            return miniKanji;
        }

        public void setMiniKanji(String miniKanji) {
            this.miniKanji = miniKanji;
        }
    }
}
