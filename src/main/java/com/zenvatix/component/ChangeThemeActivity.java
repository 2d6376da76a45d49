/*
 * Lets the user preview and pick between the classic and Christmas themes, each shown as a picture
 * with a marker button over the chosen one. selectedTheme holds a style resource id. It starts
 * from the stored "theme" preference, taps on a preview change it in memory only, and apply writes
 * it to the preference store and relaunches this screen with its own intent. Back, by key or by
 * the left button, opens MainActivity and finishes. Preview sizes are recomputed from the screen
 * width at creation and on each configuration change.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.util.DensityUtil;

/**
 * Theme change
 */
public class ChangeThemeActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleView;
    private TextView applyView;
    private Button classicButton;//圆框
    private Button christmasButton;//依旧是圆框
    private RelativeLayout classicsContainer;
    private RelativeLayout christmasContainer;
    private ImageView backButton;//退出
    private ImageView classicsPic;
    private ImageView christmasPic;
    private PreferenceStore prefs;
    /**
     * A style resource id: AppTheme_Classics or AppTheme_Christmas once the user taps a preview,
     * and before that whatever integer the preference held.
     */
    private int selectedTheme;

    private final int PREVIEW_HEIGHT = 1239;
    private final int PREVIEW_WIDTH = 720;
    /**
     * Matches PREVIEW_HEIGHT / PREVIEW_WIDTH: 1239 / 720 is about 1.7208, so the scaled previews
     * keep the same shape as the fixed large ones.
     */
    private final double PREVIEW_ASPECT_RATIO = 1.72;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_theme);
        titleView = (TextView) findViewById(R.id.title_tv);
        applyView = (TextView) findViewById(R.id.apply_theme);
        classicButton = (Button) findViewById(R.id.btn_classic_theme);
        christmasButton = (Button) findViewById(R.id.btn_christmas_theme);
        classicsContainer = (RelativeLayout) findViewById(R.id.classics_theme);
        christmasContainer = (RelativeLayout) findViewById(R.id.christmas_theme);
        classicsPic = (ImageView) findViewById(R.id.classics_theme_pic);
        christmasPic = (ImageView) findViewById(R.id.christmas_theme_pic);
        // Must follow the two picture lookups above, since it reads their layout params.
        detachProxy();
        titleView.setText(R.string.changetheme);
        backButton = (ImageView) findViewById(R.id.left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        applyView.setOnClickListener(this);
        classicsContainer.setOnClickListener(this);
        christmasContainer.setOnClickListener(this);
        prefs = (PreferenceStore) WallManager.getInstance().getService(
                "PREFERENCE_SERVICE");
        selectedTheme = prefs.getValueType("theme");
        // Chooses the marker from the theme field; the stored value read above matches it.
        if (theme != R.style.AppTheme_Christmas) {
            classicButton.setVisibility(View.VISIBLE);
            christmasButton.setVisibility(View.GONE);
        } else {
            classicButton.setVisibility(View.GONE);
            christmasButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            attachProxy();
        } else if (v.getId() == R.id.apply_theme) {

            // Applying the theme that is already stored only shows a toast. Any other choice is
            // saved and the screen restarts. For example, with Classics stored and Christmas
            // selected, both tests fail, so the code calls putInt and relaunches.
            if (selectedTheme == R.style.AppTheme_Classics && selectedTheme == prefs.getValueType("theme")) {
                showToast(R.string.current_classic_theme);
            } else if (selectedTheme == R.style.AppTheme_Christmas && selectedTheme == prefs.getValueType("theme")) {
                showToast(R.string.current_christmas_theme);
            } else {
                // Written before startActivity, so the new instance reads the new value in
                // onCreate.
                prefs.putInt("theme", selectedTheme);
                addLayoutListener();
                // Reuses the launching intent, so the relaunch opens this same screen.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.classics_theme) {
            // Only the marker and the in-memory choice change here. Nothing is saved until apply.
            classicButton.setVisibility(View.VISIBLE);
            christmasButton.setVisibility(View.GONE);
            selectedTheme = R.style.AppTheme_Classics;
        } else if (v.getId() == R.id.christmas_theme) {
            classicButton.setVisibility(View.GONE);
            christmasButton.setVisibility(View.VISIBLE);
            selectedTheme = R.style.AppTheme_Christmas;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would only finish this activity, with a jump
        // to MainActivity.
        attachProxy();
    }

    private void attachProxy() {
        Intent intent = new Intent(ChangeThemeActivity.this, MainActivity.class);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes before passing the change on, so the previews match the new screen width, for
        // example after a rotation.
        detachProxy();
        super.onConfigurationChanged(newConfig);
    }

    private void detachProxy() {
        ViewGroup.LayoutParams classicsParams = classicsPic.getLayoutParams();
        ViewGroup.LayoutParams christmasParams = christmasPic.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // On screens up to 1440 px wide, each preview takes half the width minus a 40 dp margin.
        // Wider screens get a fixed 720 x 1239 px.
        if (screenWidth <= 1440) {
            // Example: a screenWidth of 1080 and a margin of 120 px give a width of 540 − 120 =
            // 420 and a height of (int)(420 × 1.72) = 722. Integer division drops an odd pixel:
            // 1081 / 2 is 540.
            classicsParams.height = (int) ((screenWidth / 2 - DensityUtil.dpToPx(ChangeThemeActivity.this, 40.0F)) * PREVIEW_ASPECT_RATIO);//微调下
            classicsParams.width = screenWidth / 2 - DensityUtil.dpToPx(ChangeThemeActivity.this, 40.0F);//微调下吧
            christmasParams.height = (int) ((screenWidth / 2 - DensityUtil.dpToPx(ChangeThemeActivity.this, 40.0F)) * PREVIEW_ASPECT_RATIO);//微调下
            christmasParams.width = screenWidth / 2 - DensityUtil.dpToPx(ChangeThemeActivity.this, 40.0F);//微调下
            classicsPic.setLayoutParams(classicsParams);
            christmasPic.setLayoutParams(christmasParams);
        } else {
            classicsParams.height = PREVIEW_HEIGHT;
            classicsParams.width = PREVIEW_WIDTH;
            christmasParams.height = PREVIEW_HEIGHT;
            christmasParams.width = PREVIEW_WIDTH;
            classicsPic.setLayoutParams(classicsParams);
            christmasPic.setLayoutParams(christmasParams);
        }
    }
}
