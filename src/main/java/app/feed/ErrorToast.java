/*
 * Runnable, posted to the UI thread, that shows the short no-network toast and then finishes the
 * activity it was given.
 */
package app.feed;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dream11.tips.betting.cricket.app.R;

public final class ErrorToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.message_no_network, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    public ErrorToast(FragmentActivity activity) {
        this.activity = activity;
    }

    public final FragmentActivity activity;
}
