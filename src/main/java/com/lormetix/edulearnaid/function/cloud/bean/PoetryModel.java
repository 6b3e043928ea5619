/*
 * Holds one poem's title, author, the author's dynasty and body text, set through the constructor
 * and read through getters. It implements Serializable so instances can be written with Java
 * serialization, for example as Intent extras.
 */
package com.lormetix.edulearnaid.function.cloud.bean;

import java.io.Serializable;

/**
 * One poem: its title, author, the author's dynasty and the poem's text.
 */
public class PoetryModel implements Serializable {

    private String poetryName;
    private String poetryAuthor;
    private String authorDynasty;
    private String bodyText;

    /**
     * Leaves all four fields null.
     */
    public PoetryModel() {
    }

    public PoetryModel(String poetryName, String poetryAuthor, String authorDynasty, String bodyText) {
        this.poetryName = poetryName;
        this.poetryAuthor = poetryAuthor;
        this.authorDynasty = authorDynasty;
        this.bodyText = bodyText;
    }

    public String getPoetryName() {
        return poetryName;
    }

    public String getPoetryAuthor() {
        return poetryAuthor;
    }

    public String getAuthorDynasty() {
        return authorDynasty;
    }

    public String getBodyText() {
        return bodyText;
    }
}
