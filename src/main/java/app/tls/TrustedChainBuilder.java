/*
 * Builds the chain that okhttp checks, starting from the server's first certificate. At each step
 * it prefers a trust anchor that signed the current tail, and otherwise takes a remaining
 * presented certificate that did. For leaf, intermediate and a self-signed root anchor, it returns
 * all three in that order. It throws SSLPeerUnverifiedException if no anchor is reached or the
 * steps run out.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class TrustedChainBuilder extends CertificateChainCleaner {
    public final TrustRootIndex trustAnchors;

    public TrustedChainBuilder(TrustRootIndex paramTrustRootIndex) {
        this.trustAnchors = paramTrustRootIndex;
    }

    public final boolean isIssuedBy(X509Certificate paramX509Certificate1, X509Certificate paramX509Certificate2) {
        // The DN comparison is a cheap filter; the signature check then decides, and any
        // GeneralSecurityException means the certificate was not issued by the other.
        if (!paramX509Certificate1.getIssuerDN().equals(paramX509Certificate2.getSubjectDN()))
            return false;
        try {
            paramX509Certificate1.verify(paramX509Certificate2.getPublicKey());
            return true;
        } catch (GeneralSecurityException generalSecurityException) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> paramList, String paramString) throws SSLPeerUnverifiedException {
        ArrayDeque arrayDeque = new ArrayDeque(paramList);
        ArrayList arrayList = new ArrayList();
        // An empty input list makes removeFirst throw NoSuchElementException.
        arrayList.add(arrayDeque.removeFirst());
        boolean bool = false;
        byte b = 0;
        // Follow the chain at most 9 links deep
        while (b < 9) {
            X509Certificate x509Certificate1 = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate x509Certificate2 = this.trustAnchors.findByIssuerAndSignature(x509Certificate1);
            if (x509Certificate2 != null) {
                // A single-certificate chain that is itself the anchor is not appended twice.
                if (arrayList.size() > 1 || !x509Certificate1.equals(x509Certificate2))
                    arrayList.add(x509Certificate2);
                // A self-signed trusted certificate ends the chain
                if (isIssuedBy(x509Certificate2, x509Certificate2))
                    return arrayList;
                // Records that a trusted certificate is now in the chain, so running out of
                // signers later returns the chain instead of failing.
                bool = true;
            } else {
                X509Certificate x509Certificate;
                Iterator iterator = arrayDeque.iterator();
                // Advances through the remaining presented certificates until one's DN and
                // signature show that it issued the current tail.
                do {
                    if (iterator.hasNext()) {
                        x509Certificate = (X509Certificate) iterator.next();
                        continue;
                    }
                    if (bool)
                        return arrayList;
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate1);
                } while (!isIssuedBy(x509Certificate1, x509Certificate));
                // Removing the used certificate means each presented certificate joins the chain
                // at most once.
                iterator.remove();
                arrayList.add(x509Certificate);
            }
            b++;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }

    public boolean equals(Object paramObject) {
        boolean bool = true;
        if (paramObject == this)
            return true;
        // Two builders are equal when their trust anchor indexes are equal, matching hashCode.
        if (!(paramObject instanceof TrustedChainBuilder) || !((TrustedChainBuilder) paramObject).trustAnchors.equals(this.trustAnchors))
            bool = false;
        return bool;
    }

    public int hashCode() {
        return this.trustAnchors.hashCode();
    }
}
