// Stand-in for Play Billing's product details listener (billing is not rebuilt), under the name the code calls.
package l;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface g_2 {
  void a(d_2 billingResult, List<e_2> productDetailsList);
}
