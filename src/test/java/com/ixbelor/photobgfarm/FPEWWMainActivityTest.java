/*
 * Drives FPEWWMainActivity through Robolectric, using FPEWWStartTest's helpers to answer the
 * recorded permission request and to find the open message dialog. Each test ends in
 * assertOutcome, which checks the text in txt_outcome and whether the fragment tagged "permission"
 * is still there. Granted and denied outcomes both remove the fragment, while an ignored answer
 * leaves it with empty text. The rationale and never-ask paths are chosen through setRationale
 * before the denial arrives.
 */
package com.ixbelor.photobgfarm;

import static com.ixbelor.photobgfarm.FPEWWStartTest.DENIED;
import static com.ixbelor.photobgfarm.FPEWWStartTest.GRANTED;
import static com.ixbelor.photobgfarm.FPEWWStartTest.PERMISSIONS;
import static com.ixbelor.photobgfarm.FPEWWStartTest.answer;
import static com.ixbelor.photobgfarm.FPEWWStartTest.launch;
import static com.ixbelor.photobgfarm.FPEWWStartTest.messageDialog;
import static com.ixbelor.photobgfarm.FPEWWStartTest.nextRequest;
import static com.ixbelor.photobgfarm.FPEWWStartTest.setRationale;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The permission check's paths, each run from the app's launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class FPEWWMainActivityTest {

    @Test
    public void alreadyGrantedShowsSuccessAndDismisses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = launch();
        // With every permission already held, no request Activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertOutcome(activity, R.string.permission_granted, false);
    }

    @Test
    public void requestAnsweredGrantedShowsSuccessAndDismisses() {
        Activity activity = launch();
        ShadowActivity.IntentForResult request = nextRequest(activity);
        // The grant is recorded in the application as well as in the answer, so the held
        // permissions match the granted results.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        answer(activity, request, GRANTED);
        assertOutcome(activity, R.string.permission_granted, false);
    }

    @Test
    public void deniedWithRationaleAsksAgainOrFailsFromTheDialog() {
        Activity activity = launch();
        setRationale(activity, true);
        answer(activity, nextRequest(activity), DENIED);
        // A denial while a rationale would be shown gives the rationale message. Allow then sends
        // a fresh request and closes the dialog, and Cancel after the second denial fails.
        assertEquals(activity.getString(R.string.permission_rationale), message());
        messageDialog().findViewById(R.id.btn_permission).performClick();
        ShadowActivity.IntentForResult again = nextRequest(activity);
        assertNull(messageDialog());

        answer(activity, again, DENIED);
        messageDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(messageDialog());
        assertOutcome(activity, R.string.permission_denied, false);
    }

    @Test
    public void neverAskOpensSettingsAndSucceedsWhenGrantedThere() {
        Activity activity = launch();
        ShadowActivity.IntentForResult settings = openSettingsAfterNeverAsk(activity);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // RESULT_CANCELED is what coming back from settings gives. Success still follows, because
        // the outcome depends on the permissions held at that point, which were granted just
        // above.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertOutcome(activity, R.string.permission_granted, false);
    }

    @Test
    public void neverAskFailsWhenStillDeniedAfterSettings() {
        Activity activity = launch();
        ShadowActivity.IntentForResult settings = openSettingsAfterNeverAsk(activity);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertOutcome(activity, R.string.permission_denied, false);
    }

    @Test
    public void answerWithAnotherRequestCodeIsIgnored() {
        Activity activity = launch();
        setRationale(activity, true);
        // Request code 2 is not the fragment's, so the denial is dropped: no dialog, empty
        // outcome, and the fragment is kept.
        permissionFragment(activity).onRequestPermissionsResult(2, PERMISSIONS,
                new int[]{DENIED, DENIED, DENIED});
        assertNull(messageDialog());
        assertOutcome(activity, 0, true);
    }

    @Test
    public void recreatedWhileAskingAsksAgainAndShowsTheAnswer() {
        // recreate() brings back the fragment, and the restored one issues the request observed
        // next.
        Activity activity = Robolectric.buildActivity(FPEWWMainActivity.class).setup().recreate().get();
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        answer(activity, nextRequest(activity), GRANTED);
        assertOutcome(activity, R.string.permission_granted, false);
    }

    private ShadowActivity.IntentForResult openSettingsAfterNeverAsk(Activity activity) {
        answer(activity, nextRequest(activity), DENIED);
        assertEquals(activity.getString(R.string.permission_never_ask), message());
        // Allow in the never-ask dialog opens this app's details page in system settings, started
        // for a result.
        messageDialog().findViewById(R.id.btn_permission).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data URI names this package, so the expected value must change with the application
        // id.
        assertEquals("package:com.ixbelor.photobgfarm", settings.intent.getDataString());
        return settings;
    }

    private static String message() {
        return ((TextView) messageDialog().findViewById(R.id.txt_message)).getText().toString();
    }

    private static Fragment permissionFragment(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag("permission");
    }

    /** The outcome text (0 for none) and whether the permission fragment is still there. */
    private static void assertOutcome(Activity activity, int outcome, boolean fragmentStays) {
        // Dismissals and fragment removal run as posted main-looper work, so the queue is drained
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // An outcome of 0 stands for the untouched, empty text.
        assertEquals(outcome == 0 ? "" : activity.getString(outcome),
                ((TextView) activity.findViewById(R.id.txt_outcome)).getText().toString());
        assertEquals(fragmentStays, permissionFragment(activity) != null);
    }
}
