/*
 * Holds the bound session and the adapter that created it; a click starts the live detail screen
 * from that adapter's context, with the session id as an extra.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.hexue.activity.liveim.LiveDetailActiivty;
import com.obvalin.hexue.entity.LiveRoomBean;

public class LiveRoomClickListener implements View.OnClickListener {
    public final LiveRoomBean.DataBean bean;
    public final LiveRoomAdapter owner;

    public LiveRoomClickListener(LiveRoomAdapter owner, LiveRoomBean.DataBean data) {
        this.owner = owner;
        bean = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, LiveDetailActiivty.class);
        intent.putExtra("", bean.id);//ID
        owner.context.startActivity(intent);
    }
}
