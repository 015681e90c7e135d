/*
 * Gathers class literals for a long list of application types, such as activities, views, payment
 * and share channels, service registries and native bridge classes, into one public array held by
 * ClassCatalog. Each entry is a class literal, so this file compiles only when every listed type
 * is on the classpath. Several entries share a simple name but sit in different packages, such as
 * the NativeBridge, ServiceRegistry, LoginActivity and WebViewActivity classes, so each is a
 * distinct element. Blank lines split the list into groups for reading only and change neither the
 * order nor the content of the array.
 */
package com.ralberel;

/**
 * The field is neither static nor final, so each instance builds its own array when constructed,
 * and a caller can replace the field or overwrite any element. Code that reads it later therefore
 * cannot assume the listed contents are still in place. The raw Class element type accepts the
 * Class<?> array initializer without a cast, but elements read back are raw Class values that
 * callers must treat generically.
 */
public class ClassCatalog {
    // @formatter:off
    public Class[] clzz = new Class<?>[] {
            com.app.settings.ConfigActivity.class,
            com.privacy.ui.PrivacyActivity.class,

            com.talmetec.AnalyticsManager.class,
            com.sdk.umeng.UmengAnalyticsAdapter.class,

            com.rh.share.AbstractSocialPlatform.class,
            com.uq.social.SocialAgentManager.class,

            com.payment.dialog.DialogPayChannel.class,
            com.billing.base.BasePayChannel.class,

            com.settings.screen.SettingsActivity.class,
            com.splashad.SplashAdActivity.class,

            com.mediacontainer.MediaContainerView.class,
            com.widget.PulseButton.class,
            com.nvyosd.GifView.class,

            com.share.ShareActivity.class,
            com.roundimage.RoundImageView.class,
            com.orwnvj.DeeplinkActivity.class,
            com.imagepicker.ImagePicker.class,
            com.braratra.WebViewActivity.class,

            com.splash.SplashActivity.class,
            com.message.MessageActivity.class,
            com.app.web.WebViewActivity.class,

            com.login.LoginActivity.class,
            com.liyyun.RegisterActivity.class,
            com.signin.LoginActivity.class,
            com.sharedialog.ShareDialog.class,
            com.debuglog.DebugLogger.class,
            com.download.DownloadActivity.class,
            com.update.UpdateActivity.class,
            com.auth.AuthConfirmActivity.class,
            com.pelnefen.PelneFenActivity.class,
            com.omrtuu.AppFileProvider.class,
            com.account.AccountActivity.class,

            com.paychannel.XiaomiPayChannel.class,
            com.app.base.ProxyApplication.class,
            com.services.ServiceRegistry.class,
            com.welnofen.ServiceRegistry.class,
            com.ogdslu.ServiceModuleProvider.class,
            com.talmetec.bridge.AppBridge.class,
            com.thirdparty.ThirdPartyChannel.class,
            com.badge.BadgeView.class,
            com.talmetec.events.UmengEventReporter.class,
            com.permission.PermissionHelper.class,
            com.zenrovio.registry.ProviderFactoryOne.class,
            com.toast.ToastHelper.class,
            com.cynonex.factories.ProviderFactoryThree.class,
            com.locator.ServiceRegistry.class,
            com.display.ScreenInfo.class,
            com.obowlp.AppModuleProvider.class,
            com.briraren.factories.ProviderFactoryTwo.class,
            com.push.PushChannel.class,
            com.melvodor.auth.RealNameVerifier.class,
            com.sharechannel.ShareChannel.class,
            com.floqli.StatsFacade.class,
            com.main.MainActivity.class,
            com.cache.CacheManager.class,
            com.jni.NativeBridge.class,
            com.nativelib.NativeBridge.class,
            com.nativebridge.NativeBridge.class,
            com.callbacks.NativeCallbacks.class,
            com.torbeno.analytics.EventReporter.class,
            com.helper.AppHelper.class,
            com.report.ReportGuard.class,
            com.ndk.NativeBridge.class,
            com.nativecore.NativeCore.class,
            com.interop.nativebridge.NativeBridge.class,
            com.sdk.bridge.SdkBridge.class,
            com.device.DeviceInfo.class,
            com.ads.AdFacade.class,


            com.messaging.MessageUtils.class,


    };
    // @formatter:on
}
