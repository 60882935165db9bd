/*
 * Checks that features are counted by build type and that a proxy from ProxyUtils forwards calls
 * to its target.
 */
package app.reflect;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ProxyUtilsTest {
    @Test
    public void devFeatureCountsOnlyOnDebuggableBuilds() {
        // "B:dev" is a feature counted only on debuggable builds; "A" carries no suffix.
        List<String> features = Arrays.asList("A", "B:dev");
        ShadowBuild.setType("user");
        assertTrue(ProxyUtils.containsFeature(features, "A"));
        assertFalse(ProxyUtils.containsFeature(features, "B"));
        // userdebug is debuggable, so "B:dev" now matches "B".
        ShadowBuild.setType("userdebug");
        assertTrue(ProxyUtils.containsFeature(features, "B"));
    }

    @Test
    public void proxyCallsReachTarget() throws Exception {
        Callable<String> target = () -> "done";
        // The handler wraps the target, so call() on the proxy returns the lambda's "done".
        Callable<?> proxy = (Callable<?>) ProxyUtils.createProxy(Callable.class, ProxyUtils.createInvocationHandler(target));
        assertEquals("done", proxy.call());
    }
}
