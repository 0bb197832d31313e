// Stands in for OkHttp's CertificateChainCleaner under the name app.tls uses.
package app.tls;

public abstract class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
}
