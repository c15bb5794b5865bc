package com.kakao.topkber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
  @Test public void res() { assertEquals("顶级经纪人", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.app_name)); }
}
