/*
 * Hosts the app's main screen and builds it only after the user accepts the first-open consent
 * dialog. In the AAR build, two tabs switch by adding or removing one fragment in the webviewFL
 * container. Otherwise an H5Fragment loading the web app is added directly and an update check
 * runs. Back presses go to the fragment's history first. When launched from the launcher, leaving
 * needs a second press within two seconds.
 */
package com.dalvavik.calvirex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calvirex.owner.asez.R;
import com.dalvavik.calvirex.h5.H5Fragment;
import com.dalvavik.calvirex.h5.dsbridge.CompletionHandler;
import com.dalvavik.calvirex.update.XUpdateManager;
import com.dalvavik.calvirex.utils.FirstOpenApp;
import com.dalvavik.isezhou.BuildConfig;

public class MainActivity extends FragmentActivity {
    private long exitTime;
    private String mAction;
    private H5Fragment yshFragment;
    /**
     * -1 means no tab is selected yet, so the first performClick on the home tab is not skipped.
     */
    private int lastIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    protected void initView() {

        Intent intent = getIntent();
        this.mAction = intent.getAction();
        // All content is created inside consent. If the user refuses, yshFragment stays null and
        // the container stays empty.
        FirstOpenApp.showDialog(null, null, this, new FirstOpenApp.FirstOpenAppListener() {
            @Override
            public void consent(Object data, CompletionHandler<String> handler) {
                if(BuildConfig.isAARMode){
                    yshFragment=new LocalFragment();
                    findViewById(R.id.view_tab).setVisibility(View.VISIBLE);
                    TextView tab_home=findViewById(R.id.tab_home);
                    TextView tab_ysh=findViewById(R.id.tab_ysh);
                    tab_home.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Repeat taps are ignored, so the fragment is never removed twice or
                            // added while already attached.
                            if(lastIndex==0){
                                return;
                            }
                            lastIndex=0;
                            tab_home.setTextColor(Color.RED);
                            tab_ysh.setTextColor(Color.parseColor("#808080"));
                            // Removing rather than hiding the fragment means going back to this
                            // tab later adds it again.
                            getSupportFragmentManager().beginTransaction().remove(yshFragment).commit();
                        }
                    });
                    tab_ysh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(lastIndex==1){
                                return;
                            }
                            lastIndex=1;
                            tab_ysh.setTextColor(Color.RED);
                            tab_home.setTextColor(Color.parseColor("#808080"));
                            getSupportFragmentManager().beginTransaction().add(R.id.webviewFL,yshFragment).commit();
                        }
                    });

                    // Selects home at start, setting lastIndex to 0 and leaving the fragment
                    // detached until the second tab is tapped.
                    tab_home.performClick();
                }else {
                    yshFragment = new H5Fragment("https://app.service-portal.example/web-app/#/", false);
                    getSupportFragmentManager().beginTransaction().add(R.id.webviewFL, yshFragment).commit();
                    // The update check runs only in this branch, never in AAR mode.
                    XUpdateManager.update(MainActivity.this);
                }
            }


            @Override
            public void refuse(Object data, CompletionHandler<String> handler) {

            }
        });
    }



    @Override
    public void onBackPressed() {
        // The null check matters because yshFragment is unset until consent. Without history, the
        // press falls through to the double-press exit rule.
        if (yshFragment != null && yshFragment.canGoBack()) {
            super.onBackPressed();
        } else if (canGoBack()) {
            super.onBackPressed();
        }
    }

    public boolean canGoBack() {
        // Only applies when the launch intent's action is ACTION_MAIN. exitTime starts at 0, so
        // the first press always shows the toast. For example, a press at 10000 ms records
        // exitTime=10000. A press at 11500 gives 1500, which is not over 2000, so it returns true
        // and the app exits. A press at 12500 gives 2500, so the toast shows again.
        if (Intent.ACTION_MAIN.equals(this.mAction) && System.currentTimeMillis() - this.exitTime > 2000L) {
            Toast.makeText(this, R.string.double_click_exit_app_tip, Toast.LENGTH_SHORT).show();
            this.exitTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }
}
