package app.cache.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the descriptors kept in a folder of the app's assets: one text (an XML naming a plugin class, a page…)
 * per file. The plugin lists of the pay, login, social, ad and analytics managers are built from them.
 */
public final class ConfigLoader {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;

    private static volatile int loadState = STATE_IDLE;

    public static int getLoadState() {
        return loadState;
    }

    /** The texts of all files in the asset folder {@code dir} ("" is the assets' root). */
    public static List<String> loadConfigEntries(Context context, String dir) {
        return loadConfigList(context, "", dir);
    }

    /** The texts of the files in the asset folder {@code dir} whose names start with {@code prefix}, in name order. */
    public static List<String> loadConfigList(Context context, String prefix, String dir) {
        List<String> texts = new ArrayList<>();
        loadState = STATE_LOADING;
        if (context == null) {
            loadState = STATE_FAILED;
            return texts;
        }
        String folder = dir == null ? "" : dir;
        AssetManager assets = context.getAssets();
        boolean failed = false;
        try {
            String[] names = assets.list(folder);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    if (prefix != null && !name.startsWith(prefix)) {
                        continue;
                    }
                    String path = TextUtils.isEmpty(folder) ? name : folder + "/" + name;
                    try (InputStream in = assets.open(path)) {
                        texts.add(readText(in));
                    } catch (IOException notAFile) {
                        // a sub-folder: its files are not part of this list
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.error("ConfigLoader", "can't list assets/" + folder, e);
            failed = true;
        }
        loadState = failed || texts.isEmpty() ? STATE_FAILED : STATE_LOADED;
        return texts;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
