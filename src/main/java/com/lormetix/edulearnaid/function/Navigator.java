/*
 * Injectable singleton that has no state and no methods.
 */
package com.lormetix.edulearnaid.function;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用于导航的工具类
 */
@Singleton
public class Navigator {
    @Inject
    public Navigator() {
    }


}
