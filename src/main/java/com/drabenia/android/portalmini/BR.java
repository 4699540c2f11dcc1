package com.drabenia.android.portalmini;

/**
 * Binding variable ids of the app's layouts. 0 is _all; the rest follow alphabetical order and
 * are the same ids as the login module's BR, since the runtime shares one id space.
 */
public class BR {
  public static final int _all = 0;

  public static final int addressViewModel = 1;

  public static final int bottomViewModel = 2;

  public static final int captchaViewModel = 3;

  public static final int editMode = 4;

  public static final int index = 5;

  public static final int permissionViewModel = 6;

  public static final int popup = 7;

  public static final int selectAll = 8;

  public static final int viewModel = 9;
}
