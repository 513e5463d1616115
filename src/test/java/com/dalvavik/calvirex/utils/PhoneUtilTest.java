/*
 * Robolectric tests for PhoneUtil's dialing and permission checks, run against a plain Activity
 * that starts without CALL_PHONE granted. is_have_permission returns false while the permission is
 * denied and shows a prompt dialog only when the message is non-empty.
 * is_have_permission_showToast reports the denial with a toast. Once the permission is granted,
 * the check returns true and shows nothing.
 */
package com.dalvavik.calvirex.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.TextView;

import com.dalvavik.calvirex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {
    private static final String[] CALL = {"android.permission.CALL_PHONE"};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void callOpensDialerWithNumberEncoded() {
        PhoneUtil.call(activity, "10086#1");
        // "#" is encoded as %23, so "10086#1" becomes "tel:10086%231" instead of starting a URI
        // fragment.
        assertEquals("tel:10086%231", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionCheckPromptsOnlyWhenDeniedWithMessage() {
        assertFalse(PhoneUtil.is_have_permission(activity, CALL, ""));
        // An empty message gives false without showing any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PhoneUtil.is_have_permission(activity, CALL, "拨号"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText());
        // The content text starts with the message followed by a newline.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("拨号\n"));
        // The addcar button dismisses the dialog.
        dialog.findViewById(R.id.addcar).performClick();
        assertFalse(dialog.isShowing());

        assertFalse(PhoneUtil.is_have_permission_showToast(activity, CALL, "拨号"));
        assertEquals("您已拒绝拨号申请,如需请到“设置”-“应用权限” 打开", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).grantPermissions(CALL);
        assertTrue(PhoneUtil.is_have_permission(activity, CALL, "拨号"));
        // When the permission is granted, no new dialog is created, so the latest dialog is still
        // the earlier one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
