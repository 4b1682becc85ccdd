/*
 * Shows purchase options as rows, each with the title from the string array and the icon at the
 * same index in icons, tinted with the accent color.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AATextView

import app.util2.getColorCompat

/**
 * items must be non-null, and icons needs an entry for every item position, or getView indexes
 * past its end.
 */
class AdapterBuyItems(
    context: Context,
    resource: Int,
    items: Array<String>?,
    private val icons: IntArray
) :
    ArrayAdapter<String?>(context, resource, items!!) {
    private val inflate = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is not reused, so each call returns
        // a fresh view.
        val v = inflate.inflate(R.layout.item_buy, null)

        val s = getItem(position)
        if (s != null) {
            val txTitle = v.findViewById<AATextView>(R.id.txt_title)
            val img = v.findViewById<ImageView>(R.id.img_logo)


            txTitle.text = s
            img.setImageResource(icons[position])
            img.setColorFilter(
                context.getColorCompat(R.color.colorAccent)
            )
        }
        return v
    }
}
