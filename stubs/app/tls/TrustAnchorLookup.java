// Stands in for OkHttp's TrustRootIndex under the name app.tls uses.
package app.tls;

public interface TrustAnchorLookup extends okhttp3.internal.tls.TrustRootIndex {
}
