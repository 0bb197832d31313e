// Stand-in for SmartRefreshLayout's RefreshLayout (obfuscated name): the layout handed to an f8.b_2 listener.
package b8;

public interface i_2 {
}
