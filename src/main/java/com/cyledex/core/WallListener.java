package com.cyledex.core;

public interface WallListener {
    void onStart(String message);

    void onStop(String message);
}
