/*
 * Screen shown when no account is signed in. It inflates the login prompt, wires the login text to
 * start OAuth and the postcard image to open the share menu. The postcard image stays visible only
 * until a fixed cutoff time parsed from a literal; after that it is made invisible.
 */
package com.cyledex.itube.fragment.watchlater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoLoginFragment extends BaseFragment {
    /**
     * Kept as a field so the postcard listener can anchor its share popup to this view.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.frag_no_login, container, false);

        TextView titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.login);

        TextView login = (TextView) rootView.findViewById(R.id.login_pls);
        login.setOnClickListener(new NoLoginButtonClickListener(this));

        ImageView sendpostcard = (ImageView) rootView.findViewById(R.id.sendpostcard);
        sendpostcard.setOnClickListener(new NoLoginPostcardClickListener(this));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            Date date = sdf.parse("2015-01-31 00:00:00");
            // The device clock is compared each time the view is created, so the postcard's
            // visibility can change between creations with no other trigger.
            if(System.currentTimeMillis()>date.getTime()){
                sendpostcard.setVisibility(View.INVISIBLE);
            }
            else{
                sendpostcard.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // A parse failure only logs the trace and leaves the image at whatever visibility the
            // layout gives it.
            e.printStackTrace();
        }
        return rootView;
    }
}
