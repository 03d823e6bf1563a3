// IMusicAidlInterface.aidl
package com.obberex.obsalia;

// 音乐播放服务(PlayMusicService)的绑定接口
interface IMusicAidlInterface {
    void start();

    void pause();

    void stop();

    boolean isPlaying();

    // 换一首音乐，换了返回true
    boolean setMusicUrl(String url);
}
