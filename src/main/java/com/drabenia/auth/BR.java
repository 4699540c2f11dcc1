/*
 * Gives each data-binding variable name a fixed integer id, counting up from 0;
 * DataBinderMapperImpl turns ids 0, 3 and 9 back into names.
 */
package com.drabenia.auth;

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
