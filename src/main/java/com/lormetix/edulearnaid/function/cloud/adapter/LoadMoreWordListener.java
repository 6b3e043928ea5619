/*
 * Requests the next page of words, starting from the given word id.
 */
package com.lormetix.edulearnaid.function.cloud.adapter;

public interface LoadMoreWordListener {
    void loadWord(int startID);
}
