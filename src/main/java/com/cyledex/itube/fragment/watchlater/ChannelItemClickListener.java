/*
 * Item-click handler for the channel results list that looks up the tapped channel in the search
 * fragment's channel list and asks the fragment to open it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Channel;

class ChannelItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    ChannelItemClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (fragment.channels == null || fragment.channels.size() == 0)
        {
            return;
        } else
        {
            // The row id, not the position, is the index into channels; a null or empty list
            // already ended the click above without a lookup.
            Channel channel = fragment.channels.get((int)l);
            fragment.openChannel(channel);
            return;
        }
    }
}
