package app.stats.sdk.common.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    // Shared formatter for date values written into stats parameters.
    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
