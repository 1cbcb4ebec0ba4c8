package smoke;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals("http://localhost:8090/", app.getString(to.beauty.camera.R.string.api_base_url));
        assertEquals(app, BaseApplication.getInstance());
    }
}
