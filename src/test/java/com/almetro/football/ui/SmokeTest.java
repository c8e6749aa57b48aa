package com.almetro.football.ui;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void saveUser() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageBridge page = new PageBridge(m);
        page.call(4, 7, "{\"userStr\":\"abc\"}");
        System.out.println("ANSWER " + page.answer());
        page.call(5, 8, "{}");
        System.out.println("ANSWER " + page.answer());
    }
}
