package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runs the worker's pending decision under its monitor, so the flag read and the call it selects
 * happen as one step.
 */
public class ConstraintUpdateTask implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final c.d.c.a.a.a_2 listener;

    public ConstraintUpdateTask(ConstraintTrackingWorker worker,
                                c.d.c.a.a.a_2 listener) {
        this.worker = worker;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Holding this monitor stops the flag from changing between the check and the call it
        // picks.
        synchronized (this.worker.f) {
            if (this.worker.g) {
                this.worker.b();
            } else {
                this.worker.h.l(this.listener);
            }
        }
    }
}
