package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import com.app.tatastryderapp.stub.VersionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTest {

    private static String toastFor(String published) throws Exception {
        VersionService service = new VersionService(published, "Version " + published);
        try {
            ShadowToast.reset();
            start(check_for_update.class);
            return ShadowToast.getTextOfLatestToast();
        } finally {
            service.stop();
        }
    }

    @Test
    public void toastsWhetherAnotherVersionIsPublished() throws Exception {
        assertEquals("Version 5.5.0 available.", toastFor("5.5.0"));
        assertEquals("No Update Available", toastFor("5.4.5"));
    }
}
