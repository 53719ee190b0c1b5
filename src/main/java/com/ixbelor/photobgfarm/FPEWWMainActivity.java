/*
 * Hands the three permissions, two message strings and a callback to FPEWWPermissionFragment
 * through CheckForPermission, which returns the fragment to show, and shows it under the tag
 * "permission". The callback only writes the granted or denied string into txt_outcome. All
 * asking, rationale and settings handling happens inside the fragment.
 */
package com.ixbelor.photobgfarm;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixbelor.photobgfarm.Permissions.FPEWWPermissionFragment;

/**
 * The app's start: runs the permission check for the camera and storage and shows its outcome.
 */
public class FPEWWMainActivity extends Activity {

    /**
     * Order matters to the tests, which compare the request against FPEWWStartTest.PERMISSIONS
     * element by element.
     */
    private final String[] arrayPermission = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final TextView txtOutcome = findViewById(R.id.txt_outcome);
        // After a recreation (a rotation, say) the system restores the fragment without its
        // permissions and callback: give them to it again rather than add a second one.
        FPEWWPermissionFragment restored = (FPEWWPermissionFragment) getFragmentManager().findFragmentByTag("permission");
        FPEWWPermissionFragment fragment = (restored != null ? restored : new FPEWWPermissionFragment()).CheckForPermission(arrayPermission,
                getString(R.string.permission_rationale), getString(R.string.permission_never_ask),
                new FPEWWPermissionFragment.OnPermissionresult() {
                    @Override
                    public void onSuccess() {
                        txtOutcome.setText(R.string.permission_granted);
                    }

                    @Override
                    public void onFail() {
                        txtOutcome.setText(R.string.permission_denied);
                    }
                });
        if (restored == null) {
            // The tag must stay "permission", because the lookup above and the tests both find the
            // fragment by it.
            fragment.show(getFragmentManager(), "permission");
        }
    }
}
