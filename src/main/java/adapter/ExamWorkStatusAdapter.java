/*
 * Binds exam or assignment entries to rows showing the name, start and end times, a status badge
 * and a score line. The isTesting flag picks one of two styles. While testing, the badge gets
 * white text on the default button background and the score line shows only the total score.
 * Otherwise the badge gets blue text on a blue outlined background, and the score line shows the
 * awarded score in blue next to the total.
 */
package adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.MyApp;
import com.obvalin.hexue.entity.ExamWorkBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.compat.ResourceCompat;

public class ExamWorkStatusAdapter extends BaseQuickAdapter {
    public ExamWorkStatusAdapter(int item, List<ExamWorkBean.DataBean> data) {
        super(item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ExamWorkBean.DataBean item = (ExamWorkBean.DataBean) o;
        helper.setText(R.id.item_online_title, item.name);
        helper.setText(R.id.item_online_start_time, item.beginTime + "");
        helper.setText(R.id.item_online_end_time, item.endTime + "");
        String scoreInfo = "" ;
        TextView statusView = helper.getView(R.id.tv_test_status);
        TextView scoreView = helper.getView(R.id.tv_total_score);
        if (item.isTesting){//测试中
            statusView.setText("");
            // The colour lookup uses MyApp.instance as its context because this adapter keeps no
            // context of its own.
            statusView.setTextColor(ResourceCompat.getColor(MyApp.instance, R.color.white));
            statusView.setBackgroundResource(R.drawable.btn_next_def_bg);

            scoreInfo = "" + item.score;
        }else {
            statusView.setText("");
            statusView.setTextColor(ResourceCompat.getColor(MyApp.instance, R.color.tv_color_blue));
            statusView.setBackgroundResource(R.drawable.bt_blue_line_circle_bg);

            // Html.fromHtml renders the font tag, so the awarded score shows in blue, and each
            // &ensp; entity becomes an en space before the total. For example, giveScore 85 and
            // score 100 render as the final-score label with 85 in blue, two spaces, then the
            // total label with 100.
            scoreInfo = "最终得分：<font color = '#0F93F2'>" + item.giveScore + "</font>";
            scoreInfo += "&ensp;&ensp;" + "总分：" + item.score + "";
        }
        scoreView.setText(Html.fromHtml(scoreInfo));

    }

}
