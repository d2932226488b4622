/*
 * Hostname verifier held with a c_2 reference that returns whatever the default HttpsURLConnection
 * verifier decides for the given hostname and session.
 */
package unnamed;

import com.iqiyi.qilin.trans.c.c_2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CheckedHostnameVerifierTwo implements HostnameVerifier {
    final c_2 owner;

    public CheckedHostnameVerifierTwo(c_2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
