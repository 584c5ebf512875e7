/*
 * Runs MoreAppsServer in a separate JVM once for the whole class and checks the MoreApps screen:
 * the kms rows of apps.tsv must appear as list rows, tapping a row must open its link, a second
 * screen built with no active network must show the same rows, and the no and yes buttons must
 * return home or just finish. Paths are relative, so the tests must run from the project root.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs against the more-apps server stand-in in stubs/moreapps, started here. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Passing a .java file to the java launcher runs it from source without a compile step;
        // inheritIO sends the server's output to the test console.
        server = new ProcessBuilder(java, "stubs/moreapps/MoreAppsServer.java").inheritIO().start();
        // Tries to connect every 100 ms, up to 300 times or about 30 s; the first successful
        // connect means the server listens, and try-with-resources closes that socket at once.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", 80)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("more-apps server did not start");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Each round sleeps 20 ms so work on other threads can advance, then runs what is queued on
     * the main looper; it stops once the expected rows are laid out or after 250 rounds, about 5
     * s, and returns the list either way so the caller's count assertion reports a shortfall.
     */
    private static RecyclerView shownList(MoreApps screen, int expected) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_more);
        for (int i = 0; i < 250 && list.getChildCount() < expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listFetchedFromServerShowsAndStaysOffline() throws Exception {
        List<String> kmsLinks = new ArrayList<String>();
        for (String line : Files.readAllLines(new File("stubs/moreapps/apps.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("kms\t")) {
                kmsLinks.add(line.split("\t")[2]);
            }
        }
        CC.firstFetch = true;
        CC.liveMoreAppDatas = null;
        MoreApps online = Robolectric.buildActivity(MoreApps.class).setup().get();
        RecyclerView list = shownList(online, kmsLinks.size());
        assertEquals(kmsLinks.size(), list.getChildCount());
        list.getChildAt(1).performClick();
        Intent view = shadowOf(online).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(kmsLinks.get(1)), view.getData());

        ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreApps offline = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertEquals(kmsLinks.size(), shownList(offline, kmsLinks.size()).getChildCount());
    }

    @Test
    public void noReturnsHomeAndYesCloses() {
        MoreApps no = Robolectric.buildActivity(MoreApps.class).setup().get();
        no.findViewById(R.id.iv_no).performClick();
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());

        MoreApps yes = Robolectric.buildActivity(MoreApps.class).setup().get();
        yes.findViewById(R.id.iv_yes).performClick();
        assertTrue(yes.isFinishing());
    }
}
