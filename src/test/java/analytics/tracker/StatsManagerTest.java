package analytics.tracker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event counters of the analytics/tracker hub. The counted event id, the parameter names and the key prefixes
 * are hidden strings, which stay "": the counted event is the one with the empty id, and its name and source are
 * both read from the parameter "".
 */
@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

    private static HashMap<String, String> details(String value) {
        HashMap<String, String> details = new HashMap<>();
        details.put("", value);
        return details;
    }

    @Test
    public void onlyTheCountedEventIsCountedAndAnEmptySourceAddsNothing() {
        StatsManager stats = StatsManager.getInstance();

        stats.dispatchEvent("banner_show", details("banner"));
        assertEquals(0, stats.getEventCount("banner"));

        // the name and the source both count, into the same key
        stats.dispatchEvent("", details("banner"));
        assertEquals(2, stats.getEventCount("banner"));
        assertEquals(2, stats.getDailyCount("banner"));

        // an empty source is not counted: only the name
        stats.dispatchEvent("", details(""));
        assertEquals(1, stats.getEventCount(""));

        stats.dispatchEvent("", null);
        assertEquals(2, stats.getEventCount("banner"));
    }

    @Test
    public void theListenerHearsOnlyRegisteredNamesAndEmptySettingsKeepTheOldOnes() {
        StatsManager stats = StatsManager.getInstance();
        List<String> heard = new ArrayList<>();
        stats.setListener((name, details) -> heard.add(name + "=" + details.get("")));

        stats.dispatchEvent("", details("video"));
        assertEquals(Collections.emptyList(), heard);

        stats.setEventNames(new ArrayList<>(Collections.singletonList("")));
        stats.setEventNames(new ArrayList<>());
        stats.setListener(null);
        stats.dispatchEvent("", details("video"));
        assertEquals(Arrays.asList("=video"), heard);
    }

    @Test
    public void theListenerHearsARegisteredNameThatIsNotTheCountedEvent() {
        StatsManager stats = StatsManager.getInstance();
        List<String> heard = new ArrayList<>();
        stats.setListener((name, details) -> heard.add(name + "=" + details.get("")));
        stats.setEventNames(new ArrayList<>(Collections.singletonList("banner_show")));

        stats.dispatchEvent("banner_show", details("banner"));
        assertEquals(Arrays.asList("banner_show=banner"), heard);
    }
}
