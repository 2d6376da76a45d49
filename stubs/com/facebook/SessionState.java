// Stand-in for Facebook SDK 3.x SessionState.
package com.facebook;

public enum SessionState {
  CREATED, OPENING, OPENED;

  public boolean isOpened() {
    return this == OPENED;
  }
}
