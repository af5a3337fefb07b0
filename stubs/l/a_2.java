// Stand-in for Play Billing's acknowledge parameters (billing is not rebuilt), under the names the code calls.
package l;

public class a_2 {
  public final String token;

  private a_2(String token) {
    this.token = token;
  }

  public static Builder b() {
    return new Builder();
  }

  public static class Builder {
    private String token;

    public a_2 a() {
      return new a_2(token);
    }

    public Builder b(String token) {
      this.token = token;
      return this;
    }
  }
}
