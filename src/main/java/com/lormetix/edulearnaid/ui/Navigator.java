/*
 * Injectable singleton with no state or methods.
 */
package com.lormetix.edulearnaid.ui;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Navigator {
    @Inject
    public Navigator() {
    }
}
