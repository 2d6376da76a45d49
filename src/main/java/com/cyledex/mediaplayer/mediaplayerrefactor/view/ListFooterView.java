package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyledex.res.AppResources;

/**
 * Pull-up footer of EditableListView: state 0 normal, 1 ready to load, 2 loading; the pull distance
 * is kept as the content's bottom margin.
 */
class ListFooterView extends LinearLayout {
    private final View contentView;
    private final View progressBar;
    private final TextView hintView;

    ListFooterView(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(AppResources.LayoutRes.npyplayer_listview_footer, this, false);
        addView(layout);
        contentView = layout.findViewById(AppResources.IdRes.npyplayer_listview_footer_content);
        progressBar = layout.findViewById(AppResources.IdRes.npyplayer_listview_footer_progressbar);
        hintView = (TextView) layout.findViewById(AppResources.IdRes.npyplayer_listview_footer_hint_textview);
    }

    void setState(int state) {
        progressBar.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
        hintView.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
        hintView.setText(state == 1 ? AppResources.StringRes.npyplayer_listview_footer_hint_ready
                : AppResources.StringRes.npyplayer_listview_footer_hint_normal);
    }

    int getBottomMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    void setBottomMargin(int margin) {
        if (margin >= 0) {
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.bottomMargin = margin;
            contentView.setLayoutParams(params);
        }
    }
}
