/*
 * Reflection helpers. createInvocationHandler wraps a target in a handler that forwards each
 * proxied call to the method of the same name and parameters, looked up through the target's own
 * class loader. createProxy puts such a handler behind a dynamic proxy for one interface, so an
 * interface from one loader can drive an object whose classes come from another. containsFeature
 * checks a collection for a feature name and also accepts its ":dev" variant on debuggable builds.
 */
package app.reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyUtils {

    /**
     * Returns null for a null handler; clz must be an interface visible to this class's loader, or
     * newProxyInstance throws IllegalArgumentException.
     */
    public static Object createProxy(Class clz , InvocationHandler h) {
        if (h == null) {
            return null;
        }
        Object proxy = Proxy.newProxyInstance(
            ProxyUtils.class.getClassLoader(),
            new Class[] {clz},
               h);
        return clz.cast(proxy);
    }
    public static boolean containsFeature(Collection c , String f)  {
        return c.contains(f) || (isDebuggable() && c.contains(f + ":dev"));  // the ":dev" variant counts only on debuggable builds
    }
    public static InvocationHandler createInvocationHandler(Object target) {
        if (target == null) {
            return null;
        }
        return new ReflectiveInvocationHandler(target);
    }

    public static Method resolveMethod(Method method, ClassLoader cl) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> ownerClass = method.getDeclaringClass();
        // The declaring class is found again by name in cl and initialized. The parameter types
        // still come from the original method, so they must be the same Class objects under cl, or
        // the lookup throws NoSuchMethodException.
        ownerClass = Class.forName(ownerClass.getName(), true, cl);
        Class<?>[] parameterTypes = method.getParameterTypes();
        // getDeclaredMethod finds only methods declared on that class itself, not inherited ones.
        return ownerClass.getDeclaredMethod(method.getName(), parameterTypes);
    }


    private static boolean isDebuggable() {
        // Android's "eng" and "userdebug" build types count as debuggable; "user" builds do not.
        return ("eng".equals(Build.TYPE)) || ("userdebug".equals(Build.TYPE));
    }

    private static class ReflectiveInvocationHandler implements InvocationHandler {

        private final Object target;

        public ReflectiveInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            // Every call resolves the method again against the target's loader; nothing is cached.
            ClassLoader cl = target.getClass().getClassLoader();
            try {
                final Method resolvedMethod = resolveMethod(method, cl);
                return resolvedMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception, so the caller sees the target method's own exception
                // rather than the reflection wrapper.
                Throwable targetException = e.getTargetException();
                throw targetException;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
