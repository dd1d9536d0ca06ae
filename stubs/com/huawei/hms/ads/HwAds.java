// Stand-in for Huawei's ads kit (HwAds): no ad service is reached. A load for a slot stocked with
// stock() succeeds with that ad, a load for any other slot fails with NO_AD. Results arrive on the
// main looper after the call returns.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class HwAds {
    public static final int NO_AD = 3;
    private static final Map<String, String[]> STOCK = new HashMap<>();
    private static Context context;

    public static void init(Context context) {
        HwAds.context = context;
    }

    public static void stock(String slotId, String title, String description, String callToAction) {
        STOCK.put(slotId, new String[] {title, description, callToAction});
    }

    public static void clearStock() {
        STOCK.clear();
    }

    /** Answers a load: loaded gets the stocked title, description and call-to-action. */
    public static void answer(String slotId, Consumer<String[]> loaded, IntConsumer failed) {
        String[] ad = STOCK.get(slotId);
        post(() -> {
            if (ad != null) loaded.accept(ad);
            else failed.accept(NO_AD);
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
