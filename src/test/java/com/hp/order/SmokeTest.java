package com.hp.order;

import com.hp.order.view.activity.LoaddingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        LoaddingActivity a = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.btn_login));
    }
}
