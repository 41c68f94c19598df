/*
 * Robolectric tests for BackgroundTask. Each task runs on BackgroundTask.serialExecutor through a
 * TaskBody that catches what the work throws. The test waits on a latch for every body to end,
 * then idles the main looper so the progress and result messages are delivered. Recording logs
 * each step, with whether it ran on the main thread, into the shared seen list, and the assertions
 * compare that log in order.
 */
package com.welvaren.xutils.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Synchronized because the worker thread and the main thread both append to it.
     */
    private final List<Object> seen = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the last RuntimeException that a task's work threw, caught in the body.
     */
    private final AtomicReference<RuntimeException> thrown = new AtomicReference<>();

    /** Runs the tasks on serialExecutor with the params "a", 1, then delivers what they posted. */
    private void runAndWait(BackgroundTask... tasks) throws InterruptedException {
        // One count per task, so await returns only after every body has run.
        CountDownLatch done = new CountDownLatch(tasks.length);
        for (BackgroundTask task : tasks) {
            task.executeOn(BackgroundTask.serialExecutor, work -> {
                // Catching keeps a failing task from skipping countDown, which would leave await
                // to time out.
                try {
                    work.run();
                } catch (RuntimeException e) {
                    thrown.set(e);
                }
                done.countDown();
            }, "a", 1);
        }
        // Fails the test if the tasks have not all finished within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Results and progress are only posted to the main looper; idling it delivers them before
        // the assertions read seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean onMain() {
        // True only on the thread of the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private class Recording extends BackgroundTask {
        final String name;

        Recording(String name) {
            this.name = name;
        }

        @Override
        protected Object doInBackground(Object... params) {
            seen.add(name + " starts on main " + onMain() + " with " + List.of(params));
            // Holds the worker for 50 ms so that, if two tasks overlapped, the other's start would
            // land between this task's start and end in seen.
            LockSupport.parkNanos(50_000_000);
            seen.add(name + " ends");
            // Published before the return, so the progress message is queued ahead of the result
            // message.
            publishProgress(50);
            return name + " result";
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            seen.add(name + " progress " + values[0] + " on main " + onMain());
        }

        @Override
        protected void onPostExecute(Object result) {
            seen.add(result + " on main " + onMain());
        }

        @Override
        protected void onCancelled(Object result) {
            seen.add(name + " cancelled with " + result);
        }
    }

    @Test
    public void workRunsInBackgroundAndReportsOnMainThread() throws Exception {
        runAndWait(new Recording("t"));
        // Progress comes before the result because both pass through the main looper in the order
        // they were posted.
        assertEquals(List.of("t starts on main false with [a, 1]", "t ends",
                "t progress 50 on main true", "t result on main true"), seen);
    }

    @Test
    public void serialExecutorRunsTasksOneAfterTheOther() throws Exception {
        runAndWait(new Recording("a"), new Recording("b"));
        // Only the first four entries are checked: both tasks finish in the background before idle
        // delivers any main-thread callback, and b starts only after a ends.
        assertEquals(List.of("a starts on main false with [a, 1]", "a ends",
                "b starts on main false with [a, 1]", "b ends"), seen.subList(0, 4));
    }

    @Test
    public void secondExecuteThrows() throws Exception {
        BackgroundTask task = new Recording("t");
        runAndWait(task);
        // The body catches any RuntimeException from the work, so this IllegalStateException must
        // come from executeOn itself, on the calling thread.
        assertThrows(IllegalStateException.class, () -> runAndWait(task));
    }

    @Test
    public void taskCancelledBeforeItRunsGetsOnlyOnCancelled() throws Exception {
        BackgroundTask task = new Recording("t");
        // Cancelling before executeOn returns true; the work then never starts, and onCancelled
        // alone runs with a null result.
        assertTrue(task.cancel(false));
        runAndWait(task);
        assertEquals(List.of("t cancelled with null"), seen);
    }

    @Test
    public void exceptionInBackgroundComesOutWithItsCause() throws Exception {
        IllegalArgumentException bad = new IllegalArgumentException("bad");
        runAndWait(new Recording("t") {
            @Override
            protected Object doInBackground(Object... params) {
                // Thrown straight from doInBackground on the worker thread.
                throw bad;
            }
        });
        // The exception leaves work.run as a plain RuntimeException, not the original type, with
        // the original kept as its cause.
        assertEquals(RuntimeException.class, thrown.get().getClass());
        assertSame(bad, thrown.get().getCause());
    }
}
