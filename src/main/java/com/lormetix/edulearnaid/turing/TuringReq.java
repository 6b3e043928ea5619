/*
 * Builds the JSON body of a chat request, which Gson serialises from the field names. userInfo,
 * data and its content list start non-null, so builder steps can fill nested fields directly. Each
 * content(text) call appends one text item. build hands back the same request instance, so builder
 * calls made after build still change the returned request.
 */
package com.lormetix.edulearnaid.turing;

import java.util.ArrayList;
import java.util.List;

/**
 * TuringOS v2 chat request (Gson): {"key", "userInfo": {"uniqueId"}, "data": {"content":
 * [{"type": 0, "data": text}]}}.
 */
public class TuringReq {
    private String key;
    private UserInfo userInfo = new UserInfo();
    private Data data = new Data();

    private static class UserInfo {
        private String uniqueId;
    }

    private static class Data {
        private List<Content> content = new ArrayList<>();
    }

    /** type 0 is text input. */
    private static class Content {
        private int type;
        private String data;
    }

    public static class Builder {
        private final TuringReq req = new TuringReq();

        public Builder key(String key) {
            req.key = key;
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            req.userInfo.uniqueId = uniqueId;
            return this;
        }

        public Builder content(String text) {
            Content content = new Content();
            content.type = 0;
            content.data = text;
            req.data.content.add(content);
            return this;
        }

        public TuringReq build() {
            return req;
        }
    }
}
