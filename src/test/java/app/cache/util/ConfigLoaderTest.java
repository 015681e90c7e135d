package app.cache.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    /** A context whose assets are the given files (path in assets → text), packed into an apk as Android packs them. */
    static Context withAssets(String... pathsAndTexts) throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < pathsAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + pathsAndTexts[i]));
                zip.write(pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void readsEachFileOfTheFolderInNameOrder() throws Exception {
        Context context = withAssets(
                "plugins/b_pay.xml", "<plugin><class>b.Pay</class></plugin>",
                "plugins/a_login.xml", "<plugin><class>a.Login</class></plugin>",
                "other.xml", "<plugin/>");

        assertEquals(Arrays.asList("<plugin><class>a.Login</class></plugin>", "<plugin><class>b.Pay</class></plugin>"),
                ConfigLoader.loadConfigEntries(context, "plugins"));
        assertEquals(ConfigLoader.STATE_LOADED, ConfigLoader.getLoadState());
        assertEquals(Collections.singletonList("<plugin><class>b.Pay</class></plugin>"),
                ConfigLoader.loadConfigList(context, "b_", "plugins"));
    }

    @Test
    public void aMissingFolderGivesNoEntriesAndTheFailedState() throws Exception {
        Context context = withAssets("plugins/a.xml", "<plugin/>");

        assertEquals(Collections.emptyList(), ConfigLoader.loadConfigList(context, "", "pages"));
        assertEquals(ConfigLoader.STATE_FAILED, ConfigLoader.getLoadState());
    }
}
