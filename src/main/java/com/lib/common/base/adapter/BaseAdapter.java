/*
 * Turns a list into RecyclerView rows: onCreateViewHolder inflates the subclass's layout into a
 * plain holder, onBindViewHolder passes each row's view and item to bind, and the row's tap goes
 * to whatever listener setOnItemClickListener last stored.
 */
package com.lib.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a list of items: one layout per row, bound by the subclass; a tap on a row
 * goes to the item click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    protected abstract int getLayoutId();

    protected abstract void bind(View itemView, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        bind(holder.itemView, item);
        // The listener is read at tap time, so one set after binding still gets taps; the position
        // is the holder's at tap time, while item is the one captured at bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
