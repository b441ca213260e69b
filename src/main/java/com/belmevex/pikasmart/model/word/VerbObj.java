package com.belmevex.pikasmart.model.word;

/**
 * One row of a verb's conjugation table: the form's name and the conjugated word.
 */
public class VerbObj {

    private String name;
    private String word;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
