package com.ty.derimap;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
