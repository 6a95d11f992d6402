/*
 * Array adapter whose filter ignores the typed text: every filtering pass reports the full item
 * array, so the adapter keeps offering all its items.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

class FilterableArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * Created lazily on the first getFilter call and reused afterwards.
     */
    Filter filter;
    final TaskPrevActivity activity;
    private final String[] items;

    @SuppressWarnings("unchecked")
    public FilterableArrayAdapter(TaskPrevActivity activity, Context context, int resource,
                                  Object[] objects, String[] items) {
        // Erased cast; no element type is checked at this point.
        super(context, resource, (T[]) objects);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter(items);
        }
        return filter;
    }

    class ListFilter extends Filter {
        private final String[] items;

        ListFilter(String[] items) {
            this.items = items;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // The constraint is not used; the same array is returned on every pass.
            result.values = items;
            result.count = items.length;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults never reads results.values, so the adapter's list stays the one given
            // to the constructor; an empty items array leads to notifyDataSetInvalidated.
            if (results.count > 0) {
                FilterableArrayAdapter.this.notifyDataSetChanged();
            } else {
                FilterableArrayAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
