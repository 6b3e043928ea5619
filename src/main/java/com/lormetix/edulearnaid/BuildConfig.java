package com.lormetix.edulearnaid;

/**
 * Build constants, written here because the Maven build has no Gradle step to generate them.
 * This build is a debug build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
