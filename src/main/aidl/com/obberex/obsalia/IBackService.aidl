// IBackService.aidl
package com.obberex.obsalia;

// 直播评论socket服务(BackService)的绑定接口
interface IBackService {
    // 关闭socket并释放资源
    void releaseSource();
}
