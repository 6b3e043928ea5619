/*
 * Status values for timeline items, declared in the order COMPLETED, ACTIVE, INACTIVE, so
 * ordinal() gives 0, 1 and 2.
 */
package com.lormetix.edulearnaid.ui.studyplan.timeline.model;

public enum OrderStatus {
	COMPLETED,
	ACTIVE,
	INACTIVE
}
