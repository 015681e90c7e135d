/*
 * Holds HTTP-style options that are built through the nested Builder, whose six flags have
 * defaults: verbose is off and the rest are on. The constructor reads every flag through Builder's
 * static getters but keeps only verbose and verifyHost, in final fields.
 */
package ad.sdk.bridge;

public final class AdManagerProvider {

  public final boolean verbose;

  public final boolean verifyHost;

  /**
   * Reads the flags from the builder's state when it is called, so later builder changes do not
   * affect this instance.
   */
  public AdManagerProvider(Builder builder) {
    verbose = Builder.getVerbose(builder);
    Builder.getFollowRedirects(builder);
    Builder.getRetryOnFailure(builder);
    Builder.getCacheResponse(builder);
    Builder.getLogging(builder);
    verifyHost = Builder.getVerifyHost(builder);
  }

  public boolean isVerbose() {
    return verbose;
  }

  public boolean isVerifyHost() {
    return verifyHost;
  }

  public static final class Builder {

    public boolean verbose = false;
    public boolean followRedirects = true;
    public boolean retryOnFailure = true;
    public boolean cacheResponse = true;
    public boolean logging = true;
    public boolean verifyHost = true;

    public Builder() {}

    public Builder setVerbose(boolean verbose) {
      this.verbose = verbose;
      return this;
    }

    /**
     * Builder offers no way to turn logging back on after this call.
     */
    public Builder disableLogging() {
      this.logging = false;
      return this;
    }

    public Builder disableFollowRedirects() {
      this.followRedirects = false;
      return this;
    }

    /**
     * Each call returns a new instance, so one builder can produce several.
     */
    public AdManagerProvider build() {
      return new AdManagerProvider(this);
    }

    public static boolean getVerbose(Builder builder) {
      return builder.verbose;
    }

    public static boolean getFollowRedirects(Builder builder) {
      return builder.followRedirects;
    }

    public static boolean getCacheResponse(Builder builder) {
      return builder.cacheResponse;
    }

    public static boolean getLogging(Builder builder) {
      return builder.logging;
    }

    public static boolean getVerifyHost(Builder builder) {
      return builder.verifyHost;
    }

    public static boolean getRetryOnFailure(Builder builder) {
      return builder.retryOnFailure;
    }
  }
}
