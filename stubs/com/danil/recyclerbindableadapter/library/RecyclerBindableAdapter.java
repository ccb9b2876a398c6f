// Stands in for RecyclerBindableAdapter (not served in a registry): a RecyclerView.Adapter over a List.
package com.danil.recyclerbindableadapter.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBindableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> mItems = new ArrayList<>();

    public T getItem(int position) {
        return mItems.get(position);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItemViewHolder(holder, position, getItemViewType(position));
    }

    protected abstract void onBindItemViewHolder(VH holder, int position, int type);

    protected abstract VH viewHolder(View view, int type);

    protected abstract int layoutId(int type);
}
