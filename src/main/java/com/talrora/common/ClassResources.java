package com.talrora.common;

/**
 * Anchors the library's class loader, through which ImageAssets finds images bundled on the class
 * path.
 */
public final class ClassResources {
}
