/*
 * An empty class with no fields or methods; an instance carries only its type.
 */
package com.lormetix.edulearnaid.event;

public class OnCaptionClickEvent {
}
