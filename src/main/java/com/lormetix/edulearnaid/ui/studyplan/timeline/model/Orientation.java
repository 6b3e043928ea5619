/*
 * Layout direction values for the timeline: VERTICAL has ordinal 0 and HORIZONTAL has ordinal 1.
 */
package com.lormetix.edulearnaid.ui.studyplan.timeline.model;

public enum Orientation {
	VERTICAL,
	HORIZONTAL
}
