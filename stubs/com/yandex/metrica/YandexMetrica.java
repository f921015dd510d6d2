// Plain stand-in for the analytics service (no registry serves it): it logs each event and sends
// nothing.
package com.yandex.metrica;

import android.util.Log;

public final class YandexMetrica {
    public static void reportEvent(String name) {
        Log.i("YandexMetrica", "event: " + name);
    }
}
