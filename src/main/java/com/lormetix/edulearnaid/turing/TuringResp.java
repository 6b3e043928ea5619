package com.lormetix.edulearnaid.turing;

import java.util.List;
import java.util.Map;

/**
 * TuringOS v2 chat reply (Gson). Each result holds its value under its own type, e.g.
 * {"resultType": "text", "values": {"text": "..."}}; a song comes as a voice result with the
 * song's name and singer in the intent parameters.
 */
public class TuringResp {
    /**
     * Null when the reply carries no intent; its parameters may be null as well.
     */
    private Intent intent;
    private List<Result> results;

    public Intent getIntent() {
        return intent;
    }

    public List<Result> getResults() {
        return results;
    }

    public enum ResultType {
        /**
         * Spelled exactly as the lower-case resultType strings of the reply.
         */
        text, voice
    }

    public static class Result {
        private String resultType;
        /**
         * Gson fills Object values with its own types, e.g. JSON numbers as Double and nested
         * objects as maps.
         */
        private Map<String, Object> values;

        public String getResultType() {
            return resultType;
        }

        public Map<String, Object> getValues() {
            return values;
        }
    }

    public static class Intent {
        private Parameters parameters;

        public Parameters getParameters() {
            return parameters;
        }
    }

    public static class Parameters {
        private String name;
        private String singer;

        public String getName() {
            return name;
        }

        public String getSinger() {
            return singer;
        }
    }
}
