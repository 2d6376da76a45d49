/*
 * Generic step from an origin view to a target view, carried out by apply.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

public interface Transition<O, T> {
    void apply(O origin, T target);
}
