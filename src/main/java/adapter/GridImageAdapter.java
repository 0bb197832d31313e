/*
 * Shows a list of image URLs or paths as a grid, loading each one center-cropped with Glide, and
 * opens a full-screen photo viewer when a cell is tapped. getView reuses cells through a holder
 * stored in the view's tag. The click handler sends the whole photo list as a JSON array along
 * with the tapped index, so the viewer starts at that image and can page through the rest.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvalin.hexue.activity.CommonPhotoViewListActivity;
import com.obvalin.hexuezaixian.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    public Context context;
    public List<String> photos;

    public GridImageAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads photos directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gridview_image, viewGroup, false);
            holder = new ImageHolder();
            holder.imageView = view.findViewById(R.id.item_iv_gv_image);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so findViewById runs only
            // when a cell is first inflated.
            holder = (ImageHolder) view.getTag();
        }

        //显示图片
        Glide.with(context.getApplicationContext())
                .load(photos.get(position))
                .centerCrop()
                .into(holder.imageView);

        // The listener is set again on every bind, so a recycled cell opens the viewer at its
        // current position rather than the one it was first bound to.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //预览图
                context.startActivity(new Intent(context, CommonPhotoViewListActivity.class)
                        .putExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL_LIST", new Gson().toJson(photos))
                        .putExtra("COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM", position));
            }
        });

        return view;
    }

    public class ImageHolder {
        public ImageView imageView;
    }
}
