package com.zenralin.soundboard.twilightbdp1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
