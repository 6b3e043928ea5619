/*
 * Mutable pair of ints; nothing checks that start is not above end, and both stay 0 until set.
 */
package com.lormetix.edulearnaid.model;

/**
 * A content code range, both ends included.
 */
public class Range {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
