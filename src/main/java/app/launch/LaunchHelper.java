package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.share.ShareActivity;
import com.braratra.WebViewActivity;

import ad.feed.HandlerUtils;
import ad.feed.LogUtils;

import app.singleton.Singleton;

public class LaunchHelper extends Singleton {
    public static LaunchHelper instance() {
        return (LaunchHelper) getInstance(LaunchHelper.class);
    }

    public void launchActivity(Context context, String title, String url, String adfrom) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 156), title);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 170), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 47), adfrom);
            context.startActivity(intent);
        } else {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 237) + title;
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 184), message);
        }
    }

    public void launchShare(Context context, String url) {
        launchItem(context, url, null);
    }

    public void launchItem(final Context context, final String url, final String content) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ShareActivity.class);
                ShareItem item = new ShareItem();
                item.url = url;
                item.content = content;

                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 224), item);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });

    }

}
