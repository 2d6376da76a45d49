/*
 * Launch screen that prepares stored state and then waits for WallManager to be ready before
 * moving on. onCreate adds SplashFragment once, logs out a saved login on the first launch, and
 * then updates state in a set order. It records the installed version code, reporting changes
 * through onVersionChanged. It adds one to launch_times and takes one from
 * KEY_REMAIN_NO_COMMENT_COUNT. SplashFragment registers SplashInitCallback, which opens
 * MainActivity when initialisation finishes.
 */
package com.zenvatix.component;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class SplashAct extends BaseActivity {
    private final static String TAG = "SplashAct";

    /**
     * Both services are looked up when the object is created, so WallManager must already have
     * them registered before this activity is built.
     */
    private PreferenceStore preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
    private AuthService oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_splash);

        // On a recreate, such as after rotation, the fragment manager restores SplashFragment
        // itself, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new SplashFragment())
                    .commit();
        }

        /* 如果是第一次启动，要清除登录信息 */
        boolean isFirstLaunch = preferenceService.getBooleanOrDefault("key_first_launch", true);
        // The flag defaults to true, so a missing key counts as the first launch; it is stored as
        // false afterwards, and the logout runs at most once per install of this preference.
        if(isFirstLaunch) {
            if(oauthService.isLoggedIn()) {
                oauthService.logout();
            }
            preferenceService.putBoolean("key_first_launch", false);
        }

        // prefs must be assigned before detachProxy and unbindPlayer, because both read
        // launch_times from it.
        prefs = getSharedPreferences("time_todo_prefs", 0);
        // detachProxy runs before unbindPlayer, so it sees launch_times as 0 on the very first
        // launch, before the count is raised.
        detachProxy();
        unbindPlayer();
        closePlayer();
    }

    private void detachProxy() {
        // -1 means no version has been stored yet.
        int code = preferenceService.getIntOrDefault("KEY_CURRENT_VERSION", -1);

        final PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // With no stored version, a launch_times of 0 means a first run, so the version is
            // only saved. A count above 0 means the app ran before without a stored version, and
            // the change is reported from 0.
            if (code == -1) {
                int times = prefs.getInt("launch_times", 0);
                // 第一次运行，只记录当前版本号
                if (times == 0) {
                    preferenceService.putInt("KEY_CURRENT_VERSION", versionCode);
                } else {
                    // 版本发生改变
                    onVersionChanged(0, versionCode);
                    preferenceService.putInt("KEY_CURRENT_VERSION", versionCode);
                }
            } else if (versionCode != code) {
                // 版本发生改变
                onVersionChanged(code, versionCode);
                preferenceService.putInt("KEY_CURRENT_VERSION", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook called before the new version code is stored; subclasses can override it to react
     * to an upgrade.
     */
    protected void onVersionChanged(int oldVersionCode, int newVersionCode) {

    }


    /**
     * Adds one to launch_times on each onCreate, and commit writes it at once.
     */
    private void unbindPlayer() {
        int times = prefs.getInt("launch_times", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("launch_times", times + 1);
        edit.commit();
    }

    private void closePlayer() {
        // 每次启动，将可用最大次数值减1
        PreferenceStore store = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        // The value falls by one on each launch from a default of 6: a missing key stores 5, the
        // next launch 4, and so on.
        int count = store.getIntOrDefault("KEY_REMAIN_NO_COMMENT_COUNT", 6);
        store.putInt("KEY_REMAIN_NO_COMMENT_COUNT", count - 1);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class SplashFragment extends Fragment {
        /**
         * Public no-argument constructor, which the framework needs to recreate the fragment.
         */
        public SplashFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return inflater.inflate( R.layout.fragment_splash,
                    container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            WallManager wm = WallManager.getInstance();
            // The listener is registered once the host activity exists, because SplashInitCallback
            // needs getActivity to start MainActivity.
            wm.addListener(new SplashInitCallback(this));
        }
    }

    /**
     * Shared by SplashInitCallback to log under the "SplashAct" name.
     */
    static org.apache.log4j.Logger getLogger() {
        return org.apache.log4j.Logger.getLogger(TAG);
    }
}
