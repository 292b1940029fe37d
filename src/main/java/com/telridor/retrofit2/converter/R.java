package com.telridor.retrofit2.converter;

public final class R {

  private R() {
  }

  public static final class string {

    public static final int app_name = 0x7f1201c5;

    private string() {
    }
  }
}
