/*
 * Timeline direction. The adapter fills in row content only for VERTICAL.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline.model;

public enum Orientation {
    VERTICAL,HORIZONTAL
}
