package com.app.resources;

import com.playboxgames.pbswitch.R;

/**
 * The string resources the portal SDK shows.
 */
public final class StringIds {
  public static final int zenritra_error_file_already_exist = R.string.zenritra_error_file_already_exist;
}
