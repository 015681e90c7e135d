package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.channel.channelcomment.ChannelInfo;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private static final int CHANNEL_ID = 0x881155ff;

    /** A small zip standing for the APK: a manifest and a dex entry. */
    static byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"AndroidManifest.xml", "classes.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("contents of " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The APK with an APK Signing Block before its central directory that holds the channel pair, as the packer
     * writes it.
     */
    static byte[] withSigningBlock(byte[] apk, String channel) {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        long pairLength = 4 + value.length;
        long blockSize = 8 + pairLength + 8 + 16;
        ByteBuffer block = le(new byte[(int) (blockSize + 8)]);
        block.putLong(blockSize).putLong(pairLength).putInt(CHANNEL_ID).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int eocd = apk.length - 22;
        int centralDirectory = le(apk).getInt(eocd + 16);
        ByteBuffer out = le(new byte[apk.length + block.capacity()]);
        out.put(apk, 0, centralDirectory).put(block.array()).put(apk, centralDirectory, apk.length - centralDirectory);
        out.putInt(eocd + block.capacity() + 16, centralDirectory + block.capacity());
        return out.array();
    }

    private static File written(byte[] apk) throws Exception {
        File file = File.createTempFile("game", ".apk");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        return file;
    }

    private static Context installedFrom(byte[] apk) throws Exception {
        File file = written(apk);
        ApplicationInfo info = new ApplicationInfo(RuntimeEnvironment.getApplication().getApplicationInfo());
        info.sourceDir = file.getAbsolutePath();
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
    }

    @Test
    public void theChannelComesFromTheApksSigningBlockWithoutItsNumberSuffix() throws Exception {
        Context context = installedFrom(withSigningBlock(apk(), "store_12"));
        ChannelManager manager = new ChannelManager();

        assertEquals("store", manager.resolveChannel(context));
        assertEquals("store_12", manager.getChannel(context));
    }

    @Test
    public void anApkWithoutAChannelBlockHasNoChannel() throws Exception {
        assertEquals("", new ChannelManager().resolveChannel(installedFrom(apk())));
    }

    @Test
    public void aTooLongChannelGivesNoChannel() throws Exception {
        assertEquals("", new ChannelManager().resolveChannel(installedFrom(withSigningBlock(apk(), "storefront"))));
    }

    @Test
    public void theGameCenterReaderStopsOnItsHiddenFileMode() throws Exception {
        // ChannelInfo opens the APK with a hidden mode ("" here), which RandomAccessFile refuses
        assertEquals("", ChannelUtil.readChannelId(installedFrom(withSigningBlock(apk(), "store"))));
    }

    @Test
    public void checkingAnApkLeavesNoFileOpen() throws Exception {
        File file = written(apk());

        ChannelInfo.isValidJar(file);

        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(file.getCanonicalFile(), fd.getCanonicalFile());
        }
    }
}
