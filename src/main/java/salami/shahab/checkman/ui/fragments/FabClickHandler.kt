package salami.shahab.checkman.ui.fragments

import android.content.Intent
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd

// Opens the add screen; its view model enforces the monthly free limit.
fun handleFabClick(fragment: FragmentMains) {
    fragment.startActivity(Intent(fragment.requireContext(), ActivityAdd::class.java))
}
