/*
 * Runs a runtime-permission request inside a DialogFragment and reports the outcome through
 * OnPermissionresult. A caller first fills it through a CheckForPermission overload, which stores
 * the permissions, messages and listener, and then shows it. onStart then checks the permissions
 * and either reports success and dismisses, or asks the system for them. On a full grant
 * onRequestPermissionsResult reports success. Otherwise it shows a dialog that re-requests, or,
 * when no rationale may be shown and a permission is still denied, a dialog that opens this app's
 * settings page. Coming back from settings reaches onActivityResult, which checks again, reports
 * and dismisses.
 */
package com.ixbelor.photobgfarm.Permissions;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixbelor.photobgfarm.R;

public class FPEWWPermissionFragment extends DialogFragment {

    /**
     * Tags the system request so onRequestPermissionsResult acts only on its own answer.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Recomputed on each permission result: true only when no entry in grantResults is a denial.
     */
    private boolean permissiongranted = false;
    /**
     * Set by CheckForPermission and read by onStart, so it must be non-null before the fragment
     * starts.
     */
    private String[] arrayPermission;
    private OnPermissionresult onPermissionresult;
    /**
     * message1 is shown after a denial that allows a rationale, and message2 when a denied
     * permission allows none.
     */
    private String message1, message2, message3;
    /**
     * Recomputed on each denial. The first is set if any permission may still show a rationale,
     * the second if a denied one may not.
     */
    private boolean canShowRationale = false, neverAskChecked = false;
    /**
     * Captured from the inflated view; the permission checks and dialogs need it, so they can only
     * run after onCreateView.
     */
    private Context context;
    /**
     * Request code for the trip to the settings screen, whose return lands in onActivityResult.
     */
    private final int REQUEST_PERMISSION_SETTING = 2;
    /**
     * Set by onStop; while it is true, the next onStart skips the check once and clears the flag.
     */
    private boolean isstop=false;


