package com.cyritro.pot.smart.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.melrevik.wibeetalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * PermissionCheckActivity asks for the permissions it is given and reports whether they were
 * granted through its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionCheckActivityTest {

    @Before
    public void skipFirstLaunchGuide() {
        PermissionHelper.setPermissionInitialized(RuntimeEnvironment.getApplication(), "permission_init");
    }

    private static PermissionCheckActivity start(PermissionType type) {
        ArrayList<PermissionData> list = new ArrayList<>();
        list.add(new PermissionData(Manifest.permission.CAMERA, "camera", "to take photos", "1", "Y"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionCheckActivity.class);
        intent.putExtra("intent_per_type", type);
        intent.putParcelableArrayListExtra("intent_required", list);
        return Robolectric.buildActivity(PermissionCheckActivity.class, intent).setup().get();
    }

    @Test
    public void grantedPermissionsAreReportedAccepted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        for (PermissionType type : new PermissionType[] { PermissionType.Required, PermissionType.Choice }) {
            PermissionCheckActivity activity = start(type);

            ShadowActivity shadow = shadowOf(activity);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertTrue(shadow.getResultIntent().getBooleanExtra("intent_cho_permission", false));
        }
    }

    @Test
    public void deniedPermissionsAreAskedForThenReportedDenied() {
        PermissionCheckActivity activity = start(PermissionType.Choice);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_permission).getVisibility());

        activity.findViewById(R.id.txt_per_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.txt_permission_cancel).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("intent_cho_permission", true));
    }
}
