package app.payment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseActivity;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class FeeItemClickListener implements OnItemClickListener {
    public FeeItemClickListener(BaseActivity activity) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A record has no page of its own; its row already shows all it holds.
    }
}
