/*
 * Collects a root view and a set of integer view ids through a fluent Builder, then builds an
 * AdLayout from them. The AdLayout constructor reads every id through the Builder's static
 * accessors but stores only the view, so getView is the one value left after construction.
 */
package ad.template.display;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdLayout {

    /**
     * Public and mutable, so code holding the layout can swap the view after construction; getView
     * returns whatever is stored at that moment.
     */
    public View view;

    public AdLayout(@NonNull Builder builder) {

        // Only the view is kept; the other builder values are read and dropped.
        Builder.getMediaViewId(builder);
        Builder.getTitleViewId(builder);
        Builder.getSubtitleViewId(builder);
        Builder.getSourceViewId(builder);
        Builder.getDescriptionViewId(builder);
        Builder.getFooterViewId(builder);
        Builder.getButtonViewId(builder);

        Builder.getPlaceholderId(builder);

        view = Builder.getView(builder);
    }


    public View getView() {
        return view;
    }

    /**
     * Every id field starts at 0 and keeps that value unless a setter runs; buttonViewId has no
     * setter here, so it changes only by direct assignment to the public field.
     */
    public static final class Builder {
        public View view;
        public int mediaViewId;
        public int titleViewId;
        public int subtitleViewId;
        public int sourceViewId;
        public int footerViewId;
        public int descriptionViewId;
        public int buttonViewId;
        /**
         * Set to 0 by the constructor and final, so getPlaceholderId always returns 0.
         */
        public final int placeholderId;

        /**
         * The view may be null; nothing checks it, and it is passed unchanged to the built layout.
         */
        public Builder(View view) {
            Collections.emptyMap();
            placeholderId = 0;
            this.view = view;
        }

        /**
         * These accessors take the builder as an argument instead of using this, which is how the
         * AdLayout constructor reads each value.
         */
        public static int getTitleViewId(Builder builder) {
            return builder.titleViewId;
        }

        public static int getPlaceholderId(Builder builder) {
            return builder.placeholderId;
        }

        public static int getMediaViewId(Builder builder) {
            return builder.mediaViewId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getDescriptionViewId(Builder builder) {
            return builder.descriptionViewId;
        }

        public static int getButtonViewId(Builder builder) {
            return builder.buttonViewId;
        }

        public static int getSourceViewId(Builder builder) {
            return builder.sourceViewId;
        }

        public static int getSubtitleViewId(Builder builder) {
            return builder.subtitleViewId;
        }

        public static int getFooterViewId(Builder builder) {
            return builder.footerViewId;
        }

        /**
         * Each setter stores its id and returns the same builder, so calls chain before build.
         */
        @NonNull
        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        @NonNull
        public final Builder setTitleViewId(int titleViewId) {
            this.titleViewId = titleViewId;
            return this;
        }

        @NonNull
        public final Builder setSubtitleViewId(int subtitleViewId) {
            this.subtitleViewId = subtitleViewId;
            return this;
        }

        @NonNull
        public final Builder setSourceViewId(int sourceViewId) {
            this.sourceViewId = sourceViewId;
            return this;
        }

        @NonNull
        public final Builder setDescriptionViewId(int descriptionViewId) {
            this.descriptionViewId = descriptionViewId;
            return this;
        }

        @NonNull
        public final Builder setFooterViewId(int footerViewId) {
            this.footerViewId = footerViewId;
            return this;
        }

        /**
         * Each call makes a new AdLayout from the builder's current values, so the builder can be
         * changed and built again.
         */
        @NonNull
        public final AdLayout build() {
            return new AdLayout(this);
        }
    }
}
