/*
 * Serializable data holder for one dictionary word: an integer id, the word, its pronunciation, a
 * comment, and up to two English sample sentences, each paired with a Chinese one. The word
 * fragment uses wordID both as the paging cursor for the next request and as the key for dropping
 * a repeated first item of a new page.
 */
package com.lormetix.edulearnaid.function.cloud.bean;

import java.io.Serializable;

public class EnglishWordModel implements Serializable {

    private int wordID;
    private String wordName;
    private String pronounce;
    private String comment;
    private String englishSample1;
    private String chineseSample1;
    private String englishSample2;
    private String chineseSample2;

    /**
     * Leaves every string null and wordID 0; fields are then filled through the setters.
     */
    public EnglishWordModel() {
    }

    /**
     * Arguments go in the order id, word, pronunciation, comment, then English and Chinese sample
     * 1, then English and Chinese sample 2. The unnumbered englishSample and chineseSample map to
     * the first pair.
     */
    public EnglishWordModel(int wordID, String wordName, String pronounce, String comment, String englishSample, String chineseSample, String englishSample2, String chineseSample2) {
        this.wordID = wordID;
        this.wordName = wordName;
        this.pronounce = pronounce;
        this.comment = comment;
        this.englishSample1 = englishSample;
        this.chineseSample1 = chineseSample;
        this.englishSample2 = englishSample2;
        this.chineseSample2 = chineseSample2;
    }

    public int getWordID() {
        return wordID;
    }

    public void setWordID(int wordID) {
        this.wordID = wordID;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEnglishSample1() {
        return englishSample1;
    }

    public void setEnglishSample1(String englishSample1) {
        this.englishSample1 = englishSample1;
    }

    public String getChineseSample1() {
        return chineseSample1;
    }

    public void setChineseSample1(String chineseSample1) {
        this.chineseSample1 = chineseSample1;
    }

    public String getEnglishSample2() {
        return englishSample2;
    }

    public void setEnglishSample2(String englishSample2) {
        this.englishSample2 = englishSample2;
    }

    public String getChineseSample2() {
        return chineseSample2;
    }

    public void setChineseSample2(String chineseSample2) {
        this.chineseSample2 = chineseSample2;
    }
}
