// Stand-in for Play Billing's client (billing is not rebuilt), under the name the code calls.
// The store holds the products on sale and the purchases made. It answers unpaid: a launched flow
// fails unless a test's own call has set paying.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import l.b_2;
import l.g_2;
import l.h_2;
import l.i_2;
import l.j_2;

public class a_2 {
  public static final int OK = 0;
  public static final int USER_CANCELED = 1;
  public static final Map<String, e_2> products = new LinkedHashMap<>();
  public static final List<Purchase> purchases = new ArrayList<>();
  public static boolean paying;
  private i_2 purchasesUpdatedListener;

  public static Builder c(Context context) {
    return new Builder();
  }

  public void a(l.a_2 params, b_2 listener) {
    for (Purchase purchase : purchases) {
      if (purchase.d().equals(params.token)) {
        purchase.acknowledged = true;
      }
    }
    listener.a(new d_2(OK));
  }

  /**
   * The purchase listener is called inside this call, before the result is returned. Play Billing
   * reports purchase updates later, after its purchase screen closes.
   */
  public d_2 b(Activity activity, c_2 params) {
    if (!paying) {
      d_2 result = new d_2(USER_CANCELED);
      purchasesUpdatedListener.a(result, null);
      return result;
    }
    List<String> ids = new ArrayList<>();
    for (c_2.b_2 product : params.products) {
      ids.add(product.productDetails.d());
    }
    Purchase purchase = new Purchase(ids, UUID.randomUUID().toString());
    purchases.add(purchase);
    d_2 result = new d_2(OK);
    purchasesUpdatedListener.a(result, Collections.singletonList(purchase));
    return result;
  }

  public void d(f_2 params, g_2 listener) {
    List<e_2> found = new ArrayList<>();
    for (f_2.b_2 product : params.products) {
      e_2 details = products.get(product.productId);
      if (details != null && details.productType.equals(product.productType)) {
        found.add(details);
      }
    }
    listener.a(new d_2(OK), found);
  }

  public void e(j_2 params, h_2 listener) {
    List<Purchase> found = new ArrayList<>();
    for (Purchase purchase : purchases) {
      e_2 details = products.get(purchase.b().get(0));
      if (details != null && details.productType.equals(params.productType)) {
        found.add(purchase);
      }
    }
    listener.a(new d_2(OK), found);
  }

  public void f(l.e_2 listener) {
    // The connection is reported ready at once, inside the call, whereas Play Billing's own client
    // connects asynchronously.
    listener.a(new d_2(OK));
  }

  public static class Builder {
    private final a_2 client = new a_2();

    public a_2 a() {
      return client;
    }

    public Builder b() {
      return this;
    }

    public Builder c(i_2 listener) {
      client.purchasesUpdatedListener = listener;
      return this;
    }
  }
}
