/*
 * Runs CallbackTasks one at a time: enqueue starts a task only when none is current, and each
 * finished task's listener call starts the next.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements CallbackTask.TaskListener {
    private final ArrayDeque<CallbackTask> queue = new ArrayDeque<>();
    private CallbackTask current = null;
    private final BlockingQueue<Runnable> executorQueue = new LinkedBlockingQueue<>();
    /**
     * One core and one maximum thread, so work submitted here runs on a single thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, this.executorQueue);

    private void startNext() {
        this.current = this.queue.poll();
        if (this.current != null) {
            this.current.executeOn(this.executor);
        }
    }

    @Override
    public void onTaskFinished(CallbackTask task) {
        this.current = null;
        startNext();
    }

    public void enqueue(CallbackTask task) {
        task.setListener(this);
        this.queue.add(task);
        if (this.current == null) {
            startNext();
        }
    }
}
