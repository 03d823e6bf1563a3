/*
 * Loads an image from apiUrl into the given ImageView through NetManager's shared ImageLoader,
 * sized by the width and height fields, which stay 0 unless the three-argument constructor sets
 * them. Only the two-argument constructor sets apiUrl; otherwise it comes from
 * Req.sendRequest(url), which also shows a dialog first. A blank apiUrl makes the load do nothing.
 * On error the view gets a fallback drawable: img_default_page unless sendRequest(int) supplied
 * another.
 */
package com.obsalia.net.ReqImpl;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obberex.obsalia.R;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.util.StrUtil;

public class ImageGet extends Req {

    ImageLoader imageLoader;

    public ImageGet(ImageView imageView) {
        super(imageView);
        imageLoader = NetManager.getInstance().getImageLoader();
    }

    public ImageGet(String url, ImageView imageView) {
        super(imageView);
        apiUrl = url;
        imageLoader = NetManager.getInstance().getImageLoader();
    }

    public ImageGet(ImageView imageView, int width, int height) {
        super(imageView, width, height);
        imageLoader = NetManager.getInstance().getImageLoader();
    }

    @Override
    public void sendRequest() {
        sendRequestWH(R.drawable.img_default_page);
    }

    public void sendRequest(int defaultRes) {
        sendRequestWH(defaultRes);
    }

    private void sendRequestWH(final int defaultRes) {
        if (!StrUtil.isBlank(apiUrl)) {
            imageLoader.get(apiUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    dismissDialog();
                    // Volley's ImageLoader may call onResponse immediately with a null bitmap
                    // before the image arrives; that call is skipped, leaving the view unchanged
                    // until the later call.
                    if (response.getBitmap() != null) {
                        imageView.setImageBitmap(response.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    imageView.setImageResource(defaultRes);
                }
            }, width, height);
        }
    }
}
