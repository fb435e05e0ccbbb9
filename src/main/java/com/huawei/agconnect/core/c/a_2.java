/*
 * Holds a static CopyOnWriteArrayList of listeners, and a() calls onFinish on each one in list
 * order.
 */
package com.huawei.agconnect.core.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 extends b.d.a.a_2 {
    private static final List<b.d.a.a_2.a_3> a = new CopyOnWriteArrayList<>();

    public static void a() {
        for (b.d.a.a_2.a_3 listener : a) {
            listener.onFinish();
        }
    }
}
