// Stand-in for Play Billing's acknowledge listener (billing is not rebuilt), under the name the code calls.
package l;

import com.android.billingclient.api.d_2;

public interface b_2 {
  void a(d_2 billingResult);
}
