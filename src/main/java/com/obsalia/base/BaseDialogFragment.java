package com.obsalia.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.obberex.obsalia.R;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetObserver;

/**
 * Base of the app's dialogs. The dialog window has no title and no background of its own, so the
 * layout each subclass inflates decides the whole look; subclasses may call setStyle again in
 * their own onCreate. Like BaseFragment it can receive CoreManager replies in update, and it stops
 * listening in onStop.
 */
public class BaseDialogFragment extends DialogFragment implements NetObserver {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NoTitleAndBackgroundDialog);
    }

    @Override
    public void update(int what, BaseFeed feed) {

    }

    @Override
    public void onStop() {
        super.onStop();
        CoreManager.removeObserver(this);
    }
}
