// Stands in for FilterBindableAdapter (not served in a registry): shows the items whose itemToString contains the query, ignoring case.
package com.danil.recyclerbindableadapter.library;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class FilterBindableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerBindableAdapter<T, VH> implements Filterable {

    private final List<T> mAllItems = new ArrayList<>();

    @Override
    public void addAll(List<? extends T> items) {
        mAllItems.addAll(items);
        super.addAll(items);
    }

    protected abstract String itemToString(T item);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString().toLowerCase(Locale.getDefault());
                List<T> found = new ArrayList<>();
                for (T item : mAllItems) {
                    if (itemToString(item).toLowerCase(Locale.getDefault()).contains(query)) found.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mItems.clear();
                mItems.addAll((List<T>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
