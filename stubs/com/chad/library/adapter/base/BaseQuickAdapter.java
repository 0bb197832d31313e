// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: binds each item of its list into an inflated row,
// with header, footer, empty view, load-more row and item clicks.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    static final int HEADER = 0x10000111, LOAD_MORE = 0x10000222, FOOTER = 0x10000333, EMPTY = 0x10000555;

    public List<T> data;
    public OnItemClickListener onItemClickListener;
    public boolean headerWithEmptyEnable;
    public LinearLayout footerLayout;
    LinearLayout headerLayout;
    int emptyLayoutRes;
    BaseLoadMoreModule loadMore;
    private final int layoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(VH holder, T item);

    public void setList(List<T> list) {
        data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        emptyLayoutRes = layoutResId;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public boolean hasHeaderLayout() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }

    public boolean hasEmptyView() {
        return emptyLayoutRes != 0 && data.isEmpty();
    }

    public int positionOf(T item) {
        int index = data.indexOf(item);
        return index < 0 ? -1 : index + headerCount();
    }

    // number of item rows shown
    public int getDefItemCount() {
        return data.size();
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMore == null) loadMore = new BaseLoadMoreModule(this);
        return loadMore;
    }

    protected int itemTypeAt(int index) {
        return 0;
    }

    protected int layoutFor(int viewType) {
        return layoutResId;
    }

    int headerCount() {
        return hasHeaderLayout() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With the empty view shown, footer and load-more rows are dropped; the library can keep
        // the footer via footerWithEmptyEnable, which this stub lacks.
        if (hasEmptyView()) return (headerWithEmptyEnable ? headerCount() : 0) + 1;
        boolean footer = footerLayout != null && footerLayout.getChildCount() > 0;
        return headerCount() + getDefItemCount() + (footer ? 1 : 0) + (loadMore != null && loadMore.hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = hasEmptyView() && !headerWithEmptyEnable ? 0 : headerCount();
        if (position < headers) return HEADER;
        if (hasEmptyView()) return EMPTY;
        int index = position - headers;
        if (index < getDefItemCount()) return itemTypeAt(index);
        boolean footer = footerLayout != null && footerLayout.getChildCount() > 0;
        return footer && index == getDefItemCount() ? FOOTER : LOAD_MORE;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER || viewType == FOOTER) {
            view = viewType == HEADER ? headerLayout : footerLayout;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        } else if (viewType == EMPTY) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            LayoutInflater.from(parent.getContext()).inflate(emptyLayoutRes, frame, true);
            view = frame;
        } else if (viewType == LOAD_MORE) {
            view = loadMore.createView(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
            final VH holder = newHolder(view);
            view.setOnClickListener(v -> {
                int index = holder.getAdapterPosition() - headerCount();
                if (index >= 0 && onItemClickListener != null) onItemClickListener.onItemClick(this, v, index);
            });
            return holder;
        }
        return newHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOAD_MORE) loadMore.onBind();
        else if (viewType != HEADER && viewType != FOOTER && viewType != EMPTY) convert(holder, data.get(position - headerCount()));
    }

    // makes the holder class named by the subclass's type argument (BaseViewHolder when there is none)
    @SuppressWarnings("unchecked")
    private VH newHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (VH) ((Class<?>) arg).getConstructor(View.class).newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        // A holder class without a public View constructor throws here, while the
                        // library falls back to BaseViewHolder.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (VH) new BaseViewHolder(view);
    }
}
