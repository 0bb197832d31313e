// Stand-in for Umeng analytics' envelope builder: no analytics here, so no context is ever set.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {

    public static Context mContext;
}
