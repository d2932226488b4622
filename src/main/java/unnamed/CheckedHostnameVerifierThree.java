/*
 * Hostname verifier held with a c.c.b reference that returns whatever the default
 * HttpsURLConnection verifier decides for the given hostname and session.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CheckedHostnameVerifierThree implements HostnameVerifier {
    final com.iqiyi.qilin.trans.c.c.b owner;

    public CheckedHostnameVerifierThree(com.iqiyi.qilin.trans.c.c.b owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
