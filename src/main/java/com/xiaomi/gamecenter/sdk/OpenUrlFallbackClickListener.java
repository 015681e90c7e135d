/*
 * Click handler for the link button on the connect-failed dialog. It tracks event 2206 and opens
 * HyUtils.urlPrefix plus the context suffix, as the timeout dialog's link listener does. Its
 * intent action and failure toast use their own strings.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/**
 * 连接失败窗口按钮点击后打开链接
 */
public class OpenUrlFallbackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AntiDialogManager owner;
    public final Context context;

    public OpenUrlFallbackClickListener(AntiDialogManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 305, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        OneTrackNumBean hyGotoBrowserJump = new OneTrackNumBean.Builder().num(2206).build();

        DataCollectFactory.getInstance().trackNum(hyGotoBrowserJump);

        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 9), Uri.parse(HyUtils.urlPrefix + HyUtils.getUrlSuffix(context)));
        // NEW_TASK is needed for the start to work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no resolving activity, startActivity would throw, so a short toast is shown
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 127), Toast.LENGTH_SHORT).show();
        }
    }
}
