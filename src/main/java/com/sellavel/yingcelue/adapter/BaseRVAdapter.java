/*
 * Generic RecyclerView adapter. Subclasses supply the row layout and bind each position, while
 * this class inflates rows into BaseViewHolder, counts the held list and optionally wires a row
 * click to a position callback. The list is kept by reference, so the caller and the adapter see
 * the same items, and appends made through addDataLs change both.
 */
package com.sellavel.yingcelue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器，直接使用调用者的列表
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> list;
    private OnItemClickListener onItemClickListener;

    public BaseRVAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount never dereferences null.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        onBind(holder, position);
        // The listener is attached only at bind time. Rows bound before addItemClickListener
        // therefore rely on the refresh it triggers to pick it up.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked rather than captured at bind,
                    // so it stays right after items move.
                    onItemClickListener.itemSelect(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //加载更多，追加到同一个列表
    public void addDataLs(List<T> data) {
        // Skipping a list identical to the held one stops it from being appended onto itself. The
        // refresh runs even when nothing was added.
        if (data != null && data != list) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void itemSelect(int position);
    }
}
