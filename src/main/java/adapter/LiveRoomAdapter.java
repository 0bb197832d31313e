/*
 * Lists live sessions, one row each, showing the title, course, date and time range, teacher, and
 * a status badge whose colours depend on the status code. mode picks the layout. Mode 1 shows
 * every session with a tall transparent gap after each row. Any other mode caps the rows at three
 * and draws them as one card, with thin dividers, rounded top and bottom backgrounds, and no
 * divider under the last row. Row clicks go to LiveRoomClickListener, which reads the context
 * stored here.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.LiveRoomBean;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.compat.ResourceCompat;
import app.core.DisplayUtil;

public class LiveRoomAdapter extends BaseQuickAdapter {

    public LiveRoomAdapter(Context context, int mode) {
        super(R.layout.item_live_room, null);
        this.context = context;
        this.mode = mode;
    }

    public Context context;
    public int mode;

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        LiveRoomBean.DataBean item = (LiveRoomBean.DataBean) o;
        // The time line is the start date, two spaces, then start and end joined by a hyphen; for
        // example, times 19:00 and 20:30 give the date followed by 19:00-20:30.
        helper.setText(R.id.tv_live_title, item.name)
                .setText(R.id.tv_live_desc, item.courseName)
                .setText(R.id.tv_live_time, item.startDate + "  " + item.startTime + "-" + item.endTime)
                .setText(R.id.tv_teach_name, item.teacherName);
        String status = item.status;
        TextView statusView = helper.getView(R.id.tv_btn_next);
        // Codes 0 and 2 share the grey disabled look, 1 gets white text on the default button, and
        // 3 gets blue text on a blue outline. Any other code, including null, leaves the badge
        // styled as the recycled row last had it.
        if ("0".equals(status)) {
            statusView.setText("");
            statusView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_99));
            statusView.setBackgroundResource(R.drawable.btn_next_enable_bg);
        } else if ("1".equals(status)) {
            statusView.setText("");
            statusView.setTextColor(ResourceCompat.getColor(context, R.color.white));
            statusView.setBackgroundResource(R.drawable.btn_next_def_bg);

        } else if ("2".equals(status)) {
            statusView.setText("");
            statusView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_99));
            statusView.setBackgroundResource(R.drawable.btn_next_enable_bg);
        } else if ("3".equals(status)) {
            statusView.setText("");
            statusView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_blue));
            statusView.setBackgroundResource(R.drawable.bt_blue_line_circle_bg);
        }
        View lineView = helper.getView(R.id.view_line);
        // Visibility is reset on each bind because a recycled row may have been the last row,
        // where the divider was hidden.
        lineView.setVisibility(View.VISIBLE);
        if (mode == 1) {
            lineView.setBackgroundColor(ResourceCompat.getColor(context, R.color.transparent));
            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            // In mode 1 the divider view acts as a 15dp transparent spacer between rows.
            layoutParams.height = DisplayUtil.dpToPx(15.0F);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lineView.setLayoutParams(layoutParams);
        } else {
            lineView.setBackgroundColor(ResourceCompat.getColor(context, R.color.line_color));
            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            // Half of the pixels for 1dp gives a hairline; for example, if 1dp converts to 3 px,
            // integer division makes the height 1 px.
            layoutParams.height = DisplayUtil.dpToPx(1.0F) / 2;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lineView.setLayoutParams(layoutParams);
            int resid = R.color.white;
            // A single row gets corners all round. With several rows, the first gets top corners,
            // the last gets bottom corners and no divider, and middle rows stay plain white. For
            // example, with 5 sessions in mode 0 the count is 3, so position 2 is treated as the
            // bottom row.
            if (getDefItemCount() == 1)
                resid = R.drawable.bg_mycourse_white_rect;
            else if (getDefItemCount() > 1) {
                if (helper.getAdapterPosition() == 0)
                    resid = R.drawable.bg_mycourse_white_rect_top;
                else if (helper.getAdapterPosition() == getDefItemCount() - 1) {
                    resid = R.drawable.bg_mycourse_white_rect_bottom;
                    lineView.setVisibility(View.GONE);
                }
            }
            helper.setBackgroundResource(R.id.ll_item, resid);
        }
        helper.getView(R.id.ll_item).setOnClickListener(new LiveRoomClickListener(this, item));
    }

    @Override
    public int getDefItemCount() {
        // Outside mode 1 the count is capped at 3, and convert uses this capped value to find the
        // first and last rows.
        int nSize = data.size();
        if (mode == 1)
            return nSize;
        else if (nSize > 3)
            return 3;
        return nSize;
    }
}
