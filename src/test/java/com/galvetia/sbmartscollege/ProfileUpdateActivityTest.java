package com.galvetia.sbmartscollege;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.galvetia.sbmartscollege.custem.AppPrefFields;
import java.io.File;
import java.util.TreeMap;
import java.util.concurrent.locks.LockSupport;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import server.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateActivityTest {
    @BeforeClass
    public static void startPortal() throws Exception {
        System.setProperty("BASEURL", "http://127.0.0.1:" + PortalServer.start(0).getAddress().getPort() + "/api/");
    }

    static ProfileUpdateActivity open(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        RuntimeEnvironment.getApplication().getSharedPreferences(" logindata", 0).edit().putString("userid", "42").commit();
        return Robolectric.buildActivity(ProfileUpdateActivity.class).setup().get();
    }

    static ProfileUpdateActivity open() {
        return open("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    static RecyclerView pick(ProfileUpdateActivity activity, String... paths) {
        activity.findViewById(R.id.imagePicker_profile).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        RecyclerView list = activity.findViewById(R.id.recycleview_profile);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    // Fills mobile, email, dob and password as given, and the name; returns the toast that the submit brings.
    static String submit(ProfileUpdateActivity activity, String... values) {
        int[] ids = {R.id.et_profile_mobile, R.id.et_profile_email, R.id.et_profile_dob, R.id.et_profile_password, R.id.et_profile_name};
        for (int i = 0; i < 5; i++) ((EditText) activity.findViewById(ids[i])).setText(i < 4 ? values[i] : "Ann");
        ShadowToast.reset();
        activity.findViewById(R.id.submit_profile).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensAndKeepsTheLoggedInUserId() {
        ProfileUpdateActivity activity = open();
        assertFalse(activity.isFinishing());
        assertEquals("42", activity.getSharedPreferences(AppPrefFields.PREF_NAME, 0).getString(AppPrefFields.PREF_USER_ID, null));
    }

    @Test
    public void aRefusedPermissionClosesTheScreen() {
        ProfileUpdateActivity activity = open("android.permission.CAMERA");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        ProfileUpdateActivity activity = open();
        activity.findViewById(R.id.backbuttonprofile).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImagesFillTheList() {
        assertEquals(2, pick(open(), "/a.jpg", "/b.jpg").getChildCount());
    }

    @Test
    public void deleteRemovesThatImage() {
        ProfileUpdateActivity activity = open();
        RecyclerView list = pick(activity, "/a.jpg", "/b.jpg");
        list.getChildAt(0).findViewById(R.id.delete_image).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("/b.jpg", activity.getImagesprofile().get(0).getPath());
    }

    @Test
    public void theFirstMissingFieldIsReportedAndNothingIsSent() {
        ProfileUpdateActivity activity = open();
        assertEquals(activity.getString(R.string.et_profile_mobile), submit(activity, "", "", "1.2.2000", "pw"));
        assertEquals(activity.getString(R.string.et_profile_email), submit(activity, "555", "", "", ""));
        assertEquals(activity.getString(R.string.select_image), submit(activity, "555", "e@x", "1.2.2000", "pw"));
        assertNull(PortalServer.PROFILES.get("42"));
    }

    @Test
    public void aCompleteProfileIsSentAndHomeOpens() {
        ProfileUpdateActivity activity = open();
        pick(activity, "README.md");
        assertEquals("Profile of Ann updated with 1 image(s)", submit(activity, "555", "e@x", "1.2.2000", "pw"));
        assertEquals("{dob=1.2.2000, email=e@x, first_name=Ann, images.0=README.md:" + new File("README.md").length()
                + ", last_name=Ann, mobile=555, password=pw, user_id=42}", new TreeMap<>(PortalServer.PROFILES.get("42")).toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
