package auth;

import android.content.Context;

import app.core.SpUtils;

/**
 * The token LoginActivity saved after signing in.
 */
public class TokenStore {
    public static String getToken(Context context) {
        return SpUtils.get(context, "access-token", "");
    }
}
