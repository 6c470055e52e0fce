// Replacement for the project's retrofit_rx library module (not served by any registry).
package retrofit_rx.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Callbacks of one request, all on the main thread.
 * onNext gets the whole BaseResultEntity of a successful answer, then onCompleted runs; another
 * code goes to alertMessage, then onCompleted; a transport failure goes to onError only.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onCacheNext(String cache) {
    }

    public void onCancel() {
    }

    public void onError(Throwable e) {
    }

    public void onCompleted() {
    }

    public void alertMessage(Context context, int code, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
