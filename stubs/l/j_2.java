// Stand-in for Play Billing's purchases query (billing is not rebuilt), under the names the code calls.
package l;

public class j_2 {
  public final String productType;

  private j_2(String productType) {
    this.productType = productType;
  }

  public static Builder a() {
    return new Builder();
  }

  public static class Builder {
    private String productType;

    public j_2 a() {
      return new j_2(productType);
    }

    public Builder b(String productType) {
      this.productType = productType;
      return this;
    }
  }
}
