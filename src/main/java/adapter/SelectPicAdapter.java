/*
 * Keeps two lists in step: paths holds the chosen picture paths, and selectPics is rebuilt from it
 * as the grid's items, with the add tile appended. Every change to paths must be followed by
 * notifyDataSetChanged, which this class overrides to rebuild selectPics first; updateData does
 * the same. Picture tiles open a full-screen viewer over all paths, and the add tile calls the
 * ItemClickListener. A picture's delete button removes its path from the caller's own list, since
 * paths holds that list itself rather than a copy.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.obvalin.hexue.activity.CommonPhotoViewListActivity;
import com.obvalin.hexue.entity.SelectPicData;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen picture paths, plus one trailing add tile while some but fewer than maxCount
 * are chosen. The screens pick the first picture with their own button.
 */
public class SelectPicAdapter extends BaseAdapter {

    public Context context;
    public List<String> paths = new ArrayList<String>();
    public List<SelectPicData> selectPics = new ArrayList<SelectPicData>(); //添加加号等标记后的图片列表
    public int maxCount; //最多可选数量
    public ItemClickListener listener;

    /**
     * Leaves paths empty and maxCount 0, so the grid shows nothing until updateData is called.
     */
    public SelectPicAdapter(Context context) {
        this.context = context;
    }

    public SelectPicAdapter(Context context, List<String> list, int maxCount, ItemClickListener listener) {
        this.context = context;
        this.maxCount = maxCount;
        // A null list keeps the empty default, and selectPics then stays empty too.
        if (list != null) {
            this.paths = list;
            rebuildItems();
        }
        this.listener = listener;
    }

    public void updateData(List<String> list, int maxCount, ItemClickListener listener) {
        this.maxCount = maxCount;
        this.listener = listener;
        // A null list keeps the current paths, but the items are still rebuilt with the new
        // maxCount.
        if (list != null) {
            this.paths = list;
        }
        rebuildItems();
        super.notifyDataSetChanged();
    }

    public final void rebuildItems() {
        selectPics.clear();
        for (int i = 0; i < paths.size(); i++) {
            SelectPicData selectPicData = new SelectPicData();
            selectPicData.setPicPath(paths.get(i));
            selectPics.add(selectPicData);
        }
        // Example with maxCount 3: two paths give three tiles with the add tile last, three paths
        // give three tiles and no add tile, and zero paths give no tiles at all.
        if (selectPics.size() > 0 && selectPics.size() < maxCount) {
            SelectPicData picData = new SelectPicData();
            picData.setPicRes(R.mipmap.addtopic_add);
            // getView treats state 0 as a picture path. Only this tile is given state 1 here, so
            // it shows picRes and has no delete button.
            picData.setState(1);
            selectPics.add(picData);
        }
    }

    @Override
    public int getCount() {
        return selectPics == null ? 0 : selectPics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder imageViewHolder;
        if (convertView == null) {
            imageViewHolder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_image_delete, parent, false);
            imageViewHolder.imageView = convertView.findViewById(R.id.item_iv_gv_image);
            imageViewHolder.deleteView = convertView.findViewById(R.id.item_iv_gv_image_delete);
            convertView.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) convertView.getTag();
        }
        // position equals the picture's index in paths because picture tiles come first and in
        // path order.
        Object imgObject = selectPics.get(position).getState() ==0 ? selectPics.get(position).getPicPath() : selectPics.get(position).getPicRes();
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(imgObject).centerCrop().into(imageViewHolder.imageView);
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPics.get(position).getState() ==0) {
                    // The viewer receives every path as a JSON array plus the tapped index.
                    context.startActivity(new Intent(context, CommonPhotoViewListActivity.class).putExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL_LIST", new Gson().toJson(paths)).putExtra("COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM", position));
                } else {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
        imageViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from paths is enough, because the overridden notifyDataSetChanged
                // rebuilds selectPics from paths before the grid redraws.
                paths.remove(position);
                SelectPicAdapter.this.notifyDataSetChanged();
            }
        });
        // Visibility is set on every bind so a recycled view that last held the other kind of tile
        // shows the right state.
        if (selectPics.get(position).getState() == 0) {
            imageViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.deleteView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        rebuildItems();
        super.notifyDataSetChanged();
    }

    public class ImageViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
