/*
 * Saves and loads a long position keyed by a path string, with NO_POSITION as a shared constant.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.b;

/**
 * 位置持久化接口，加载模块和播放模块可以同时使用一个对象，就可以关联起来
 */
public interface PositionStore
{
    int NO_POSITION = -2;

    void savePosition(String path, long position);

    long loadPosition(String path);

}
