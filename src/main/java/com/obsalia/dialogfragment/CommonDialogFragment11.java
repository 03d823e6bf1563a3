/*
 * Shows a non-cancelable circular progress dialog while DownloadPhotoUtil saves the given image
 * list into the shareMaterial folder under SDUtil.SDRootDir(). When the download succeeds, it
 * passes every file in that folder to SaveARImgVideoUtil and then opens CommonDialogFragment12.
 * Progress callbacks are turned into a whole percentage and posted through a WeakHandler, which
 * calls handlerMessage to move the bar. The list must be set through newInstance or setList before
 * the view is created, because the download starts in onViewCreated.
 */
package com.obsalia.dialogfragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DownloadPhotoUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SaveARImgVideoUtil;
import com.obsalia.view.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonDialogFragment11 extends BaseDialogFragment implements HandlerUtils.OnReceiveMessageListener{
    public static final String TAG = "CommonDialogFragment11";

    private View mView;
    private CircleProgressBar mPrgoress;

    /**
     * Target folder for the download. DownloadSuccess rebuilds the same path from
     * SDUtil.SDRootDir(), so changing one without the other makes the two disagree.
     */
    private String  path= SDUtil.SDRootDir()+"shareMaterial";
    /**
     * Kept only in this field and not in the arguments bundle, so a fragment the system recreates
     * starts its download with a null list.
     */
    private List<String> imgLists;
    private HandlerUtils.WeakHandler mHandler;
    private DownloadPhotoUtil mDownloadPhotoUtil;

    public void setList(List<String> imgLists) {
        this.imgLists = imgLists;
    }

    /**
     * Stores the list by reference through setList; nothing is copied.
     */
    public static CommonDialogFragment11 newInstance(List<String> imgLists){
        CommonDialogFragment11 downloadFragment = new CommonDialogFragment11();
        downloadFragment.setList(imgLists);
        return downloadFragment;
    } 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks back and outside-touch dismissal, so the dialog stays until the download listener
        // dismisses it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.w("===onCreateView===");
        // Created before the download starts so that progress messages always have a handler; it
        // is bound to this fragment as the OnReceiveMessageListener.
        mHandler = new HandlerUtils.WeakHandler(this);
        mView = inflater.inflate(R.layout.activity_common_progress_dialog, container, false);
        mPrgoress=(CircleProgressBar)mView.findViewById(R.id.circleProgressBar);
        // A maximum of 100 matches the integer percentage computed in DownloadSuccessNum.
        mPrgoress.setMax(100);
        mDownloadPhotoUtil = new DownloadPhotoUtil();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.w("===onViewCreated===");

        mDownloadPhotoUtil.savePictures2(getActivity(), path, imgLists, new DownloadPhotoUtil.DownloadImgListener() {
            @Override
            public void DownloadSuccessNum(int size, int i) {
                Message message = Message.obtain();
                // Integer arithmetic truncates the result. For example, 3 of 8 saved gives 300 / 8
                // = 37. The multiplication happens first, so small counts do not collapse to 0.
                message.obj = i * 100 / size;
                // Each update is posted 50 ms later to the handler, which runs handlerMessage
                // where the progress bar is set.
                mHandler.sendMessageDelayed(message, 50);
                AppLog.w("===DownloadSuccessNum--progress" + i * 100 / size);
            }

            @Override
            public void DownloadSuccess() {

                // Lists every entry in the folder, not only the files from this download, so
                // anything already in shareMaterial is saved again as well.
                List<File> files = getImagePathFromSD(SDUtil.SDRootDir() + "shareMaterial");

                for (File f : files) {
                    SaveARImgVideoUtil.saveARImg(getActivity(), f, f.getName());
                }
                // Dismisses this dialog before showing the next one. The existence check on the
                // CommonDialogFragment12 tag prevents a second copy when one is already attached.
                dismiss();
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment12",getActivity())) {
                    CommonUtil.initDialogFragment(CommonDialogFragment12.newInstance(),"CommonDialogFragment12",getActivity());
                }
            }

            @Override
            public void DownloadFailure() {
                AppToast.showToast("图片保存失败，请重试！");
                dismiss();
            }
        });
    }


    /**
     * Wraps each entry returned by listFiles into a new list in the same order, with no filtering
     * by type.
     */
    private  List<File> getImagePathFromSD(String filePath) {
        List<File> imageFileList =new ArrayList<>();
        File fileAll = new File(filePath);
        File [] files=fileAll.listFiles();
        //遍历图片
        for(int i=0;i<files.length;i++){
            File file = files[i];
            imageFileList.add(file);
        }
        return imageFileList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.w("===onDestroy===");
        // Drops the helper reference when the fragment is destroyed; listener callbacks that
        // arrive later still use the handler and the views.
        mDownloadPhotoUtil=null;
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.obj holds the boxed Integer percentage set in DownloadSuccessNum, so the cast
        // unboxes it directly.
        int progress = (int) msg.obj;
        AppLog.w("==handleMessage=progress="+progress);
        mPrgoress.setProgress(progress);
    }
}
