/*
 * Mutable holder for one translation entry (id, name, percent, singer name, a nullable Double
 * timeTrans and a language code), created only through its all-fields constructor and changed
 * through setters.
 */
package com.belmevex.pikasmart.model.video;

public class TranslationJSONObject {

    private int id;
    private String name;
    private int percent;
    /**
     * Snake_case field names differ from the camelCase accessors, so field-name-based mapping sees
     * singer_name and language_code.
     */
    private String singer_name;
    /**
     * Boxed Double, so unlike the int fields it can hold null.
     */
    private Double timeTrans;
    private String language_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getSingerName() {
        return singer_name;
    }

    public void setSingerName(String singer_name) {
        this.singer_name = singer_name;
    }

    public Double getTimeTrans() {
        return timeTrans;
    }

    public void setTimeTrans(Double timeTrans) {
        this.timeTrans = timeTrans;
    }

    public String getLanguageCode() {
        return language_code;
    }

    public void setLanguageCode(String language_code) {
        this.language_code = language_code;
    }

    /**
     * The only constructor requires every field; no no-argument constructor exists.
     */
    public TranslationJSONObject(int id, String name, int percent, String singer_name, Double timeTrans, String language_code) {
        this.id = id;
        this.name = name;
        this.percent = percent;
        this.singer_name = singer_name;
        this.timeTrans = timeTrans;
        this.language_code = language_code;
    }
}
