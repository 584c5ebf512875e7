/*
 * Robolectric tests of the home screen: the launcher entry must resolve to exactly one activity
 * whose gallery view is shown, a picked photo must be decoded into the static
 * SelectFrameActivity.bmp and open EditActivity while a cancelled pick starts nothing, and Back
 * must open MoreApps and finish. bmp is static and outlives each activity, so it is cleared before
 * the cancel case to tell a leftover bitmap from a new one.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;


import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The app's start: README's start command runs this test. */
    @Test
    public void launcherIntentOpensHomeScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps other apps' launcher activities out, so the
        // count of 1 checks this app's manifest alone.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // The class named in the manifest is loaded by name, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, main).setup().get();
        assertTrue(home.findViewById(R.id.ivgallery).isShown());
    }

    @Test
    public void pickedPhotoOpensEditorAndCancelOpensNothing() throws Exception {
        SelectFrameActivity home = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.ivgallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Drops the pick itself so the null check below sees only what the cancelled result
        // starts.
        shadow.clearNextStartedActivities();
        SelectFrameActivity.bmp = null;
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(SelectFrameActivity.bmp);

        // A real 7 by 5 PNG on disk lets the size checks prove that this very file was decoded.
        File png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(EditActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, SelectFrameActivity.bmp.getWidth());
        assertEquals(5, SelectFrameActivity.bmp.getHeight());
    }

    @Test
    public void backOnHomeOpensMoreApps() {
        SelectFrameActivity home = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
