/*
 * Feeds a list or spinner in one of two modes chosen by kind. Kind 0 lists typefaces from the
 * shared TurnDialogHolder, showing each as a numbered title above a sample text drawn in that
 * typeface. Kind 1 lists integer items from the shared TypedArrayWrapper, each with a one-based
 * title and a remove button. The constructor fixes source, and every method casts it by kind, so
 * kind must match the source it was built with. In kind 1 the remove button is hidden in the
 * collapsed view and shown only in the drop-down, where a PageClickListener passes the row's
 * position to the wrapper.
 */
package app.devices.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialogs.TurnDialogHolder;
import app.resources.TypedArrayWrapper;

public final class OptionAdapter extends BaseAdapter {

    public final int kind;
    public final Context context;
    /**
     * Holds a TypedArrayWrapper for kind 1 and a TurnDialogHolder for other kinds. Both come from
     * shared instances, so other holders of those instances see the same items.
     */
    public final Object source;

    public OptionAdapter(Context context, int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1:
                this.context = context;
                // The static wrapper is created on first use. Later adapters reuse it, and the
                // context passed to them plays no part in its creation.
                if (TypedArrayWrapper.instance == null) {
                    TypedArrayWrapper.instance = new TypedArrayWrapper(context);
                }
                this.source = TypedArrayWrapper.instance;
                return;
            default:
                this.context = context;
                this.source = TurnDialogHolder.getInstance(context);
                return;
        }
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return ((ArrayList) ((TurnDialogHolder) source).items).size();
            default:
                return ((ArrayList) ((TypedArrayWrapper) source).items).size();
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 1:
                View v = getView(position, convertView, parent);
                // Reveals the remove button only in the opened drop-down. getView hides it, so the
                // collapsed spinner shows just the title.
                v.findViewById(2131428007).setVisibility(View.VISIBLE);
                return v;
            default:
                return super.getDropDownView(position, convertView, parent);
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (kind) {
            case 0:
                // Kind 0 returns a Typeface; kind 1 returns an Integer below.
                return ((TurnDialogHolder) source).getTypeface(position);
            default:
                ArrayList items = (ArrayList) ((TypedArrayWrapper) source).items;
                // A position that is out of range or holds null falls back to the first item. For
                // example, position 5 on a three-item list returns item 0, and an empty list
                // returns -1.
                if (position >= 0 && position < items.size() && items.get(position) != null) {
                    return (Integer) items.get(position);
                }
                if (!items.isEmpty()) {
                    return (Integer) items.get(0);
                }
                return -1;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (kind) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (kind) {
            case 0: {
                Typeface tf = ((TurnDialogHolder) source).getTypeface(position);
                Context ctx = context;
                // A new view is inflated on every call; convertView is never reused in either
                // kind.
                View item = LayoutInflater.from(ctx).inflate(2131624172, parent, false);

                TextView title = item.findViewById(2131427345);
                // Position 0 gets its own label. Other positions get a second label with the
                // position appended, so position 2 shows that label, a hyphen, then 2.
                if (position == 0) {
                    title.setText(ctx.getString(2132017290));
                } else {
                    title.setText(ctx.getString(2132017333) + "-" + position);
                }

                TextView text = item.findViewById(2131427696);
                // Fixed digits let the row preview the typeface.
                text.setText("0123");
                text.setTypeface(tf);

                return item;
            }
            default: {
                Context ctx = context;
                View item = LayoutInflater.from(ctx).inflate(2131624175, parent, false);

                TextView title = item.findViewById(2131428138);
                // Titles are one-based: position 0 shows the label with -1 appended.
                title.setText(ctx.getString(2132017610) + "-" + (position + 1));
                ImageView removeBtn = item.findViewById(2131428007);
                // The listener captures the position at bind time.
                removeBtn.setOnClickListener(new PageClickListener(this, position));
                removeBtn.setVisibility(View.GONE);

                return item;
            }
        }
    }
}
