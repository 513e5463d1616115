/*
 * Static helpers to open the dialer and to check runtime permissions. Both checks stop at the
 * first permission not granted and only report; they never request anything. When a non-empty
 * message is given, a denial shows either a top dialog or a toast. The dialog's Layer is kept in
 * the shared static layer_view, so the dialog's button and close_dialog can dismiss it.
 */
package com.dalvavik.calvirex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvavik.calvirex.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class PhoneUtil {

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer, so no call is placed and CALL_PHONE
        // is not needed. Uri.encode escapes characters such as '#' that would otherwise break the
        // tel URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        // Required when the context is not an Activity, for example an Application, because
        // startActivity from outside an Activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检查权限
     *
     * @param context     上下文
     * @param permissions 要检查的权限，如：Manifest.permission.CALL_PHONE
     * @param message     权限名称，如："拨号"，空或者null 不显示提示对话框，手动添加提示，如果大于两个权限请在外部手动处理提示
     * @return true 已有权限，可以做对应操作， false 权限受限制
     */
    public static boolean is_have_permission(Context context, String[] permissions, final String message) {

        boolean is_have = true;
        // Stops at the first permission not granted. An empty array returns true
        // with no prompt.
        for (int i = 0; i < permissions.length; i++) {
            int per = ActivityCompat.checkSelfPermission(context, permissions[i]);
            //判断用户是否已经授权
            if (per == PackageManager.PERMISSION_GRANTED) {   //已授权
                continue;
            } else {          //未授权
                is_have = false;
                break;
            }
        }

        // A null or empty message skips the prompt, and only the boolean tells the caller about
        // the denial.
        if (!is_have && message != null && message.length() > 0) {
            //弹框告诉用户没权限了
            AnyLayer.dialog(context)
                    .contentView(R.layout.pop_system)
                    .backgroundColorRes(R.color.dialog_bg)
                    .gravity(Gravity.TOP)
                    .bindData(new Layer.DataBinder() {
                        @Override
                        public void bindData(final Layer layer) {
                            // Overwrites any earlier dialog's layer, so close_dialog and this
                            // button reach only the latest one.
                            layer_view = layer;
                            TextView tv_title = layer.getView(R.id.tv_title);
                            TextView tv_content = layer.getView(R.id.tv_content);
                            View btn_addcar = layer.getView(R.id.addcar);
                            tv_title.setText("提示");
                            // The extra line tells the user that a permission already refused must
                            // be enabled from the system settings.
                            tv_content.setText(message + "\n***如已拒绝需到设置页面手动打开***");

                            btn_addcar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    layer_view.dismiss();
                                }
                            });
                        }
                    }).show();
        }
        return is_have;
    }

    /**
     * Same first-denial check as is_have_permission, but it reports the denial with a short toast
     * instead of a dialog. An empty array returns true.
     */
    public static boolean is_have_permission_showToast(Context context, String[] permissions, final String message) {

        boolean is_have = true;
        for (int i = 0; i < permissions.length; i++) {
            int per = ActivityCompat.checkSelfPermission(context, permissions[i]);
            //判断用户是否已经授权
            if (per == PackageManager.PERMISSION_GRANTED) {   //已授权
                continue;
            } else {          //未授权
                is_have = false;
                break;
            }
        }

        if (!is_have && message != null && message.length() > 0) {
            //弹框告诉用户没权限了
            Toast.makeText(context, "您已拒绝" + message + "申请,如需请到“设置”-“应用权限” 打开", Toast.LENGTH_SHORT).show();
        }
        return is_have;
    }

    /**
     * Shared by every call of is_have_permission. It stays null until the first dialog is shown.
     */
    static public Layer layer_view;

    /**
     * Does nothing before any dialog has been shown. The reference is not cleared afterwards, so a
     * later call dismisses the same layer again.
     */
    public static void close_dialog() {
        if (layer_view != null)
            layer_view.dismiss();
    }
}
