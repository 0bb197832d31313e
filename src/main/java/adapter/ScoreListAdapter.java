/*
 * Feeds a RecyclerView of course scores, each row showing the course name, a coloured score badge,
 * the main teacher and a rounded cover image. The context comes through the constructor, while
 * scores and listener are public fields the caller sets. The item count follows the scores list.
 * Each bound row gets a ScoreClickListener that reads this adapter's context and listener when it
 * is tapped.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvalin.hexue.entity.Fragment_Mine_Bean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import app.compat.ResourceCompat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.core.CacheUtils;
import app.core.ListUtils;
import app.core.NumberUtil;

public class ScoreListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Set by the caller; getItemCount reports its size, or zero when ListUtils.isEmpty reports it
     * empty.
     */
    public List<Fragment_Mine_Bean.ScoreListBean> scores;
    public ScoreItemListener listener;

    public ScoreListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(scores)) {
            return 0;
        }
        return scores.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreViewHolder viewHolder = (ScoreViewHolder) holder;
        // A row whose entry is null keeps whatever a recycled holder showed, since nothing is
        // bound for it.
        if (ListUtils.isNotEmpty(scores)) {
            if (scores.get(position) != null) {
                Fragment_Mine_Bean.ScoreListBean bean = scores.get(position);
                viewHolder.courseNameView.setText(bean.getCourseName());

                String scoreStr = bean.getScore();
                // A score that CacheUtils finds empty gets a grey badge. Otherwise the text is
                // parsed and 60 is the pass mark: for example, "59.5" is red and "60" is green.
                if (CacheUtils.isEmpty(scoreStr)) {
                    viewHolder.scoreView.setBackground(context.getDrawable(R.drawable.bg_grey_radius));
                    viewHolder.scoreView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_99));
                    viewHolder.scoreView.setText(scoreStr);
                } else {
                    viewHolder.scoreView.setText(scoreStr + "");
                    double score = NumberUtil.toDouble(scoreStr);
                    if (score >= 60) {
                        viewHolder.scoreView.setBackground(context.getDrawable(R.drawable.bg_green_radius));
                        viewHolder.scoreView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_green));
                    } else {
                        viewHolder.scoreView.setBackground(context.getDrawable(R.drawable.bg_red_radius));
                        viewHolder.scoreView.setTextColor(ResourceCompat.getColor(context, R.color.tv_color_red));
                    }

                }
                viewHolder.teacherView.setText(
                        "" + bean.mainTeacherName
                );
                // Glide shows the default icon while loading and on error, and rounds the cover's
                // corners with a 15 px radius.
                Glide.with(context).load(bean.coverUrl).error(R.mipmap.img_icon_def).placeholder(R.mipmap.img_icon_def).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(15))).into(viewHolder.coverView);
                // A new listener is attached on every bind, so a recycled row always opens the
                // course it currently shows.
                viewHolder.itemView.setOnClickListener(new ScoreClickListener(this, bean, position));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_my_score layout, whatever the viewType.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_score, parent, false);
        return new ScoreViewHolder(itemView);
    }

    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        public TextView courseNameView;
        public TextView scoreView;
        public TextView teacherView;
        public ImageView coverView;

        /**
         * Looks up the four views once per holder so that binding does not search the layout
         * again.
         */
        public ScoreViewHolder(View view) {
            super(view);
            courseNameView = view.findViewById(R.id.tv_title);
            scoreView = view.findViewById(R.id.tv_score);
            teacherView = view.findViewById(R.id.tv_teach_name);
            coverView = view.findViewById(R.id.iv_icon);
        }
    }

    public interface ScoreItemListener {
    }
}
