/*
 * Hostname verifier held with an i reference that returns whatever the default HttpsURLConnection
 * verifier decides for the given hostname and session.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CheckedHostnameVerifierFour implements HostnameVerifier {
    final com.iqiyi.qilin.trans.c.i owner;

    public CheckedHostnameVerifierFour(com.iqiyi.qilin.trans.c.i owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
