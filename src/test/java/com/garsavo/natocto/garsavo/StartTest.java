package com.garsavo.natocto.garsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithNoAccountShowsTheAddIconAndAsksForAUser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.getSupportActionBar().isShowing());
        Menu menu = ReflectionHelpers.getField(activity, "mymenu");
        assertEquals(5, menu.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adduserIcon).getVisibility());
        assertEquals("Add some user", ShadowToast.getTextOfLatestToast());
    }
}
