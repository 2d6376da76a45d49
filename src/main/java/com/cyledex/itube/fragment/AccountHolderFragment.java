/*
 * Hosts the account page as a child fragment: the layout supplies an account_root container, and
 * once the activity exists a device-type check picks which account fragment fills it.
 */
package com.cyledex.itube.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.DeviceUtils;

public class AccountHolderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_account_holder, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on a fresh start, because after a restore the child fragment manager brings
        // back the earlier child by itself.
        if(savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            //大平板与其它设备使用不同的帐户页面
            if("large_pad".equals(DeviceUtils.getDeviceType(this.getActivity()))) {
                // Both branches use the tag account_fgt, so a lookup by that tag finds whichever
                // variant was chosen.
                transaction.replace(R.id.account_root, new com.cyledex.itube.fragment.watchlater.AccountFragment(), "account_fgt");
            } else {
                transaction.replace(R.id.account_root, new AccountFragment(), "account_fgt");
            }
            transaction.commit();
        }
    }
}
