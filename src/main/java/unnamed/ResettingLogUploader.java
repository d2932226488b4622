/*
 * Follows the same success path as LogFileUploader, but first calls b.a.a(owner, 0L), then builds
 * the timestamped qllog name, passes it to d.a.V().L and deletes that file.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResettingLogUploader implements com.iqiyi.qilin.trans.c.c.a {
    final com.iqiyi.qilin.trans.b.a owner;

    public ResettingLogUploader(com.iqiyi.qilin.trans.b.a owner) {
        this.owner = owner;
    }

    @Override
    public void a(String response, boolean success) {
        if (success) {
            try {
                // If this throws, the naming, hand-off and delete steps are all skipped.
                com.iqiyi.qilin.trans.b.a.a(this.owner, 0L);
                String fileName = "qllog" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";
                com.iqiyi.qilin.trans.d.a.V().L(fileName);
                new File(fileName).delete();
            } catch (Exception e) {
            }
        }
    }
}
