package app.config2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.game.pay.MiPayChannel;
import com.nortefen.kbfhfr;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import run.GameCenterHost;
import run.Harness;

/**
 * What the tests give the pay chain where its names are hidden: the game-center host with a service, the Mi
 * channel's app id and key under the meta-data name the code asks for (hidden: ""), the channel as the pay-plugin
 * list would name it, and one fee item (pay id 7, 600 fen, product code com.ex.gem60) as the fee file would hold it.
 * The game is the game activity, started and initialised as Unity starts it.
 */
public final class PaySetup {
    public static final String PAY_ID = "7";
    public static final int PRICE = 600;
    public static final String PRODUCT = "com.ex.gem60";

    public final PayingGameCenter gameCenter;
    public final kbfhfr game;
    public final MiPayChannel channel;

    public PaySetup(boolean withAppKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Harness.startServer();
        gameCenter = GameCenterHost.install(app, new PayingGameCenter(), PayingGameCenter.VERSION_CODE);
        if (withAppKey) {
            ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
            if (info.metaData == null) {
                info.metaData = new Bundle();
            }
            info.metaData.putString("", "mi:2882303761517000000");
        }
        game = Robolectric.buildActivity(kbfhfr.class).setup().get();
        game.init();

        channel = new MiPayChannel();
        PayManager2.getInstance2().payPlugins.add(channel);
        if (PayManager2.getInstance2().initPayPluginByType(MiPayChannel.PAY_TYPE_CODE)) {
            addFeeItem();
        }
    }

    public void addFeeItem() {
        ConfigParser.ConfigItem item = new ConfigParser.ConfigItem();
        item.setKey(PAY_ID);
        item.setIndex(PRICE);
        item.setGroup(PRODUCT);
        channel.getFeeInfo().dataList.add(item);
    }

    /**
     * The game orders pay id 7 at the price (with the Mi channel's pay type), as Unity calls it; gives the order's
     * result as the game got it through UnitySendMessage.
     */
    public String order(int price) {
        return order(price, MiPayChannel.PAY_TYPE_CODE);
    }

    public String order(int price, int payType) {
        int before = UnityPlayer.sentMessages.size();
        game.orderPay(Integer.parseInt(PAY_ID), price, payType, "game-order-1");
        assertTrue("no answer to the game", Harness.waitFor(() -> UnityPlayer.sentMessages.size() > before, 15000));
        return UnityPlayer.sentMessages.get(before)[2];
    }

    /** The result code of the order the game got last (0 paid, 1 failed, 2 cancelled). */
    public static int lastResult() {
        return ContextChecks.getInstance().getPayParams().getResultCode();
    }
}
