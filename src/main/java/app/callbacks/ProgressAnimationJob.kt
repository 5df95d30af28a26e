/*
 * Moves a progress value toward 0.9 in up to 100 steps of durationMs each, adding 0.009 per step,
 * so step 50 shows 0.45. Once visible turns true, the value jumps to 1.0 and the loop stops; if
 * visible never turns true, it ends at 0.9.
 */
package app.callbacks

import kotlinx.coroutines.delay

class ProgressAnimationJob(
    private val durationMs: Long,
    private val visible: androidx.compose.runtime.MutableState<Boolean>,
    private val progress: androidx.compose.runtime.MutableState<Float>,
) {
    suspend fun run() {
        var i = 1

        while (true) {
            val fraction = 0.9f / 100 * i
            progress.value = fraction
            delay(durationMs)

            if (visible.value) {
                progress.value = 1.0f
                break
            } else if (i == 100) {
                break
            }

            i++
        }

        if (!visible.value) {
            progress.value = 0.9f
        }
    }
}
