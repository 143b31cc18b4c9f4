/*
 * Accepts a TLS session only when the lowercased subject name of the peer's first certificate is
 * in a shared static set of allowed subject strings, which the first constructed instance fills.
 */
package app.objectbox.model;

import java.util.HashSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class SubjectHostnameVerifier implements HostnameVerifier {
    public static HashSet<String> allowedSubjects = new HashSet<String>();

    {
        // Instance initializer: it runs on every construction but fills the static set only while
        // it is empty, so later instances leave existing entries as they are.
        if(allowedSubjects.isEmpty()) {
            allowedSubjects.add("CN=service.example".toLowerCase());
            allowedSubjects.add("CN=www.service.example".toLowerCase());
            allowedSubjects.add("CN=service.example.".toLowerCase());
            allowedSubjects.add("CN=www.service.example.".toLowerCase());
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        String subjStr = null;
        try {
            subjStr = ((java.security.cert.X509Certificate) session.getPeerCertificates()[0]).getSubjectX500Principal().getName().toLowerCase();
        } catch (SSLException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        // If reading the certificate failed, subjStr stays null and the lookup returns false
        // unless null was added to the public set.
        return allowedSubjects.contains(subjStr);
    }
}
