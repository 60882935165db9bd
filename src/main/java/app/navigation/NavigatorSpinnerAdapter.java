/*
 * Spinner adapter for the navigation icon choice: the closed spinner and its drop-down rows both
 * use one item layout showing a 30 dp icon and its label.
 */
package app.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.miteto.R;

import java.util.List;

class NavigatorSpinnerAdapter extends ArrayAdapter<NavigationItem> {
    public NavigatorSpinnerAdapter(Context context, List<NavigationItem> items) {
        // Resource id 0 because every row is inflated by createItemView rather than by the default
        // ArrayAdapter text view.
        super(context, 0, items);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, and convertView is not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_icon_spinner, parent, false);

        NavigationItem item = getItem(position);
        // A null item leaves the inflated layout as it is.
        if (item != null) {
            ImageView icon = view.findViewById(R.id.image_icon);
            TextView text = view.findViewById(R.id.text_label);
            icon.setImageResource(item.getIconRes());
            int sizeInDp = 30;
            // Converts 30 dp to pixels by screen density, e.g. 60 px at density 2.0, truncated by
            // the int cast.
            int sizeInPixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeInDp,
                    getContext().getResources().getDisplayMetrics()
            );
            // Writes into the layout params that inflating with the parent supplies, fixing the
            // icon to a square.
            icon.getLayoutParams().width = sizeInPixels;
            icon.getLayoutParams().height = sizeInPixels;
            text.setText(item.getLabel());
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
