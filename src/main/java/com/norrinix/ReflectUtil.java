/*
 * Reflection helpers that load classes by name, create instances, call methods and read or write
 * fields while absorbing most reflective failures. The by-name overloads of invokeMethod, getField
 * and setField resolve the class through loadClass and then delegate to the Class overload, so
 * these lookups share one class cache. Failures are printed and turned into a null result or a
 * silent no-op, so callers must treat null as possibly meaning failure; the one failure passed on
 * is an ActivityNotFoundException thrown by an invoked method.
 */
package com.norrinix;

import android.content.ActivityNotFoundException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 反射工具
 */
public class ReflectUtil {

    private static final String TAG = "RefInvoker";

    private static final ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
    private static final ClassLoader extLoader = systemLoader.getParent();
    private static final ClassLoader ownLoader = ReflectUtil.class.getClassLoader();

    /**
     * Filled only by loadClass and never cleared.
     */
    private static HashMap<String, Class> classCache;

    static {
        classCache = new HashMap<String, Class>();
    }

    public static Class loadClass(String className) throws ClassNotFoundException {
        Class cls = classCache.get(className);
        // Only classes from the system loader, its parent or this class's own loader are cached; a
        // class from any other loader goes through Class.forName again on each call.
        if (cls == null) {
            cls = Class.forName(className);
            ClassLoader loader = cls.getClassLoader();
            if (loader == systemLoader || loader == ownLoader || loader == extLoader) {
                classCache.put(className, cls);
            }
        }
        return cls;
    }

    /**
     * 创建实例
     *
     * @param className 类名
     */
    public static Object newInstance(String className, Class[] argsClass, Object[] values) {
        Object classObj = null;
        try {
            Class cls = loadClass(className);
            // getConstructor finds public constructors only, and the parameter types must match
            // exactly; an IllegalArgumentException from mismatched values is not caught and
            // reaches the caller.
            Constructor constructor = cls.getConstructor(argsClass);

            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            classObj = constructor.newInstance(values);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Null here means one of the caught failures happened, since a successful newInstance
        // never returns null.
        return classObj;
    }

    /**
     * 反射调用
     *
     * @param obj       实例
     * @param className 类名
     * @param funcName  方法名
     * @param parms     参数类型
     * @param values    参数值
     * @return 方法返回值
     */
    public static Object invokeMethod(Object obj, String className,
                                      String funcName, Class[] parms, Object[] values) {
        Class cls = null;
        try {
            cls = loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A class that cannot be found yields null, which looks the same as a method that returned
        // null or is void.
        if (cls == null)
            return null;
        return invokeMethod(obj, cls, funcName, parms, values);
    }

    /**
     * 反射调用
     *
     * @param obj      实例
     * @param cls      类
     * @param funcName 方法名
     * @param parms    参数类型
     * @param values   参数值
     * @return 方法返回值
     */
    public static Object invokeMethod(Object obj, Class cls,
                                      String funcName, Class[] parms, Object[] values) {

        Method m = null;
        try {
            // Two lookups: getDeclaredMethod sees methods of any access declared on cls itself,
            // then getMethod adds public ones inherited from supertypes. A miss on the first
            // prints a stack trace even when the second succeeds.
            m = cls.getDeclaredMethod(funcName, parms);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (m == null) {
            // 针对重载的情况，getDeclaredMethod 只能拿自己声明的method
            try {
                m = cls.getMethod(funcName, parms);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        if (m != null) {
            // This lets private or protected methods found by the first lookup be invoked.
            m.setAccessible(true);

            try {
                return m.invoke(obj, values);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // The target's ActivityNotFoundException is rethrown as a new one carrying the
                // wrapper's text so callers can catch it; any other target exception ends in null.
                if (e.getCause() instanceof ActivityNotFoundException) {
                    throw new ActivityNotFoundException(e.toString());
                } else {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取属性值
     *
     * @param obj       实例
     * @param className 类名
     * @param field     属性名
     * @return 属性值
     */
    public static Object getField(Object obj, String className, String field) {
        try {
            Class cls = loadClass(className);
            return getField(obj, cls, field);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取属性值
     *
     * @param obj   实例
     * @param cls   类
     * @param field 属性名
     * @return 属性值
     */
    public static Object getField(Object obj, Class cls, String field) {
        try {
            // Only cls and its direct superclass are searched: a field declared two levels up is
            // not found and null is returned, as it also is for a field whose value is null.
            Field f = cls.getDeclaredField(field);
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            return f.get(obj);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            try {
                Class clsParent = cls.getSuperclass();
                Field f2 = clsParent.getDeclaredField(field);
                f2.setAccessible(true);
                return f2.get(obj);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置属性值
     *
     * @param obj       实例
     * @param className 类名
     * @param field     属性名
     * @param value     属性值
     */
    public static void setField(Object obj, String className, String field, Object value) {
        try {
            Class cls = loadClass(className);
            setField(obj, cls, field, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置属性值
     *
     * @param obj   实例
     * @param cls   类
     * @param field 属性名
     * @param value 属性值
     */
    public static void setField(Object obj, Class cls, String field, Object value) {
        try {
            // Same two-level search as getField; every failure is only printed, so the caller
            // cannot tell whether the value was written.
            Field f = cls.getDeclaredField(field);
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            f.set(obj, value);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            try {
                Class clsParent = cls.getSuperclass();
                Field f2 = clsParent.getDeclaredField(field);
                if (!f2.isAccessible()) {
                    f2.setAccessible(true);
                }
                f2.set(obj, value);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找Method
     *
     * @param obj      实例
     * @param funcName 方法名
     * @param parms    参数类型
     * @return Method
     */
    public static Method findMethod(Object obj, String funcName, Class[] parms) {
        Method m = null;
        try {
            // Unlike invokeMethod there is no getMethod fallback, so methods inherited from a
            // superclass are not found and null is returned.
            m = obj.getClass().getDeclaredMethod(funcName, parms);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return m;
    }

}
