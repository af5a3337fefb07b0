// Stand-in for Play Billing's purchase update listener (billing is not rebuilt), under the name the code calls.
package l;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface i_2 {
  void a(d_2 billingResult, List<Purchase> purchases);
}
