/*
 * Adapts the PrinterConfig objects that other code puts in the public printers list for a spinner.
 * The collapsed view shows only the printer name. The drop-down view also reveals edit and delete
 * buttons, each wired to a PrinterActionListener, and tints the default printer's row. The
 * fragment field must be set for those buttons to do anything.
 */
package app.devices.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

import work.opale.qcs.fragment.PrintFragment;

import app.util.AppHelper;
import printer.PrinterConfig;
import binding.BindingUtils;

public final class PrinterListAdapter extends BaseAdapter {

    public PrintFragment fragment;
    /**
     * Raw list whose entries are cast to PrinterConfig everywhere; an element of another type
     * fails at bind time.
     */
    public final ArrayList printers = new ArrayList();
    public final Context context;

    public PrinterListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return printers.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = getView(position, convertView, parent);

        view.findViewById(2131427660).setVisibility(View.VISIBLE);
        view.findViewById(2131427584).setVisibility(View.VISIBLE);

        // Only the default printer's row gets a background colour. Every other row is set to 0,
        // which is transparent.
        boolean isDefault = AppHelper.isDefaultPrinter(((PrinterConfig) printers.get(position)).id);
        int color = isDefault ? -1250068 : 0;
        view.setBackgroundColor(color);

        return view;
    }

    @Override
    public final Object getItem(int position) {
        return printers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The item id is the printer's own id, not its position.
        return ((PrinterConfig) printers.get(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh view is inflated on every call with no parent, ignoring convertView. Below, the
        // root itself is cast to LinearLayoutCompat.
        View root = inflater.inflate(2131624174, null, false);

        // Id of the first required child that is missing from the layout
        int missingId = 2131427339;
        // The nested lookups leave missingId set to the first of the three children not found. For
        // example, if the name view exists but the delete button does not, the exception names the
        // delete button's resource.
        TextView nameView = (TextView) BindingUtils.findChildViewById(root, 2131427339);
        if (nameView != null) {
            missingId = 2131427584;
            ImageView deleteBtn = (ImageView) BindingUtils.findChildViewById(root, 2131427584);
            if (deleteBtn != null) {
                missingId = 2131427660;
                ImageView editBtn = (ImageView) BindingUtils.findChildViewById(root, 2131427660);
                if (editBtn != null) {
                    LinearLayoutCompat view = (LinearLayoutCompat) root;

                    PrinterConfig printer = (PrinterConfig) printers.get(position);
                    String name = printer.name;
                    nameView.setText(name);

                    // Both buttons start hidden so the collapsed spinner shows only the name;
                    // getDropDownView turns them back on.
                    editBtn.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);

                    // Listeners
                    editBtn.setOnClickListener(new PrinterActionListener(this, position, printer, 0));
                    deleteBtn.setOnClickListener(new PrinterActionListener(this, position, printer, 1));

                    return view;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
