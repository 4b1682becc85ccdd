/*
 * Shows purchase options, each a title from the string array with the icon at the same index in
 * imageResIds, tinted with the accent color. imageResIds must be at least as long as the titles,
 * because each row reads the icon at its own position.
 */
package salami.shahab.checkman.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATextView;

public class AdapterBuyItems extends ArrayAdapter<String> {


    private int [] imageResIds;
    private LayoutInflater inflater;

    public AdapterBuyItems(Context context, int textViewResourceId, String [] objects, int [] imageIds) {
        super(context, textViewResourceId, objects);

        imageResIds = imageIds;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and convertView is not reused.
        convertView = inflater.inflate(R.layout.item_buy, null);


        String title = getItem(position);

        if (title != null) {
            TextView textView = (AATextView) convertView.findViewById(R.id.txt_title);
            ImageView imageView = convertView.findViewById(R.id.img_logo);

            textView.setText(title);
            imageView.setImageResource(imageResIds[position]);
            imageView.setColorFilter(Helper.getColor(getContext(), R.color.colorAccent));
        }

        return convertView;
    }
}
