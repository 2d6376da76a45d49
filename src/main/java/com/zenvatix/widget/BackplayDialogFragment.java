/*
 * Shows a cancelable dialog of three radio buttons that set what playback does in the background.
 * It stores the chosen position under key_backplay in the PreferenceStore and passes the clicked
 * button's view id to a listener. show keeps the listener and adds the fragment through a
 * transaction; the framework then calls onCreateDialog, whose inner BackplayDialog inflates the
 * layout, wires the buttons and checks the stored choice. The inner dialog fills the fragment's
 * button and preference fields that updateSelection reads, so the dialog must be built before
 * updateSelection runs.
 */
package com.zenvatix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

/**
 *后台播放选择框
 */
public class BackplayDialogFragment extends DialogFragment {

    private RadioButton pauseButton;
    private RadioButton playButton;
    private RadioButton smallTvButton;
    private PreferenceStore preferenceService;
    private OnBackplaySelectedListener listener;
    /** Pause, keep playing, keep playing in the mini TV: BaseYouTubePlayerActivity.onPause reads the same positions. */
    private static final int[] CHOICES = {R.id.rb_pause, R.id.rb_play, R.id.rb_smalltv_play};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackplayDialog(getActivity());
    }

    /**
     * commitAllowingStateLoss lets this run even after the activity has saved its state, where a
     * plain commit would throw.
     */
    public void show(FragmentActivity activity, OnBackplaySelectedListener l) {
        listener = l;
        FragmentManager fm = activity.getSupportFragmentManager();
        setCancelable(true);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "BackplayDlg");
        ft.commitAllowingStateLoss();
    }

    class BackplayDialog extends Dialog {

        public BackplayDialog(Context context, int theme) {
            super(context, R.style.FullHeightDialog);
            initViews();
        }

        public BackplayDialog(Context context) {
            super(context, R.style.FullHeightDialog);
            initViews();
        }

        /**
         * setContentView must come before the findViewById calls. The inner class's field
         * initializers run before this constructor body, so clickListener is already set when it
         * is attached here.
         */
        protected void initViews() {
            preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
            setContentView(R.layout.dlg_backplay_select);

            pauseButton = (RadioButton)findViewById(R.id.rb_pause);
            playButton = (RadioButton)findViewById(R.id.rb_play);
            smallTvButton = (RadioButton)findViewById(R.id.rb_smalltv_play);
            pauseButton.setOnClickListener(clickListener);
            playButton.setOnClickListener(clickListener);
            smallTvButton.setOnClickListener(clickListener);

            // The stored choice is a position in CHOICES; pause when none is stored.
            updateSelection(CHOICES[preferenceService.getIntOrDefault("key_backplay", 0)]);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                updateSelection(id);
                // Maps the clicked id back to its CHOICES position: rb_play stores 1,
                // rb_smalltv_play stores 2 and any other id stores 0, so reopening after choosing
                // rb_play reads CHOICES[1].
                preferenceService.putInt("key_backplay", id == R.id.rb_play ? 1 : id == R.id.rb_smalltv_play ? 2 : 0);
                // Passes the clicked RadioButton's view id, not a position; after a restore no
                // listener is set and only the stored choice is updated.
                if (listener != null) {
                    listener.onBackplaySelected(id);
                }
                dismiss();
            }
        };

    }

    /**
     * Sets all three checked states itself so exactly one button stays checked; an id outside
     * CHOICES leaves them unchanged.
     */
    private void updateSelection(int id) {
        if(id == R.id.rb_pause) {
            pauseButton.setChecked(true);
            playButton.setChecked(false);
            smallTvButton.setChecked(false);
        } else if(id == R.id.rb_play) {
            pauseButton.setChecked(false);
            playButton.setChecked(true);
            smallTvButton.setChecked(false);
        } else if(id == R.id.rb_smalltv_play) {
            pauseButton.setChecked(false);
            playButton.setChecked(false);
            smallTvButton.setChecked(true);
        }
    }

    public static interface OnBackplaySelectedListener {
        public void onBackplaySelected(int id);
    }

}
