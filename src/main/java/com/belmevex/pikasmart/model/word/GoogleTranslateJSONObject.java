/*
 * Holds two Gson-mapped parts of a translation answer and has no top-level field of its own. A
 * Synset gives a base form, a part of speech and a list of Entry2 groups, and each Entry2 is a
 * list of synonym strings. WordJSONObject.Datum keeps a list of these Synsets.
 */
package com.belmevex.pikasmart.model.word;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parts of a Google Translate answer.
 */
public class GoogleTranslateJSONObject {

    /**
     * A group of synonyms for one sense of the word.
     */
    public static class Synset {

        @SerializedName("base_form")
        @Expose
        private String baseForm;
        /**
         * Part of speech.
         */
        @SerializedName("pos")
        @Expose
        private String pos;
        /**
         * Null when the key is absent; each Entry2 is one group of synonyms.
         */
        @SerializedName("entry")
        @Expose
        private ArrayList<Entry2> entry;

        public String getBaseForm() {
            return baseForm;
        }

        public void setBaseForm(String baseForm) {
            this.baseForm = baseForm;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public ArrayList<Entry2> getEntry() {
            return entry;
        }

        public void setEntry(ArrayList<Entry2> entry) {
            this.entry = entry;
        }
    }

    /**
     * Static, so Gson can build it without an enclosing instance.
     */
    public static class Entry2 {

        @SerializedName("synonym")
        @Expose
        private ArrayList<String> synonym;

        /**
         * Null, not empty, when the answer has no "synonym" key.
         */
        public ArrayList<String> getSynonym() {
            return synonym;
        }

        public void setSynonym(ArrayList<String> synonym) {
            this.synonym = synonym;
        }
    }
}
