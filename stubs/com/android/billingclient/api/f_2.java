// Stand-in for Play Billing's product details query (billing is not rebuilt), under the names the code calls.
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
  final List<b_2> products;

  private f_2(List<b_2> products) {
    this.products = products;
  }

  public static Builder a() {
    return new Builder();
  }

  public static class Builder {
    private List<b_2> products;

    public f_2 a() {
      return new f_2(products);
    }

    public Builder b(List<b_2> products) {
      this.products = products;
      return this;
    }
  }

  // One product asked for: b() its id, c() its type.
  public static class b_2 {
    final String productId;
    final String productType;

    private b_2(String productId, String productType) {
      this.productId = productId;
      this.productType = productType;
    }

    public static Builder a() {
      return new Builder();
    }

    public static class Builder {
      private String productId;
      private String productType;

      public b_2 a() {
        return new b_2(productId, productType);
      }

      public Builder b(String productId) {
        this.productId = productId;
        return this;
      }

      public Builder c(String productType) {
        this.productType = productType;
        return this;
      }
    }
  }
}
