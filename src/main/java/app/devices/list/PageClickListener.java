/*
 * Handles a tap on an OptionAdapter row's remove button by passing the row's position, with null,
 * to select on the adapter's source. It works only with kind 1 adapters, because it casts that
 * source to TypedArrayWrapper.
 */
package app.devices.list;

import android.view.View;

import app.resources.TypedArrayWrapper;

public final class PageClickListener implements View.OnClickListener {

    public final OptionAdapter adapter;
    public final int position;

    public PageClickListener(OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TypedArrayWrapper wrapper = (TypedArrayWrapper) adapter.source;
        wrapper.select(position, null);
    }
}
