/*
 * Timeline item states, which the adapter uses to choose marker and text colours.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline.model;

public enum OrderStatus {
    COMPLETED,ACTIVE,INACTIVE
}
