/*
 * Inflates the rules dialog layout and fills its web view with HTML text built from a string
 * resource, loaded as UTF-8 text/html, then returns the inflated view as the dialog content.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import salami.shahab.checkman.R

class DialogRules : Hilt_DialogRules() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_rules, container, false)

        val rules = view.findViewById<LollipopFixedWebView>(R.id.rules_text)
        rules.loadDataWithBaseURL("", j0(R.string.rules , 35), "text/html", "UTF-8", "");

        return view
    }
}
