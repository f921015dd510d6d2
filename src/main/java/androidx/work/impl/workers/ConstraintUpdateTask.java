/*
 * Runnable that settles a ConstraintTrackingWorker's future under the worker's lock. It requests a
 * retry when the worker's constraints are flagged as unmet, and otherwise chains the worker's
 * future to the future this task was built with.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintUpdateTask implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final ListenableFuture future;

    public ConstraintUpdateTask(ConstraintTrackingWorker worker,
                                ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Holding mLock makes the unmet check and the chosen outcome one step with respect to
        // other code that takes the same lock and changes mAreConstraintsUnmet.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.mFuture.setFuture(this.future);
            }
        }
    }
}
