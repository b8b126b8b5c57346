/*
 * Runs ProfileUpdateActivity under Robolectric against a local portal server, which is started
 * once and reached through the BASEURL property. Before each test builds the activity, the
 * permissions are granted and user id 42 is stored. The pick helper feeds two files back as the
 * image-picker result. The submit helper fills the form, clicks submit and waits for the resulting
 * toast.
 */
package com.galvetia.sbmartscollege;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.galvetia.sbmartscollege.custem.AppPrefFields;
import java.io.File;
import java.util.TreeMap;
import java.util.concurrent.locks.LockSupport;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import server.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateActivityTest {
    ProfileUpdateActivity activity;

    @BeforeClass
    public static void startPortal() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back.
        PortalServer.main(new String[] {"0"});
        System.setProperty("BASEURL", "http://127.0.0.1:" + PortalServer.server.getAddress().getPort() + "/api/");
    }

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Stored before the activity is built, so the id is already present when the activity
        // starts; the first test reads it back under the AppPrefFields names.
        RuntimeEnvironment.getApplication().getSharedPreferences(" logindata", 0).edit().putString("userid", "42").commit();
        activity = Robolectric.buildActivity(ProfileUpdateActivity.class).setup().get();
    }

    RecyclerView pick() {
        activity.findViewById(R.id.imagePicker_profile).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        Intent data = new Intent();
        // The two files arrive as clip data, the multi-select form that getImages reads, and their
        // paths become the images' paths.
        data.setClipData(ClipData.newRawUri(null, Uri.fromFile(new File("pom.xml"))));
        data.getClipData().addItem(new ClipData.Item(Uri.fromFile(new File("README.md"))));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        RecyclerView list = activity.findViewById(R.id.recycleview_profile);
        // Laying the list out by hand makes it create its rows, so its children can be counted.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    String submit(String... values) {
        int[] ids = {R.id.et_profile_mobile, R.id.et_profile_email, R.id.et_profile_dob, R.id.et_profile_password, R.id.et_profile_name};
        // The four values fill mobile, email, date of birth and password in that order; the name
        // field always gets Ann.
        for (int i = 0; i < 5; i++) ((EditText) activity.findViewById(ids[i])).setText(i < 4 ? values[i] : "Ann");
        ShadowToast.reset();
        activity.findViewById(R.id.submit_profile).performClick();
        // Polls up to 100 times, 50 ms apart, for about five seconds in all. Idling the main
        // looper each time lets the Retrofit callback posted there run and show its toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensKeepsTheLoggedInUserIdAndBackCloses() {
        assertFalse(activity.isFinishing());
        assertEquals("42", activity.getSharedPreferences(AppPrefFields.PREF_NAME, 0).getString(AppPrefFields.PREF_USER_ID, null));
        activity.findViewById(R.id.backbuttonprofile).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        // The stub checks the denied camera permission at once, so the new activity is already
        // finishing when setup returns.
        assertTrue(Robolectric.buildActivity(ProfileUpdateActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
    }

    @Test
    public void pickedImagesAreListedAndDeleteRemovesOne() {
        RecyclerView list = pick();
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.delete_image).performClick();
        assertTrue(list.isLayoutRequested());
        // pom.xml was first, so after the delete the second picked file is at index 0.
        assertEquals(new File("README.md").getAbsolutePath(), activity.getImagesprofile().get(0).getPath());
    }

    @Test
    public void theFirstMissingFieldIsReportedAndNothingIsSent() {
        PortalServer.PROFILES.clear();
        // Mobile and email are both empty, and the mobile message is the one shown, so mobile is
        // checked first.
        assertEquals(activity.getString(R.string.et_profile_mobile), submit("", "", "1.2.2000", "pw"));
        assertEquals(activity.getString(R.string.select_image), submit("555", "e@x", "1.2.2000", "pw"));
        // PROFILES was cleared first, so null here shows that no request reached the server.
        assertNull(PortalServer.PROFILES.get("42"));
    }

    @Test
    public void aCompleteProfileIsSentAndHomeOpens() {
        pick();
        assertEquals("Profile of Ann updated with 2 image(s)", submit("555", "e@x", "1.2.2000", "pw"));
        // Sorting by key makes the check independent of map order; the files appear as images.0
        // and images.1 in upload order.
        assertEquals("{dob=1.2.2000, email=e@x, first_name=Ann, images.0=pom.xml, images.1=README.md, last_name=Ann, mobile=555, password=pw, user_id=42}", new TreeMap<>(PortalServer.PROFILES.get("42")).toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
