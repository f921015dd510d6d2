/*
 * Checks how a constraint update task settles the future of a constraint-tracking worker: with the
 * worker's constraints marked unmet it sets a retry result, and otherwise it passes on the result
 * the delegate future already holds.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintUpdateTaskTest {
    /**
     * One worker per test, with a random id, empty input and tags, zero run attempts and an
     * executor that runs each task on the calling thread; the remaining collaborators are null.
     */
    private final ConstraintTrackingWorker worker = new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(),
            new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0,
                    Runnable::run, null, null, null, null));

    @Test
    public void unmetConstraintsRetry() throws Exception {
        worker.mAreConstraintsUnmet = true;
        new ConstraintUpdateTask(worker, SettableFuture.create()).run();
        assertEquals(ListenableWorker.Result.retry(), worker.mFuture.get());
    }

    @Test
    public void metConstraintsHandTheDelegatesResultOn() throws Exception {
        SettableFuture<ListenableWorker.Result> delegate = SettableFuture.create();
        // The delegate is completed before run, so the task finds a result ready to hand on.
        delegate.set(ListenableWorker.Result.success());
        new ConstraintUpdateTask(worker, delegate).run();
        assertEquals(ListenableWorker.Result.success(), worker.mFuture.get());
    }
}
