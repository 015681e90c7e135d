/*
 * Opens WebViewActivity pages. openPage starts it synchronously, passing url, title and extra as
 * separate extras, but only from an Activity context; any other context just logs the url.
 * openItem instead posts to the main thread and passes url and extra bundled in a ParcelableItem
 * under a single key.
 */
package app.ui.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.braratra.WebViewActivity;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.model.ParcelableItem;

public class LauncherManager extends SingletonBase{

    public static LauncherManager getDefault() {
        return (LauncherManager) SingletonBase.getInstance(LauncherManager.class);
    }


    /**
     * On Android, starting an activity from a non-Activity context without a new-task flag throws,
     * so such contexts are only logged here.
     */
    public void openPage(Context context, String url, String title,String extra){
        if (context instanceof Activity){
            Intent intent = new Intent(context, WebViewActivity.class);
            String key = HexDecryptUtils.decrypt(new byte[]{}, 46);
            intent.putExtra(key, url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 65),title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 236),extra);
            context.startActivity(intent);
        } else {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 196) + url;
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 73);
            LogUtils.debug(tag, msg);
        }

    }

    /**
     * Unlike openPage, any Context is accepted here. The start runs later on the main thread, so
     * the caller returns before the page opens.
     */
    public void openItem(Context context, String url,String extra){
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                ParcelableItem item =new ParcelableItem();
                item.url = url;
                item.extra = extra;
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 168), item);
                context.startActivity(intent);
            }
        });
    }

    public void openSimple(Context context, String url){
        this.openItem(context,url,null);
    }
}
