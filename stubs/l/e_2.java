// Stand-in for Play Billing's connection listener (billing is not rebuilt), under the name the code calls:
// a() when set up, b() when disconnected.
package l;

import com.android.billingclient.api.d_2;

public interface e_2 {
  void a(d_2 billingResult);

  void b();
}
