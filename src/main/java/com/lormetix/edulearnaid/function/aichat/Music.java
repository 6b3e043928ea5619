package com.lormetix.edulearnaid.function.aichat;

/**
 * A song of an AI chat reply. Stored as Gson JSON inside DeepResponse (MusicListConverter).
 */
public class Music {
    /**
     * Gson fills these fields by name, so renaming one stops stored replies from reading into it.
     */
    private String url;
    private String name;
    private String author;

    /**
     * The no-argument constructor is what Gson uses to create instances.
     */
    public Music() {
    }

    public Music(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
