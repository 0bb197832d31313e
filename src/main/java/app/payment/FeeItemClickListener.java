package app.payment;

import android.view.View;

import app.adapter.BaseAdapter2;
import app.base.BaseActivity;
import listener.ItemClickListener;

public class FeeItemClickListener implements ItemClickListener {
    public FeeItemClickListener(BaseActivity activity) {
    }

    @Override
    public void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
        // A record has no page of its own; its row already shows all it holds.
    }
}