    private void ShowMessagedialog_Befour_Request(String Permissionmessage) {
        final FPEWWPermissionMessageDilaogbox dialog = new FPEWWPermissionMessageDilaogbox(context, Permissionmessage);
        dialog.setCancelable(false);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        float dim = 0.2f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setDimAmount(dim);
        dialog.SetOnDialogclickListener(new FPEWWPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                RequestPermission();
                dialog.cancel();
            }

            @Override
            public void onCancleclick() {
                if (onPermissionresult != null)
                    onPermissionresult.onFail();
                dialog.cancel();
                dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a denial where a rationale is allowed. It can't be cancelled, so the user must
     * either request again or cancel; cancel reports onFail and closes the fragment.
     */
    private void ShowMessagedialog_After_Permission(String Permissionmessage) {
        final FPEWWPermissionMessageDilaogbox dialog = new FPEWWPermissionMessageDilaogbox(context, Permissionmessage);
        dialog.setCancelable(false);
        // A transparent decor lets the dialog layout's own background show through, with a light
        // dim behind it.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        float dim = 0.2f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setDimAmount(dim);
        dialog.SetOnDialogclickListener(new FPEWWPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                RequestPermission();
                dialog.cancel();
            }

            @Override
            public void onCancleclick() {
                if (onPermissionresult != null)
                    onPermissionresult.onFail();
                dialog.cancel();
                dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Used when a permission is denied and the system prompt will no longer appear. The positive
     * click opens this app's details page in system settings, and the return comes to
     * onActivityResult.
     */
    private void ShowMessagedialog_If_NeverAsk_checked(String Permissionmessage) {
        final FPEWWPermissionMessageDilaogbox dialog = new FPEWWPermissionMessageDilaogbox(context, Permissionmessage);
        dialog.setCancelable(false);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        float dim = 0.2f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setDimAmount(dim);
        dialog.SetOnDialogclickListener(new FPEWWPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                // Only the dialog closes here; the fragment stays open so it can receive the
                // result from settings.
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app selects its own details page.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
            }

            @Override
            public void onCancleclick() {
                if (onPermissionresult != null)
                    onPermissionresult.onFail();
                dialog.cancel();
                dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("FPEWWPermissionFragment","inside of onCreatview");
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        context = view.getContext();
        // A new view resets the flag, so the first onStart after creation runs the check.
        isstop=false;
        return view;
    }

    @Override
    public void onStart() {
        Log.e("FPEWWPermissionFragment","inside of onStart");
        super.onStart();
        // After a stop, such as leaving for the settings screen, the next start only clears the
        // flag. The result then comes from the callbacks rather than a new request.
        if(!isstop) {
            Log.e("FPEWWPermissionFragment","inside of onStart if");
            performafterpermission();
        }else {
            Log.e("FPEWWPermissionFragment","inside of onStart else");
            isstop=false;
        }
    }

    @Override
    public void onPause() {
        Log.e("FPEWWPermissionFragment","inside of onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("FPEWWPermissionFragment","inside of onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.e("FPEWWPermissionFragment","inside of onStop");
        isstop=true;
        super.onStop();
    }

    private void performafterpermission() {
        if (CheckPermission()) {
            if (onPermissionresult != null) {
                onPermissionresult.onSuccess();
                dismiss();
            }
        }else {
            RequestPermission();
        }
    }

    /**
     * Returns false at the first permission not granted. An empty array yields true, so onStart
     * reports success at once.
     */
    private boolean CheckPermission() {
        for (String permission : arrayPermission) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runtime requests exist only from API 23; below that nothing is asked and no result callback
     * follows.
     */
    private void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayPermission, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivityXXX", "inside of onResultpermission");
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Starts true and any denial in the loop clears it. An empty grantResults
                // therefore leaves it true and counts as success.
                permissiongranted = true;
                for (int grantResult : grantResults) {
                    Log.d("Permissionfragment", "onRequestPermissionsResult: check " + grantResult);
                    // Any value other than PERMISSION_GRANTED marks the whole set as not granted.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissiongranted = false;
                        Log.d("Permissionfragment", "onRequestPermissionsResult: false ");
                    }
                }
                if (permissiongranted) {
                    if (onPermissionresult != null) {
                        onPermissionresult.onSuccess();
                        dismiss();
                    }
                } else {
                    // Rationale queries need API 23, so below that a denial shows no dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        neverAskChecked = false;
                        canShowRationale = false;
                        // Example: if A was denied but may show a rationale and B was denied with
                        // no rationale allowed, both flags become true and the rationale dialog is
                        // shown. The settings dialog appears only when no permission allows a
                        // rationale.
                        for (String permission : arrayPermission) {
                            if (shouldShowRequestPermissionRationale(permission)) {
                                canShowRationale = true;
                            } else {
                                // A permission with no rationale counts as refused for good only
                                // while it is still denied; a granted one is skipped.
                                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                    neverAskChecked = true;
                                }
                            }
                        }
                        if (canShowRationale) {
                            ShowMessagedialog_After_Permission(message1);
                        } else if (!canShowRationale && neverAskChecked) {
                            Log.d("Permissionfragment", "onRequestPermissionsResult: else if");
                            ShowMessagedialog_If_NeverAsk_checked(message2);
                        }
                    }
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FPEWWPermissionFragment", "inside of activity result");
        // The request code is not checked, so any returning activity re-evaluates the permissions.
        // This path reports a result, then dismisses.
        if (CheckPermission()) {
            if (onPermissionresult != null) {
                onPermissionresult.onSuccess();
            }
        }else {
            if (onPermissionresult != null) {
                onPermissionresult.onFail();
            }
        }
        // Dismisses whatever the outcome, even with no listener set.
        dismiss();
    }

    /**
     * Call before showing, since onStart reads the stored permissions and listener. It returns
     * this so show can be chained.
     */
    public FPEWWPermissionFragment CheckForPermission(@NonNull String[] arraypermission, @NonNull String msg1, @NonNull String msg2, @NonNull String msg3, @NonNull OnPermissionresult onpermissionresult) {
        onPermissionresult = onpermissionresult;
        arrayPermission = arraypermission;
        message1 = msg1;
        message2 = msg2;
        message3 = msg3;
        Log.d("Permissionfragment", "Permission size:" + arrayPermission.length);
        return this;
    }

    /**
     * Two-message form; message3 takes the first text.
     */
    public FPEWWPermissionFragment CheckForPermission(@NonNull String[] arraypermission, @NonNull String msg1, @NonNull String msg2, @NonNull OnPermissionresult onpermissionresult) {
        onPermissionresult = onpermissionresult;
        arrayPermission = arraypermission;
        message1 = msg1;
        message2 = msg2;
        message3 = msg1;
        Log.d("Permissionfragment", "Permission size:" + arrayPermission.length);
        return this;
    }

    /**
     * Single-message form; one text serves every dialog.
     */
    public FPEWWPermissionFragment CheckForPermission(@NonNull String[] arraypermission, @NonNull String msg, @NonNull OnPermissionresult onpermissionresult) {
        onPermissionresult = onpermissionresult;
        arrayPermission = arraypermission;
        message1 = msg;
        message2 = msg;
        message3 = msg;
        Log.d("Permissionfragment", "Permission size:" + arrayPermission.length);
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * onSuccess comes when every permission is held. onFail comes from a cancel click or from a
     * failed check after returning from settings.
     */
    public interface OnPermissionresult {
        void onSuccess();

        void onFail();
    }
}
