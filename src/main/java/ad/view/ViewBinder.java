package ad.view;

import android.view.View;

/** Which views of a native ad view show which part of the ad. */
public class ViewBinder {
    public final View view;
    public final int titleId;
    public final int descId;
    public final int buttonId;
    public final int mediaId;
    public final int imageId;
    public final int iconId;
    public final int logoId;
    public final int downloadId;

    private ViewBinder(ViewBinderBuilder builder) {
        view = builder.view;
        titleId = builder.titleId;
        descId = builder.descId;
        buttonId = builder.buttonId;
        mediaId = builder.mediaId;
        imageId = builder.imageId;
        iconId = builder.iconId;
        logoId = builder.logoId;
        downloadId = builder.downloadId;
    }

    /** The ad view's root. */
    public View getView() {
        return view;
    }

    /** The view the ad's media goes into (the root when none is named). */
    public View getContainerView() {
        View container = mediaId != 0 ? view.findViewById(mediaId) : null;
        return container != null ? container : view;
    }

    public static class ViewBinderBuilder {
        private final View view;
        private int titleId;
        private int descId;
        private int buttonId;
        private int mediaId;
        private int imageId;
        private int iconId;
        private int logoId;
        private int downloadId;

        public ViewBinderBuilder(View view) {
            this.view = view;
        }

        public ViewBinderBuilder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public ViewBinderBuilder setDescId(int id) {
            descId = id;
            return this;
        }

        public ViewBinderBuilder setDescriptionId(int id) {
            return setDescId(id);
        }

        public ViewBinderBuilder setButtonId(int id) {
            buttonId = id;
            return this;
        }

        public ViewBinderBuilder setCallToActionId(int id) {
            return setButtonId(id);
        }

        public ViewBinderBuilder setCtaButtonId(int id) {
            return setButtonId(id);
        }

        public ViewBinderBuilder setMediaId(int id) {
            mediaId = id;
            return this;
        }

        public ViewBinderBuilder setMediaViewId(int id) {
            return setMediaId(id);
        }

        public ViewBinderBuilder setMediaContainerId(int id) {
            return setMediaId(id);
        }

        public ViewBinderBuilder setImageId(int id) {
            imageId = id;
            return this;
        }

        public ViewBinderBuilder setIconId(int id) {
            iconId = id;
            return this;
        }

        public ViewBinderBuilder setLogoId(int id) {
            logoId = id;
            return this;
        }

        public ViewBinderBuilder setLogoLayoutId(int id) {
            return setLogoId(id);
        }

        public ViewBinderBuilder setGgLogoId(int id) {
            return setLogoId(id);
        }

        public ViewBinderBuilder setDownloadId(int id) {
            downloadId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }

        public ViewBinder getViewBinder() {
            return build();
        }
    }
}
