package com.tencent.wemeet.sdk;

/**
 * Build constants of the SDK: the native ABIs the package ships (LibraryChecker's default, arm64).
 */
public final class BuildConfig {
    public static final String[] ABIS = {"arm64-v8a"};

    private BuildConfig() {
    }
}
