/*
 * Verifies a host name against the peer's leaf certificate using only its subject alternative
 * names. An IP literal is compared with iPAddress entries (type 7), and any other host with
 * dNSName entries (type 2), allowing one leftmost wildcard label. verify returns false when the
 * session throws SSLException. A single shared instance is exposed.
 */
package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class HostnameMatcher implements HostnameVerifier {
    private static final int ALT_DNS_NAME = 2;

    private static final int ALT_IPA_NAME = 7;

    public static final HostnameMatcher instance = new HostnameMatcher();

    /**
     * Returns IP entries first, then DNS entries, with no duplicates removed.
     */
    public static List<String> getAllNames(X509Certificate paramX509Certificate) {
        List<String> list1 = getNamesOfType(paramX509Certificate, ALT_IPA_NAME);
        List<String> list2 = getNamesOfType(paramX509Certificate, ALT_DNS_NAME);
        ArrayList arrayList = new ArrayList(list1.size() + list2.size());
        arrayList.addAll(list1);
        arrayList.addAll(list2);
        return arrayList;
    }

    public static List<String> getNamesOfType(X509Certificate param1X509Certificate, int param1Int) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // Each entry is a list holding an Integer type followed by a value; for types 2 and 7,
            // that value is a String.
            Collection<List<?>> subjectAltNames = param1X509Certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null)
                return Collections.emptyList();
            for (List<?> entry : subjectAltNames) {
                if (entry == null || entry.size() < 2)
                    continue;
                Integer integer = (Integer) entry.get(0);
                if (integer == null || integer.intValue() != param1Int)
                    continue;
                String str = (String) entry.get(1);
                if (str != null)
                    arrayList.add(str);
            }
            return arrayList;
        } catch (CertificateParsingException certificateParsingException) {
            // A certificate whose names cannot be parsed yields no names, so no host matches it.
            return Collections.emptyList();
        }
    }

    public boolean verifyHostname(String paramString, X509Certificate paramX509Certificate) {
        // IP hosts match only exact iPAddress entries, ignoring case, and never a wildcard.
        if (Util.verifyAsIpAddress(paramString)) {
            Iterator<String> iterator = getNamesOfType(paramX509Certificate, ALT_IPA_NAME).iterator();
            do {
                if (iterator.hasNext()) {
                    if (paramString.equalsIgnoreCase(iterator.next()))
                        return true;
                    continue;
                }
                return false;
            } while (true);
        }
        String str = paramString.toLowerCase(Locale.US);
        Iterator<String> iterator = getNamesOfType(paramX509Certificate, ALT_DNS_NAME).iterator();
        label73:
        do {
            if (iterator.hasNext()) {
                String str1 = iterator.next();
                // Empty names, names starting with a dot and names ending with ".." are skipped
                // rather than matched.
                if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..") || str1 == null || str1.length() == 0 || str1.startsWith(".") || str1.endsWith(".."))
                    continue;
                // Compare both names in absolute form
                String str3 = str;
                if (!str.endsWith("."))
                    str3 = str + ".";
                if (!str1.endsWith("."))
                    str1 = str1 + ".";
                // Both names are lower-cased with Locale.US, so the check ignores case regardless
                // of the device locale.
                String str2 = str1.toLowerCase(Locale.US);
                if (!str2.contains("*")) {
                    if (!str3.equals(str2))
                        continue;
                    return true;
                }
                // Only a single leading wildcard label is accepted
                if (!str2.startsWith("*.") || str2.indexOf('*', 1) != -1 || str3.length() < str2.length() || "*.".equals(str2))
                    continue;
                str1 = str2.substring(1);
                if (!str3.endsWith(str1))
                    continue;
                // For "a.example.com." against "*.example.com.", the suffix ".example.com." leaves
                // i = 1, and no dot before index 0 means a match. "b.a.example.com." leaves i = 3,
                // a dot is found at index 1, and the wildcard is rejected because it would span
                // two labels.
                int i = str3.length() - str1.length();
                if (i > 0) {
                    i--;
                    if (str3.lastIndexOf('.', i) == -1)
                        break label73;
                    continue;
                }
                break label73;
            }
            return false;
        } while (true);
        return true;
    }

    public boolean verify(String paramString, SSLSession paramSSLSession) {
        try {
            // Only the first peer certificate, the leaf, is checked.
            return verifyHostname(paramString, (X509Certificate) (paramSSLSession.getPeerCertificates()[0]));
        } catch (SSLException sSLException) {
            return false;
        }
    }
}
