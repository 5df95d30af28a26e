/*
 * Runs a fragment's posted work by kind. Kind 3 reloads, and every other kind finishes the
 * activity's task.
 */
package app.checkout

/** Posted work of the default-data screen: 3 reloads the configuration, 4 closes the app after back. */
class ViewRunnable(private val fragment: DefaultDataFragment, private val kind: Int) : Runnable {
    override fun run() {
        // Posted work can run after the fragment has been detached, and requireActivity would then
        // throw, so the work stops here.
        if (!fragment.isAdded) return
        when (kind) {
            3 -> fragment.loadDefaultData()
            else -> fragment.requireActivity().finishAffinity()
        }
    }
}
