/*
 * Drives a grid of picked images that ends with an add tile while fewer than maxCount images are
 * chosen. picPaths holds the chosen paths. refreshItems rebuilds items from it, marking each
 * picture with state 0 and the add tile with state 1. notifyDataSetChanged is overridden to run
 * refreshItems first, so any change to picPaths shows up in the grid. Tapping a picture opens the
 * photo viewer, tapping the add tile starts the image picker through the hosting activity, and the
 * delete badge removes a path.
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
import com.obvalin.hexue.activity.main.AddNoExamActivity;
import com.obvalin.hexue.entity.SelectPicData;
import com.obvalin.hexuezaixian.R;

import app.core.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
	public Context context;
	/**
	 * When a non-null list is passed in, the adapter keeps that same list object, so removals made
	 * here also change the caller's list.
	 */
	public List<String> picPaths = new ArrayList<>();
	/**
	 * Derived from picPaths by refreshItems; edits made directly to this list are lost at the next
	 * refresh.
	 */
	public List<SelectPicData> items = new ArrayList<>();
	public int maxCount;
	public PicSelectListener listener;

	public ImageSelectAdapter(Context context, List<String> photos,int maxCount, PicSelectListener listener) {
		this.context = context;
		this.maxCount = maxCount;
		if (photos != null){
			this.picPaths = photos;
		}
		// Must run after maxCount is set, because refreshItems reads it to decide whether to add
		// the add tile.
		refreshItems();
		this.listener = listener;
	}

	/**
	 * 补充+号的数据
	 */
	public final void refreshItems() {
		items.clear();
		for (int i = 0; i < picPaths.size(); i++) {
			SelectPicData data = new SelectPicData();
			data.setPicPath(picPaths.get(i));
			items.add(data);
		}

		// The add tile is appended only below the limit. For example, with maxCount 9 and 3 paths,
		// items has 4 entries; with 9 paths it has 9 entries and no add tile.
		if (items.size() >=0 && items.size() < maxCount){
			//+号
			SelectPicData data = new SelectPicData();
			data.setPicRes(R.mipmap.addtopic_add);
			data.setState(1);
			items.add(data);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ImageViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_gridview_image_delete, viewGroup, false);
			holder = new ImageViewHolder();
			holder.picView = view.findViewById(R.id.item_iv_gv_image);
			holder.deleteView = view.findViewById(R.id.item_iv_gv_image_delete);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder) view.getTag();
		}

		Object data;
		// A picture loads from its path, while the add tile loads its drawable resource id; Glide
		// accepts both as the load model.
		if (items.get(position).getState() == 0){
			data = items.get(position).getPicPath();
		}else {
			data = items.get(position).getPicRes();
		}
		Glide.with(context.getApplicationContext())
				.load(data)
				.centerCrop()
				.into(holder.picView);

		holder.picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pictures come before the add tile in items, so a picture's position is also its
				// index in picPaths and can be passed to the viewer as the selected index.
				if (items.get(position).getState() == 0){
					//预览图片
					context.startActivity(new Intent(context, CommonPhotoViewListActivity.class)
							.putExtra("COMMONPHOTOVIEWACTIVITY_PIC_URL_LIST", new Gson().toJson(picPaths))
							.putExtra("COMMONPHOTOVIEWACTIVITY_PIC_SELECT_NUM", position));
				}else {
					if (listener != null) {
						//添加图片
						AddNoExamActivity activity = (AddNoExamActivity) context;
						// The context must be an AddNoExamActivity for this cast. The picker is
						// allowed that activity's columnCount minus the size of its imagePaths as
						// the number of further images.
						ImagePicker.selectImages(activity.mActivity, activity.columnCount - activity.imagePaths.size(), activity.uploadCallback);
					}
				}
			}
		});

		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the path from the shared list. The overridden notifyDataSetChanged then
				// rebuilds items, so the add tile returns once the count drops below maxCount.
				picPaths.remove(position);
				notifyDataSetChanged();
			}
		});

		// Only real pictures show the delete badge; the add tile hides it with GONE, so it takes
		// no space.
		if (items.get(position).getState() == 0 ){
			holder.deleteView.setVisibility(View.VISIBLE);
		}else {
			holder.deleteView.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// refreshItems must run before the base call so that getCount and getView see the rebuilt
		// items.
		refreshItems();
		super.notifyDataSetChanged();
	}

	public class ImageViewHolder {
		public ImageView picView;
		public ImageView deleteView;
	}

	public interface PicSelectListener {
	}
}
