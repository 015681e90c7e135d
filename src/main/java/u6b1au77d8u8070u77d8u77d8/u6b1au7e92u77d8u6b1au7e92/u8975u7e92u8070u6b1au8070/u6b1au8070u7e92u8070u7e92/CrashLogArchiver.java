package u6b1au77d8u8070u77d8u77d8.u6b1au7e92u77d8u6b1au7e92.u8975u7e92u8070u6b1au8070.u6b1au8070u7e92u8070u7e92;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the types of the crash logs the crash SDK generated in this run, in order. */
public final class CrashLogArchiver {
    private static final List<String> archived = Collections.synchronizedList(new ArrayList<>());

    private CrashLogArchiver() {
    }

    public static void archive(String logType) {
        archived.add(logType);
    }
}
