package app.ui.component

/** A cancelable sheet hosting one screen of AppScreen, named by its route. */
class CustomScreenFragment(route: String) : FragmentComposeBottomSheet(route, true)
