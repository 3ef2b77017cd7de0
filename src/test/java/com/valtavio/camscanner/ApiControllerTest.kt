/*
 * Runs ApiController and AWSApiController against a MockWebServer whose address is written into
 * both stored base URLs. The first test checks that a stored token goes out as a Bearer header and
 * that no token sends none. It also checks that a 401 from the app API starts LoginActivity in a
 * new task. The second checks that the AWS client sends no Authorization header and opens nothing
 * on a 401.
 */
package com.valtavio.camscanner

import android.content.Intent
import com.valtavio.camscanner.activity.LoginActivity
import com.valtavio.camscanner.controller.AWSApiController
import com.valtavio.camscanner.controller.ApiController
import com.valtavio.camscanner.sharedpref.SharedPrefConstant
import com.valtavio.camscanner.sharedpref.SharedPreferencesHelper
import com.valtavio.camscanner.sharedpref.SharedPreferencesManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The API clients against a local server set as their base URL. */
@RunWith(RobolectricTestRunner::class)
class ApiControllerTest {
    /**
     * Each test gets a new server, which setUp starts and tearDown shuts down.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        // commit writes synchronously, so the URLs are stored before any controller reads them.
        SharedPreferencesManager.with(app)!!.edit().putString(SharedPrefConstant.STORE_API_BASE_URL, server.url("/").toString())
            .putString(SharedPrefConstant.STORE_AWS_BASE_URL, server.url("/").toString()).commit()
        // Each controller builds its Retrofit once (static); this test's server is a new address.
        for (controller in listOf(ApiController::class.java, AWSApiController::class.java)) {
            // A null static field makes the next provideApi build a client for this server.
            controller.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun bearerTokenWhenStoredAnd401OpensLogin() {
        // The server answers in order: two "ok" bodies, then a 401 for the third call.
        repeat(2) { server.enqueue(MockResponse().setBody("ok")) }
        server.enqueue(MockResponse().setResponseCode(401))

        SharedPreferencesHelper.storeAccessToken("tok-1")
        ApiController.provideApi().postSyncedFolder("{}").execute()
        // takeRequest returns requests in the order they arrived.
        assertEquals("Bearer tok-1", server.takeRequest().getHeader("Authorization"))

        SharedPreferencesHelper.storeAccessToken(null)
        ApiController.provideApi().postSyncedFolder("{}").execute()
        assertNull(server.takeRequest().getHeader("Authorization"))
        // Successful calls must not open login.
        assertNull(shadowOf(app).nextStartedActivity)

        assertEquals(401, ApiController.provideApi().doGoogleLogin("{}").execute().code())
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The activity starts outside any activity, so the new-task flag must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun awsClientSendsNoAppToken() {
        server.enqueue(MockResponse().setResponseCode(401))
        SharedPreferencesHelper.storeAccessToken("tok-1")
        AWSApiController.provideApi().getFileSyncAuthForAws("a.png").execute()
        val request = server.takeRequest()
        // The file name is sent as a query parameter.
        assertEquals("/api/media-auth/?filename=a.png", request.path)
        assertNull(request.getHeader("Authorization"))
        // Unlike the app API, the AWS client opens nothing on a 401.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
