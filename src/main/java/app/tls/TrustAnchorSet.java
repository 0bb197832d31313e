/*
 * Index of trusted root certificates, grouped by their subject name, which finds the anchor that
 * signed a given certificate. Each lookup uses the certificate's issuer name as the key, and then
 * tries the public key of each anchor with that subject until one verifies the signature. Equality
 * and hash code come from the map alone.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class TrustAnchorSet implements TrustRootIndex {
    public final Map<X500Principal, Set<X509Certificate>> certsByIssuer = new LinkedHashMap<>();

    public TrustAnchorSet(X509Certificate... paramVarArgs) {
        int i = paramVarArgs.length;
        byte b = 0;
        while (b < i) {
            X509Certificate x509Certificate = paramVarArgs[b];
            X500Principal x500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set1 = this.certsByIssuer.get(x500Principal), set2 = set1;
            if (set1 == null) {
                // Most subjects map to one certificate, so each set starts with capacity 1; adding
                // an equal certificate twice leaves one entry.
                set2 = new LinkedHashSet(1);
                this.certsByIssuer.put(x500Principal, set2);
            }
            set2.add(x509Certificate);
            b++;
        }
    }

    public boolean equals(Object paramObject) {
        boolean bool = true;
        if (paramObject == this)
            return true;
        if (!(paramObject instanceof TrustAnchorSet) || !((TrustAnchorSet) paramObject).certsByIssuer.equals(this.certsByIssuer))
            bool = false;
        return bool;
    }

    public X509Certificate findByIssuerAndSignature(X509Certificate paramX509Certificate) {
        // The certificate's issuer is looked up among the anchors' subjects; with no anchor of
        // that name, it returns null.
        Set<X509Certificate> set = this.certsByIssuer.get(paramX509Certificate.getIssuerX500Principal());
        if (set == null)
            return null;
        for (X509Certificate x509Certificate : set) {
            PublicKey publicKey = x509Certificate.getPublicKey();
            try {
                // A failed verification is caught and the next anchor with the same subject is
                // tried.
                paramX509Certificate.verify(publicKey);
                return x509Certificate;
            } catch (Exception exception) {}
        }
        return null;
    }

    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
