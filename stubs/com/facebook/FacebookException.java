// Stand-in for Facebook SDK 3.x FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
  public FacebookException(String message) {
    super(message);
  }
}
