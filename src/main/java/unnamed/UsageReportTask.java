/*
 * Scheduled run that shuts down the timer's scheduler once stopped is set; otherwise it recomputes
 * total usage time and sends it with the interval as a duration record through e.d.an().a.
 */
package unnamed;

import org.json.JSONObject;

class UsageReportTask implements Runnable {
    final AppUsageTimer timer;

    UsageReportTask(AppUsageTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.timer.stopped) {
            this.timer.scheduler.shutdown();
            return;
        }
        try {
            // Example: startTime 1000, baseTime 500, run at 31000 gives a totalTime of 30500 ms.
            this.timer.totalTime = (System.currentTimeMillis() - this.timer.startTime) + this.timer.baseTime;
            JSONObject json = new JSONObject();
            json.put("interval_time", String.valueOf(this.timer.intervalMs));
            json.put("total_time", String.valueOf((int) this.timer.totalTime));
            com.iqiyi.qilin.trans.e.d.an().a("duration", json, false);
        } catch (Exception e) {
            com.iqiyi.qilin.trans.a.b.e("count use app time with json parsing error");
        }
    }
}
