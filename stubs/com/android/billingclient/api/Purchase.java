// Stand-in for a Play Billing purchase (billing is not rebuilt): paid (state 1) and owned; acknowledged by a_2.a(...).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
  public static final int PURCHASED = 1;
  private final List<String> products;
  private final String purchaseToken;
  boolean acknowledged;

  Purchase(List<String> products, String purchaseToken) {
    this.products = products;
    this.purchaseToken = purchaseToken;
  }

  public List<String> b() {
    return products;
  }

  public int c() {
    return PURCHASED;
  }

  public String d() {
    return purchaseToken;
  }

  public boolean f() {
    return acknowledged;
  }
}
