/*
 * Callback that, on success only, builds a name from qllog, the current time as yyyyMMddHHmmss and
 * .log, passes it to d.a.V().L, then deletes the file with that relative name.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogFileUploader implements com.iqiyi.qilin.trans.c.c.a {
    @Override
    public void a(String response, boolean success) {
        if (success) {
            try {
                String fileName = "qllog" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";
                com.iqiyi.qilin.trans.d.a.V().L(fileName);
                new File(fileName).delete();
            } catch (Exception e) {
            }
        }
    }
}
