package app.router

/** Options for showing a fragment through FragmentNavigator; none are defined yet. */
class FragmentOptions
