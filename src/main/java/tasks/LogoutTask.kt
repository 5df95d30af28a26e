/*
 * Empties the local Room database when invoked, using the given activity as its context.
 */
package tasks

import com.lanlazo.app.base.AppDatabase
import com.lanlazo.app.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** On reset, empties the local cache of the signed-out session. */
class LogoutTask(private val activity: BaseActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // clearAllTables deletes the rows of every table but keeps the schema and the database
        // file.
        AppDatabase.getDatabase(activity).clearAllTables()
    }
}
