package com.zenritra.util;

/**
 * State shared across the portal SDK.
 */
public final class Global {
  /** True from the page's subscribe call until the store has answered. */
  public static boolean buyInProgress = false;
}
