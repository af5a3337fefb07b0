// Stand-in for Play Billing's product details (billing is not rebuilt), under the names the code calls.
package com.android.billingclient.api;

public class e_2 {
  private final String productId;
  final String productType;
  private final String title;
  private final String description;
  private final a_2 offer;

  public e_2(String productId, String productType, String title, String description, String price, String currency) {
    this.productId = productId;
    this.productType = productType;
    this.title = title;
    this.description = description;
    offer = new a_2(price, currency);
  }

  public String a() {
    return description;
  }

  public String b() {
    return title;
  }

  public a_2 c() {
    return offer;
  }

  public String d() {
    return productId;
  }

  // The one-time purchase offer: a() the price, b() the currency.
  public static class a_2 {
    private final String price;
    private final String currency;

    a_2(String price, String currency) {
      this.price = price;
      this.currency = currency;
    }

    public String a() {
      return price;
    }

    public String b() {
      return currency;
    }
  }
}
