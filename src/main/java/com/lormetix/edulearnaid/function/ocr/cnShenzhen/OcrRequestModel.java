/*
 * Holds the settings for one OCR request; the demo's JSON builder turns uriPath and the five flags
 * into request fields.
 */
package com.lormetix.edulearnaid.function.ocr.cnShenzhen;

public class OcrRequestModel {
    private String uriPath;
    private String imgBase64Path;
    /**
     * Each flag starts false, so the JSON sends false for it unless a setter changes it.
     */
    private Boolean prob = false;
    private Boolean charInfo = false;
    private Boolean rotate = false;
    private Boolean table = false;
    private Boolean sortPage = false;

    /**
     * Used by the demo with the image location; the base64 field stays null.
     */
    public OcrRequestModel(String uriPath) {
        this.uriPath = uriPath;
    }

    /**
     * Leaves uriPath null, so JSON built from such a model has no url key; imgBase64Path is not
     * part of that JSON.
     */
    public OcrRequestModel(String imgBase64Path, Boolean table) {
        this.imgBase64Path = imgBase64Path;
        this.table = table;
    }

    public void setImgBase64Path(String imgBase64Path) {
        this.imgBase64Path = imgBase64Path;
    }

    /**
     * Package-private, so only code in this package, such as the JSON builder, reads the URI.
     */
    String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public Boolean getProb() {
        return prob;
    }

    public void setProb(Boolean prob) {
        this.prob = prob;
    }

    public Boolean getCharInfo() {
        return charInfo;
    }

    public void setCharInfo(Boolean charInfo) {
        this.charInfo = charInfo;
    }

    public Boolean getRotate() {
        return rotate;
    }

    public void setRotate(Boolean rotate) {
        this.rotate = rotate;
    }

    public Boolean getTable() {
        return table;
    }

    public void setTable(Boolean table) {
        this.table = table;
    }

    public Boolean getSortPage() {
        return sortPage;
    }

    public void setSortPage(Boolean sortPage) {
        this.sortPage = sortPage;
    }
}
