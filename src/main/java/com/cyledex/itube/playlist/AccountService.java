/*
 * Answers the permission check from the login state of an AuthService and asks for missing scopes
 * by handing them to the AccountManager that the calling activity returns. onStart reports the
 * service as started and only then looks up the auth service, so hasPermissions relies on onStart
 * having run; before that, oauthService is still null.
 */
package com.cyledex.itube.playlist;

import android.app.Activity;
import android.app.Application;

import com.zenvatix.component.BaseActivity;
import com.cyledex.config.AppSettings;
import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PermissionChecker;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;

import java.util.LinkedList;
import java.util.List;

public class AccountService extends BaseService implements PermissionChecker{

	private AuthService oauthService;
	
	public AccountService(Application application, AppSettings appSettings) {
		super(application, appSettings);
	}

	@Override
	public void onStart() {
		super.onStart();
		ServiceRegistry.ServiceListener listener = getListener();
		listener.onServiceStarted(this);
		oauthService=(AuthService)  WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
	}
	
	@Override
	public boolean hasPermissions() {
		return oauthService.isLoggedIn();
	}
	
	@Override
	public void requestPermissions(Activity activity, List<String> requiredScopes) {
		// The activity must be a BaseActivity, because any other Activity fails this cast with a
		// ClassCastException.
		AccountManager accountManager = ((BaseActivity) activity).removeLayoutListener();
		// The scopes are copied in their given order into a new LinkedList, so the caller's list
		// itself is not passed on.
		LinkedList<String> scopes = new LinkedList<String>();
		for (String scope : requiredScopes) {
			scopes.offerLast(scope);
		}
		accountManager.openPlaylistWithIds(scopes);
	}

}
