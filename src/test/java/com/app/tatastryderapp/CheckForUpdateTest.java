/*
 * Tests the update-check screen against a local VersionService that publishes a given version. A
 * different version toasts that it is available, 5.4.5 toasts that there is no update, and a
 * server that accepts a connection but never answers must not delay the screen's start.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import com.app.tatastryderapp.stub.VersionService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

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
            // The toast arrives asynchronously, so the test polls for up to 5000 ms instead of
            // asserting right after start.
            waitUntil(() -> ShadowToast.getLatestToast() != null, 5000);
            return ShadowToast.getTextOfLatestToast();
        } finally {
            // Stopping in finally frees the service even when the wait times out.
            service.stop();
        }
    }

    @Test
    public void toastsWhetherAnotherVersionIsPublished() throws Exception {
        assertEquals("Version 5.5.0 available.", toastFor("5.5.0"));
        assertEquals("No Update Available", toastFor("5.4.5"));
    }

    @Test
    public void aSlowAnswerDoesNotHoldUpTheScreen() throws Exception {
        VersionService service = new VersionService("5.5.0", "Version 5.5.0");
        // This socket listens with a backlog of 1 but never accepts, so a client connects and then
        // waits for a reply that never comes.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Timer closer = new Timer();
        try {
            // From here the port property names the silent socket instead of the service started
            // above.
            System.setProperty(VersionService.PORT_PROPERTY, String.valueOf(silent.getLocalPort()));
            // A second close after 3000 ms. Closing a ServerSocket that is already closed has no
            // effect, so it does not clash with the close in the test body.
            closer.schedule(new TimerTask() {
                public void run() {
                    try {
                        silent.close();
                    } catch (IOException ignored) {
                    }
                }
            }, 3000);
            ShadowToast.reset();
            start(check_for_update.class);
            // start has returned with no toast yet, so the pending request did not hold up the
            // screen.
            assertNull(ShadowToast.getLatestToast());
            // Closing the socket ends the pending connection, which the screen must report as a
            // failed retrieval.
            silent.close();
            waitUntil(() -> ShadowToast.getLatestToast() != null, 8000);
            assertEquals("Unable to retrieve any data from server", ShadowToast.getTextOfLatestToast());
        } finally {
            closer.cancel();
            silent.close();
            service.stop();
        }
    }
}
