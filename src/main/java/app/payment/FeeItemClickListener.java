package app.payment;

import android.view.View;

import com.obvalin.hexue.activity.main.StuFeeInfoActivity;

import app.adapter.BaseAdapter2;
import listener.ItemClickListener;

public class FeeItemClickListener implements ItemClickListener {
    public FeeItemClickListener(StuFeeInfoActivity activity) {
    }

    @Override
    public void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
        // A record has no page of its own; its row already shows all it holds.
    }
}
