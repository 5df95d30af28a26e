import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
@RunWith(RobolectricTestRunner::class)
class SmokeTest { @Test fun t() { println(RuntimeEnvironment.getApplication().getString(com.lanlazo.app.R.string.app_name)) } }
