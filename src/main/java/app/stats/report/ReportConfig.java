/*
 * An immutable pair of report flags, built through a fluent Builder that holds six booleans, all
 * true except the first. The constructor reads all six through the Builder's static accessors but
 * keeps only two: firstFlag comes from the builder's firstFlag, and secondFlag comes from the
 * builder's sixthFlag.
 */
package app.stats.report;

public final class ReportConfig {
   public final boolean firstFlag;
   public final boolean secondFlag;

   public ReportConfig(ReportConfig.Builder builder) {
      this.firstFlag = Builder.firstFlagOf(builder);
      Builder.secondFlagOf(builder);
      Builder.thirdFlagOf(builder);
      Builder.fourthFlagOf(builder);
      Builder.fifthFlagOf(builder);
      // The config's secondFlag takes the builder's sixthFlag, which no setter here changes, so it
      // stays true unless the public field is assigned directly.
      this.secondFlag = Builder.sixthFlagOf(builder);
   }

   public boolean isFirstFlag() {
      return this.firstFlag;
   }

   public boolean isSecondFlag() {
      return this.secondFlag;
   }

   public static final class Builder {
      public boolean firstFlag = false;
      public boolean secondFlag = true;
      public boolean thirdFlag = true;
      public boolean fourthFlag = true;
      public boolean fifthFlag = true;
      public boolean sixthFlag = true;

      /**
       * These static accessors give the ReportConfig constructor the builder's state; each one
       * returns its field unchanged.
       */
      public static boolean firstFlagOf(ReportConfig.Builder builder) {
         return builder.firstFlag;
      }

      public static boolean secondFlagOf(ReportConfig.Builder builder) {
         return builder.secondFlag;
      }

      public static boolean thirdFlagOf(ReportConfig.Builder builder) {
         return builder.thirdFlag;
      }

      public static boolean fourthFlagOf(ReportConfig.Builder builder) {
         return builder.fourthFlag;
      }

      public static boolean fifthFlagOf(ReportConfig.Builder builder) {
         return builder.fifthFlag;
      }

      public static boolean sixthFlagOf(ReportConfig.Builder builder) {
         return builder.sixthFlag;
      }

      public ReportConfig.Builder setFirstFlag(boolean flag) {
         this.firstFlag = flag;
         return this;
      }

      /**
       * Only the builder's own secondFlag changes, and the constructor discards that value, so the
       * built config's flags don't change.
       */
      public ReportConfig.Builder disableSecondFlag() {
         this.secondFlag = false;
         return this;
      }

      public ReportConfig.Builder disableFifthFlag() {
         this.fifthFlag = false;
         return this;
      }

      public ReportConfig build() {
         return new ReportConfig(this);
      }
   }
}
