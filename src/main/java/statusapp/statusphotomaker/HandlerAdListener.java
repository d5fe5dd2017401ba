/*
 * An ad listener that reacts only to a finished load, by posting a message whose what code is 121
 * to the given handler; every other ad event is left empty.
 */
package statusapp.statusphotomaker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

public class HandlerAdListener extends AdListener {

    private Handler handler;
    private Context context;

    public HandlerAdListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        // Tells the handler that the ad has finished loading
        Message msg = new Message();
        msg.what = 121;
        // A null handler is allowed, and the load event is then dropped without error.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
