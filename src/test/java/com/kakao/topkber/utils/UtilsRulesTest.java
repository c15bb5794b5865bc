/*
 * Checks two utility rules under Robolectric with a plain Application, so the app's own
 * application class does not run. A DataCache entry saved for one second is gone after it.
 * Interval strings become wheel labels, and those labels map back to the raw intervals.
 */
package com.kakao.topkber.utils;

import android.app.Application;

import com.kakao.topkber.enums.IntervalConfigType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void dataCacheEntryIsGoneAfterItsSeconds() throws Exception {
        DataCache cache = DataCache.getInstance(RuntimeEnvironment.getApplication());
        // The last argument is the lifetime in seconds. With 1 s of life and an 1100 ms sleep,
        // there are 100 ms of margin for expiry.
        cache.put("brokers", "list", 1);
        assertEquals("list", cache.get("brokers"));
        Thread.sleep(1100);
        // The entry is read back after it expires, and null is what an expired entry must give.
        assertNull(cache.getAsObject("brokers"));
    }

    @Test
    public void intervalsBecomeWheelLabelsAndBounds() {
        List<String> raw = Arrays.asList("0-100", "100-200", "200-");
        // Each raw "a-b" becomes "a-b万", "0-100" becomes "100万以下", and an open "200-" becomes
        // "200万以上".
        List<String> labels = IntervalConfigUtils.formatAll(raw, IntervalConfigType.HOUSE_PRICE.getValue());
        assertEquals(Arrays.asList("100万以下", "100-200万", "200万以上"), labels);
        assertEquals(Arrays.asList("50-80㎡"), IntervalConfigUtils.formatAll(Arrays.asList("50-80"), IntervalConfigType.AREA.getValue()));

        // fillMap keys each label to the raw interval at the same position, so the label the wheel
        // shows can be turned back into what is sent.
        HashMap<String, Object> map = IntervalConfigUtils.fillMap(new HashMap<String, Object>(), labels, raw);
        assertEquals("200-", map.get("200万以上"));
        assertEquals(-1, IntervalFormatter.parseUpperBound("200-")); // sent as "no upper bound"
    }
}
