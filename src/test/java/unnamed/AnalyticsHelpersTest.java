/*
 * Drives one helper of the analytics SDK per test under Robolectric: cloud-config loading, the
 * usage timer, advertising-id fetching, delayed sync, event forwarding, log upload and hostname
 * verification. Results are read back through the statically imported accessors (V(), an(),
 * getAaid, isFetched) and com.iqiyi.qilin.trans.e.a.ah() rather than through return values. Work
 * that finishes later is awaited with waitFor, which idles the main looper every 20 ms for up to
 * 10 s and then asserts the condition.
 */
package unnamed;

import static com.iqiyi.qilin.trans.d.a.V;
import static com.iqiyi.qilin.trans.e.d.an;
import static com.iqiyi.qilin.trans.g.c.getAaid;
import static com.iqiyi.qilin.trans.g.c.isFetched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.iqiyi.qilin.trans.c.c.a;
import com.iqiyi.qilin.trans.e.c;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void cloudConfIsKeptAndABadAnswerOnlyLogged() throws Exception {
        standin.StandInServer.start();
        com.iqiyi.qilin.trans.a.e.setAppKey("key1");
        CloudConfManager.getInstance().loadCloudConf(context, new com.iqiyi.qilin.trans.c.a.a("key1"));
        waitFor(() -> V().getCloudConf() != null);
        String kept = V().getCloudConf();
        // The expected config echoes the app key set just before, the package name and
        // Build.MODEL.
        assertEquals(new JSONObject().put("app_key", "key1").put("package", context.getPackageName()).put("model", Build.MODEL).toString(), kept);
        // No app key: the server refuses, the callback logs, the config stays.
        CloudConfManager.getInstance().loadCloudConf(context, new com.iqiyi.qilin.trans.c.a.a(""));
        // The failure shows only in the "trans" log, so the test waits for that message and then
        // requires the earlier config unchanged.
        waitFor(() -> ShadowLog.getLogsForTag("trans").stream().anyMatch(l -> l.msg.equals("save cloud conf error")));
        assertEquals(kept, V().getCloudConf());
    }

    @Test
    public void usageIsReportedAfter30sUntilStopped() throws Exception {
        AppUsageTimer timer = new AppUsageTimer(60000, System.currentTimeMillis() - 1000, 5000);
        timer.start();
        // Reads the first queued task's remaining delay; getDelay truncates to whole seconds, so a
        // freshly scheduled 30 s delay reads 29 or 30, both inside the bounds.
        long delay = ((Delayed) ((ScheduledThreadPoolExecutor) timer.scheduler).getQueue().peek()).getDelay(TimeUnit.SECONDS);
        assertTrue(delay > 28 && delay <= 30);
        var tick = new UsageReportTask(timer);
        // One tick runs on the test thread instead of waiting for the schedule.
        tick.run();
        List<JSONObject> events = an().getEvents();
        JSONObject event = events.get(events.size() - 1), params = event.getJSONObject("params");
        assertTrue(event.getString("name").equals("duration") && params.getString("interval_time").equals("60000"));
        long total = params.getLong("total_time");
        assertTrue(total >= 6000 && total < 16000 && total == timer.getTotalTime());
        timer.setStopped(true);
        // After setStopped(true) a tick must shut the scheduler down and add no event.
        tick.run();
        assertTrue(timer.scheduler.isShutdown() && an().getEvents().size() == events.size());
    }

    @Test
    public void advertisingIdIsKeptOnlyWhenTheDeviceHasOne() {
        // With no "advertising_id" in Settings.Secure nothing is kept and isFetched stays false;
        // the same task run after the setting is written keeps it.
        new AaidFetchTask(context).run();
        assertTrue(getAaid() == null && !isFetched());
        Settings.Secure.putString(context.getContentResolver(), "advertising_id", "aaid-1");
        new AaidFetchTask(context).run();
        assertTrue(getAaid().equals("aaid-1") && isFetched());
    }

    @Test
    public void delayedSyncRunsOnlyWhileNothingIsSynced() {
        c reporter = new c();
        // The second run on the same reporter must not sync again, so the count stays at 1.
        new DelayedSyncTask1s(reporter, context).run();
        new DelayedSyncTask1s(reporter, context).run();
        assertEquals(1, reporter.getSyncCount());
    }

    @Test
    public void eventIsForwardedAsOneTransEvent() {
        // The last record must be TRANS_TYPE_EVENT followed by the six arguments in order.
        new EventForwarder(null).a("1", "2", "3", "4", "5", "6");
        var rows = com.iqiyi.qilin.trans.e.a.ah().getRecords();
        assertEquals(Arrays.asList("TRANS_TYPE_EVENT", "1", "2", "3", "4", "5", "6"), rows.get(rows.size() - 1));
    }

    @Test
    public void logUploadSuccessRenewsTheLogAndFailureDoesNothing() throws Exception {
        var owner = new com.iqiyi.qilin.trans.b.a();
        com.iqiyi.qilin.trans.b.a.a(owner, 7);
        V().L(null);
        // Failed uploads must leave both the log name read through V() and owner's log size of 7
        // untouched.
        new LogFileUploader().a("", false);
        new ResettingLogUploader(owner).a("", false);
        assertTrue(V().getLogName() == null && owner.getLogSize() == 7);
        for (a uploader : new a[] {new LogFileUploader(), new ResettingLogUploader(owner)}) {
            // Candidate names are "qllog", a yyyyMMddHHmmss timestamp and ".log", for now and one
            // second later, so a name picked during the call still matches if the clock crosses a
            // second boundary.
            SimpleDateFormat format = new SimpleDateFormat("'qllog'yyyyMMddHHmmss'.log'");
            long now = System.currentTimeMillis();
            List<String> names = Arrays.asList(format.format(new Date(now)), format.format(new Date(now + 1000)));
            for (String name : names) {
                new File(name).createNewFile();
            }
            uploader.a("ok", true);
            // A successful upload must switch to one of these names and leave no file under it;
            // the files are made in the working directory and removed after each pass.
            assertTrue(names.contains(V().getLogName()) && !new File(V().getLogName()).exists());
            names.forEach(name -> new File(name).delete());
        }
        // owner was passed only to ResettingLogUploader, and after its success the size is 0.
        assertEquals(0, owner.getLogSize());
    }

    @Test
    public void hostnameVerifiersAgreeWithThePlatformDefault() throws Exception {
        standin.StandInServer.start();
        // Connects to cfg.example so there is a real SSLSession; the one session serves every
        // check.
        var socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket("cfg.example", 443);
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        // Each verifier must give the platform default's verdict both for the connected host and
        // for an unrelated one.
        for (HostnameVerifier verifier : new HostnameVerifier[] {new CheckedHostnameVerifier(null), new CheckedHostnameVerifierTwo(null),
                new CheckedHostnameVerifierThree(null), new CheckedHostnameVerifierFour(null)}) {
            for (String host : new String[] {"cfg.example", "other.example"}) {
                assertEquals(platform.verify(host, socket.getSession()), verifier.verify(host, socket.getSession()));
            }
        }
        socket.close();
    }
}
