package com.velrono.ganklol;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
