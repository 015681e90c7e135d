package app.ads.core.sdk.signed;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.ex.mtrld.mi.R;

import app.stats.report.SdkManager;

/**
 * The agreements the player is asked to accept: the user agreement, the privacy policy and the child privacy
 * policy, local pages shipped in assets/agreement ({@code <kind>_<company>.html}; the company-less form
 * {@code <kind>.html}), shown in a dialog. getFlag() is how the privacy page treats a decline (the setting
 * start_agreement_flag; -1: not set).
 */
public class AgreementManager {
    public static final int NO_COMPANY = -1;
    public static final String PAGES = "file:///android_asset/agreement/";
    private static AgreementManager instance;

    public static synchronized AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    public int getFlag() {
        return SdkManager.getSdkInstance().getApplication().getResources().getInteger(R.integer.start_agreement_flag);
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        show(activity, R.string.start_user_agreement, "user", companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        show(activity, R.string.start_privacy_policy, "privacy", companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        show(activity, R.string.start_child_policy, "child", companyIndex);
    }

    private void show(Activity activity, int title, String kind, int companyIndex) {
        WebView page = new WebView(activity);
        page.loadUrl(PAGES + kind + (companyIndex == NO_COMPANY ? "" : "_" + companyIndex) + ".html");
        new AlertDialog.Builder(activity).setTitle(title).setView(page)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
