/*
 * Shared base for the app's fragments. It offers empty onShow and onHide hooks for subclasses to
 * override. Its helpers show toasts, scroll a list back to the top, and set text only while a
 * fragment is attached. dismissEditDialog acts on the static MainActivity.dialog, so any fragment
 * can close a selection bar that another fragment opened.
 */
package com.cyledex.itube.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.widget.DeleteProgressDialog;

public class BaseFragment extends Fragment {

    protected boolean loading = false;
    protected int position;
    protected View rootView;
    protected Button actionButton;
    protected DeleteProgressDialog dialog;

    public void onShow() {

    }

    public void onHide() {

    }

    public void scrollToTop(ListView listview) {
        listview.smoothScrollToPosition(0);
    }

    protected void showToast(int resId) {
        // getActivity returns null once the fragment is detached, so the toast is skipped rather
        // than built without a context.
        if (null != this.getActivity()) {
            Toast.makeText(this.getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }
    public void dismissEditDialog(){
        if(MainActivity.dialog!=null){
            MainActivity.dialog.dismiss();
        }
    }
    public void setTextIfAdded(Fragment fragment, TextView textView, int resId){
        // The check is on the fragment passed in, which need not be this one.
        if(fragment.isAdded()){
            textView.setText(resId);
        }
    }
    public void setTextIfAdded(Fragment fragment, TextView textView, String content){
        if(fragment.isAdded()){
            textView.setText(content);
        }
    }
}
