package com.pridalor.meowsushinight;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
