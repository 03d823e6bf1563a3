package com.obberex.obsalia.fragment.v2.camera;

import android.os.Bundle;

import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;

import java.io.File;

/**
 * 节目小视频录制: the camera preview of TranscribeVideoActivity, which finds it by its simple name
 * as tag. It records as VideoFragment4 does, but into Constant.VIDEO_FULL "tmp", which
 * NewProgramActivity renames once the programme is saved, and with no length limit: the activity
 * counts the time and stops at 3 min.
 */
public class VideoFragment2 extends VideoFragment4 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileName = String.format(Constant.VIDEO_FULL, "tmp");
        SDUtil.createDIR(new File(fileName).getParent());
        maxDuration = 0;
    }

    /**
     * 切换前后摄像头
     */
    public void switchForntOrBackCamera() {
        switchCamera();
    }
}
