package com.go.keyboard.flat220;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
