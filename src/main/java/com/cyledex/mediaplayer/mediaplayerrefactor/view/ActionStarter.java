/*
 * Shows a FullScreenView by delegating to that view's own show method.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

public class ActionStarter {

    public void showTarget(FullScreenView target) {
        target.show();
    }


}
