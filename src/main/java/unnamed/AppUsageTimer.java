/*
 * Holds the timing state for periodic usage reports: start() schedules a UsageReportTask on a
 * one-thread scheduler, which reads startTime, baseTime and intervalMs, writes totalTime, and
 * shuts the scheduler down once setStopped(true) is seen.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppUsageTimer {
    long startTime;
    int intervalMs;
    /**
     * Volatile so the scheduler thread sees a stop set from another thread.
     */
    volatile boolean stopped = false;
    long totalTime = 0;
    long baseTime = 0;
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public AppUsageTimer(int intervalMs, long startTime, long baseTime) {
        this.startTime = startTime;
        this.intervalMs = intervalMs;
        this.baseTime = baseTime;
    }

    public void start() {
        // The first report runs 30 seconds after start(), then one every intervalMs; each call to
        // start() schedules another task.
        this.scheduler.scheduleAtFixedRate(new UsageReportTask(this), 30000L, this.intervalMs, TimeUnit.MILLISECONDS);
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public long getTotalTime() {
        return this.totalTime;
    }
}
