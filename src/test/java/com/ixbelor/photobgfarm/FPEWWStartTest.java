/*
 * Supplies the shared helpers for the permission tests and one runnable start. launch resolves and
 * sets up the launcher Activity, and nextRequest takes the recorded permission request.
 * setRationale and answer play the system's part, and messageDialog and screen read back what is
 * showing. Steps that deliver results drain the main looper, so posted fragment and dialog work
 * has happened before anything is read; answer needs the request that nextRequest returned.
 */
package com.ixbelor.photobgfarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixbelor.photobgfarm.Permissions.FPEWWPermissionMessageDilaogbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher Activity,
 * gives the system's permission prompt the answer named by -Danswer (grant, deny or never), and
 * prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FPEWWStartTest {

    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void start() {
        Activity activity = launch();
        assertEquals(FPEWWMainActivity.class, activity.getClass());
        ShadowActivity.IntentForResult request = nextRequest(activity);
        System.out.println("Permission prompt: " + String.join(", ", PERMISSIONS));
        // With no -Danswer the request stays unanswered and the printout shows only an empty
        // outcome, that is "Outcome: ".
        String answer = System.getProperty("answer", "");
        if (answer.equals("grant")) {
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
            answer(activity, request, GRANTED);
        } else if (answer.equals("deny") || answer.equals("never")) {
            // deny keeps rationales on, which gives the rationale dialog; never turns them off,
            // which the fragment treats as "never ask again".
            setRationale(activity, answer.equals("deny"));
            answer(activity, request, DENIED);
        }
        System.out.println(screen(activity));
    }

    /** Starts the Activity that the manifest names as MAIN / LAUNCHER. */
    static Activity launch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity;
        try {
            // setup() takes the Activity through create, start and resume.
            activity = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
                    .asSubclass(Activity.class), start).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The permission request that went out: one for all the app's permissions. */
    static ShadowActivity.IntentForResult nextRequest(Activity activity) {
        // Takes and removes the next recorded start-for-result, so two calls see two successive
        // requests.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Order-sensitive: the request must list exactly these three permissions in this order.
        assertArrayEquals(PERMISSIONS, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        return request;
    }

    /** Whether the system would show a rationale for each permission ("never ask again" if not). */
    static void setRationale(Activity activity, boolean show) {
        for (String permission : PERMISSIONS) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** The system's answer to a permission request: the same result for every permission. */
    static void answer(Activity activity, ShadowActivity.IntentForResult request, int result) {
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        // Replies as the system's permission Activity does, with RESULT_OK and the names and
        // per-permission results as extras; Robolectric routes the reply to the requester by the
        // recorded request code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog when one is open, else null. */
    static Dialog messageDialog() {
        // The latest dialog is still reported after it is dismissed, so isShowing is what tells
        // whether one is open now.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof FPEWWPermissionMessageDilaogbox && dialog.isShowing() ? dialog : null;
    }

    static String screen(Activity activity) {
        String screen = "Outcome: " + ((TextView) activity.findViewById(R.id.txt_outcome)).getText();
        Dialog dialog = messageDialog();
        if (dialog != null) {
            // Appends the message on its own line, then both button labels in brackets, with
            // cancel before permission.
            screen += "\nDialog: " + ((TextView) dialog.findViewById(R.id.txt_message)).getText()
                    + "\n[" + ((TextView) dialog.findViewById(R.id.btn_cancel)).getText() + "] ["
                    + ((TextView) dialog.findViewById(R.id.btn_permission)).getText() + "]";
        }
        return screen;
    }
}
