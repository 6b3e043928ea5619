package com.lormetix.edulearnaid.function.aiweb.mpush;

/**
 * A push message: content.data holds the escaped JSON of a MusicList.
 */
public class MpushResponse {
    /**
     * Filled only by Gson from the push message; no constructor or setter sets it.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String data;

        public String getData() {
            return data;
        }
    }
}
