/*
 * Shows one exam question's options as a list of check-box rows. getCount and getView read the
 * same options list. Each row's text joins the label at the same position in array_answer_index
 * with the option's HTML content, and its checked state mirrors isAnswer.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import app.core.ListUtils;

import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

public class AnswerOptionAdapter extends BaseAdapter {

    public Context context;
    public List<ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean> options;

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null rather than indexing into it.
        return ListUtils.isNotEmpty(options) ? options.get(position) : null;
    }

    public AnswerOptionAdapter(Context context, List<ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_select, null);
            viewHolder = new OptionViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.cb_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder) convertView.getTag();
        }
        ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean bean = options.get(position);
        if (bean != null) {
            // Labels are read by row position, so the array needs an entry for every option;
            // position 2 reads the third entry.
            String[] answerArray = context.getResources().getStringArray(R.array.array_answer_index);
            // Html.fromHtml turns the two &ensp; entities into spaces and renders any HTML inside
            // content.
            viewHolder.checkBox.setText(Html.fromHtml(answerArray[position] + ".&ensp;&ensp;" + bean.content));
            // Set on every bind so a recycled row never keeps another option's check.
            viewHolder.checkBox.setChecked(bean.isAnswer);
        }
        return convertView;
    }

    public class OptionViewHolder {
        public CheckBox checkBox;
    }
}
