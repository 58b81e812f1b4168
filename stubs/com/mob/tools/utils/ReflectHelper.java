// Stand-in for Mob's ReflectHelper: plain Java reflection. A method is found among the public
// ones by name and by the given parameter types, or else by arguments that fit its parameters.
package com.mob.tools.utils;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHelper {
    public static Class<?> importClass(String name) throws Throwable {
        return Class.forName(name);
    }

    public static <T> T invokeStaticMethod(Class<?> type, String name, Object... args) throws Throwable {
        return invoke(find(type, name, args), null, args);
    }

    public static <T> T invokeInstanceMethod(Object receiver, String name, Object... args) throws Throwable {
        return invoke(find(receiver.getClass(), name, args), receiver, args);
    }

    public static <T> T invokeInstanceMethod(Object receiver, String name, Object[] args, Class<?>[] types)
            throws Throwable {
        return invoke(receiver.getClass().getMethod(name, types), receiver, args);
    }

    private static Method find(Class<?> type, String name, Object[] args) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < params.length && fits; i++) {
                Class<?> param = MethodType.methodType(params[i]).wrap().returnType();
                fits = args[i] == null ? !params[i].isPrimitive() : param.isInstance(args[i]);
            }
            if (fits) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T invoke(Method method, Object receiver, Object[] args) throws Throwable {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
