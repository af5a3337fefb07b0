// Stand-in for Play Billing's purchase flow parameters (billing is not rebuilt), under the names the code calls.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
  final List<b_2> products;

  private c_2(List<b_2> products) {
    this.products = products;
  }

  public static Builder a() {
    return new Builder();
  }

  public static class Builder {
    private List<b_2> products;

    public c_2 a() {
      return new c_2(products);
    }

    public Builder b(List<b_2> products) {
      this.products = products;
      return this;
    }
  }

  // One product to buy: b() its details.
  public static class b_2 {
    final e_2 productDetails;

    private b_2(e_2 productDetails) {
      this.productDetails = productDetails;
    }

    public static Builder a() {
      return new Builder();
    }

    public static class Builder {
      private e_2 productDetails;

      public b_2 a() {
        return new b_2(productDetails);
      }

      public Builder b(e_2 productDetails) {
        this.productDetails = productDetails;
        return this;
      }
    }
  }
}
