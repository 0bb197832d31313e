/*
 * Presents a list of strings as a bottom sheet. The constructor inflates the layout, wires a
 * recycler view with a row-click handler and a cancel button, setOptions fills the list and sizes
 * it, and show pins the window to the bottom at full screen width. Picking a row reports its
 * position and text to itemListener, which callers assign, and then closes the dialog; the cancel
 * button only closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DisplayUtil;
import app.core.ListUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BottomListDialog extends Dialog {
    public final Context context;
    public final View contentView;
    public BaseQuickAdapter<String, BaseViewHolder> adapter;
    public RecyclerView recyclerView;
    /**
     * Must be set for row taps to do anything; OptionClickListener ignores taps while this is
     * null.
     */
    public OnOptionSelectedListener itemListener;

    public BottomListDialog(Context context) {
        super(context, R.style.dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.contentView = getLayoutInflater().inflate(R.layout.dialog_bottom_list, null);
        setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.rcv_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NameAdapter(this, R.layout.item_bottom_list_dialog);
        adapter.onItemClickListener = new OptionClickListener(this);
        recyclerView.setAdapter(adapter);

        ((TextView) contentView.findViewById(R.id.tv_cancel)).setOnClickListener(new CancelClickListener(this));
    }
    
    /**
     * 选项选择监听器接口
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, String value);
    }

    public void setOptions(List<String> list) {
        if (adapter != null) {
            adapter.setList(list);
            if (ListUtils.isNotEmpty(list)) {
                int len = list.size();
                // Height is 55dp per visible row, capped at eight rows: 12 options give 8 × 55dp
                // and the rest scroll, while 3 options give 165dp. An empty or null list keeps the
                // previous height.
                if (len > 8) {//最多显示8个
                    len = 8;
                }
                int height = DisplayUtil.dpToPx(55.0F) * len;
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                recyclerView.setLayoutParams(p);
            }
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are printed and swallowed, so callers never see them.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (context != null) {
            try {
                // The context must be an Activity; any other kind makes the cast throw, which is
                // caught, so nothing is shown.
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    getWindow().setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = DisplayUtil.getScreenWidth();
                    getWindow().setAttributes(lp);
                    super.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
