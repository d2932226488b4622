/*
 * Hostname verifier held with a b_2 reference that returns whatever the default HttpsURLConnection
 * verifier decides for the given hostname and session.
 */
package unnamed;

import com.iqiyi.qilin.trans.c.b_2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CheckedHostnameVerifier implements HostnameVerifier {
    final b_2 owner;

    public CheckedHostnameVerifier(b_2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
