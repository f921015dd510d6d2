/*
 * Holds the three views of the forecast list layout in final fields set once by the constructor,
 * so code holding a binding reaches the root frame, the message text and the row list without
 * looking any of them up again.
 */
package app.feed.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the forecast list (layout fragment_main).
 */
public final class ForecastBinding {
    public final FrameLayout root;
    public final TextView messageView;
    public final RecyclerView recyclerView;

    public ForecastBinding(FrameLayout root, TextView messageView, RecyclerView recyclerView) {
        this.root = root;
        this.messageView = messageView;
        this.recyclerView = recyclerView;
    }
}
